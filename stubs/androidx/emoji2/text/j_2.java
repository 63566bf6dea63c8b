// Stand-in for an androidx.emoji2 internal (obfuscated j_2, EmojiCompat.GlyphChecker).
package androidx.emoji2.text;

public interface j_2 {
}
