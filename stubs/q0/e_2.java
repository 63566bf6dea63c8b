// Stand-in for ConstraintLayout-core's ConstraintWidgetContainer (obfuscated q0.e_2): Q/R = minimum width/height, B() = layout.
package q0;

public class e_2 extends d_2 {
    public int Q;
    public int R;

    /**
     * Empty here, while ConstraintWidgetContainer's layout positions and sizes its children.
     */
    public void B() {
    }
}
