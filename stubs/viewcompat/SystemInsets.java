// Stand-in for androidx.core's WindowInsetsCompat.Impl.
package viewcompat;

public class SystemInsets {
    public boolean consumed;
    public int top;

    /**
     * isConsumed reads a settable field; androidx's Impl returns false.
     */
    public boolean isConsumed() {
        return consumed;
    }
}
