// Stand-in for androidx.emoji2's DefaultEmojiCompatConfig helper for older APIs (obfuscated d_2).
package androidx.emoji2.text;

public class d_2 {
}
