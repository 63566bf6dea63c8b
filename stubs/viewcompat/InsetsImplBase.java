// Stand-in for androidx.core's WindowInsetsCompat.BuilderImpl20.
package viewcompat;

public class InsetsImplBase extends InsetsHolder {
    public InsetsImplBase() {
    }

    public InsetsImplBase(WindowInsetsWrapper start) {
        super(start);
    }
}
