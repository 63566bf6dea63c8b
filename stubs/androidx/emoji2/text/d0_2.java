// Stand-in for an androidx.emoji2 internal (obfuscated d0_2, EmojiSpan).
package androidx.emoji2.text;

public class d0_2 {
}
