// Stand-in for androidx.core's WindowInsetsCompat.BuilderImpl: builds insets from a copy of the start value.
package viewcompat;

public class InsetsHolder {
    public final SystemInsets insets = new SystemInsets();

    public InsetsHolder() {
    }

    public InsetsHolder(WindowInsetsWrapper start) {
        insets.top = start.impl.top;
        insets.consumed = start.impl.consumed;
    }

    public WindowInsetsWrapper build() {
        SystemInsets copy = new SystemInsets();
        copy.top = insets.top;
        copy.consumed = insets.consumed;
        return new WindowInsetsWrapper(copy);
    }
}
