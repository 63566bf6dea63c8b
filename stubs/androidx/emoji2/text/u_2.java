// Stand-in for an androidx.emoji2 internal (obfuscated u_2, EmojiProcessor.ProcessorSm): the trie walk state (a state, c current node, d matched node, e last code point, f match length).
package androidx.emoji2.text;

public class u_2 {
    public int a = 1;
    public final z_2 root;
    public z_2 c;
    public z_2 d;
    public int e;
    public int f;
    public final boolean useEmojiAsDefaultStyle;
    public final int[] emojiAsDefaultStyleExceptions;

    public u_2(z_2 root, boolean useEmojiAsDefaultStyle, int[] exceptions) {
        this.root = root;
        this.c = root;
        this.useEmojiAsDefaultStyle = useEmojiAsDefaultStyle;
        this.emojiAsDefaultStyleExceptions = exceptions;
    }

    /** Back to the root. */
    public void a() {
        this.a = 1;
        this.c = root;
        this.f = 0;
    }

    /** Whether a one-code-point match counts as an emoji (presentation default). */
    public boolean b() {
        return useEmojiAsDefaultStyle;
    }
}
