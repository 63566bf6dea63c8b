// Stand-in for androidx.appcompat's MenuBuilder internals (obfuscated w.o_2): k() = getRootMenu, c(all) = close.
package w;

public class o_2 {
    public boolean closed;

    public o_2 k() {
        return this;
    }

    public void c(boolean closeAllMenus) {
        closed = true;
    }
}
