// Stand-in for a Yandex DivKit internal: the text input state (obfuscated p9.f_2): j() = text, d = selection.
package p9;

public class f_2 {
    public String text = "";
    public int d;

    public String j() {
        return text;
    }
}
