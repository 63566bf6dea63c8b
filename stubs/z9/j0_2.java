// Stand-in for a Yandex DivKit internal: the wrap layout (obfuscated z9.j0_2).
package z9;

public class j0_2 {
    public int wrapDirection;

    public void setWrapDirection(int direction) {
        wrapDirection = direction;
    }
}
