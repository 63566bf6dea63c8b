// Stand-in for an androidx.emoji2 internal (obfuscated s_2, EmojiProcessor.EmojiProcessCallback): b handles a match and says whether to go on, a() gives the result.
package androidx.emoji2.text;

public abstract class s_2 {
    public abstract boolean b(CharSequence text, int start, int end, c0_2 emoji);

    public abstract Object a();
}
