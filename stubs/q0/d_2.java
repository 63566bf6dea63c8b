// Stand-in for ConstraintLayout-core's ConstraintWidget (obfuscated q0.d_2): the fields and size calls the measurer uses.
package q0;

public class d_2 {
    /** Horizontal and vertical dimension behaviours. */
    public int[] c0 = new int[2];
    /** Resolved matching-constraint behaviours. */
    public int[] l = new int[2];
    /** Dimension ratio. */
    public float L;
    public boolean w;
    public int P;
    public int width;
    public int height;

    public int j() {
        return width;
    }

    public int g() {
        return height;
    }

    public void v(int w) {
        width = w;
    }

    public void s(int h) {
        height = h;
    }
}
