// Stand-in for androidx.core's WindowInsetsCompat.Impl (renamed viewcompat.SystemInsets).
package viewcompat;

public class SystemInsets {
    public boolean consumed;
    public int top;

    public boolean isConsumed() {
        return consumed;
    }
}
