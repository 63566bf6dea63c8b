// Stand-in for androidx.core's WindowInsetsCompat.BuilderImpl30.
package viewcompat;

public class InsetsImpl30 extends InsetsHolder {
    public InsetsImpl30() {
    }

    public InsetsImpl30(WindowInsetsWrapper start) {
        super(start);
    }
}
