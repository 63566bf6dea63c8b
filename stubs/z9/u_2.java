// Stand-in for a Yandex DivKit internal: the linear container (obfuscated z9.u_2).
package z9;

public class u_2 {
    public int orientation;

    public void setOrientation(int value) {
        orientation = value;
    }
}
