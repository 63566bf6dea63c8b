// Stand-in for a Yandex DivKit internal: the text input view (obfuscated z9.s_2).
package z9;

public class s_2 {
    public CharSequence text = "";
    public int selection;

    public void setText(CharSequence value) {
        text = value;
    }

    public void setSelection(int index) {
        selection = index;
    }
}
