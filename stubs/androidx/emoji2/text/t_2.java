// Stand-in for an androidx.emoji2 internal (obfuscated t_2, EmojiProcessor's lookup callback): records whether the sequence matched one emoji.
package androidx.emoji2.text;

public class t_2 extends s_2 {
    public final String text;
    public int position;
    public c0_2 found;

    public t_2(String text, int position) {
        this.text = text;
        this.position = position;
    }

    @Override
    public boolean b(CharSequence chars, int start, int end, c0_2 emoji) {
        if (start == position && end == text.length()) {
            found = emoji;
            return false;
        }
        return true;
    }

    @Override
    public Object a() {
        return found;
    }
}
