// Stand-in for androidx.core's WindowInsetsCompat.BuilderImpl29.
package viewcompat;

public class InsetsImpl29 extends InsetsHolder {
    public InsetsImpl29() {
    }

    public InsetsImpl29(WindowInsetsWrapper start) {
        super(start);
    }
}
