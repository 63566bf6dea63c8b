// Stand-in for androidx.emoji2's DefaultEmojiCompatConfig helper for API 28+ (obfuscated e_2).
package androidx.emoji2.text;

public class e_2 extends d_2 {
}
