// Stand-in for androidx.core's WindowInsetsCompat internals: its impl and the top system inset.
package viewcompat;

import java.util.Objects;

public class WindowInsetsWrapper {
    public final SystemInsets impl;

    public WindowInsetsWrapper(SystemInsets impl) {
        this.impl = impl;
    }

    public int getTopInset() {
        return impl.top;
    }

    /**
     * Only top and consumed count, unlike WindowInsetsCompat's whole-impl equality.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsWrapper && ((WindowInsetsWrapper) o).impl.top == impl.top
                && ((WindowInsetsWrapper) o).impl.consumed == impl.consumed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(impl.top, impl.consumed);
    }
}
