// Stand-in for androidx.appcompat's CascadingMenuPopup hover runnable (obfuscated w.g_2): when it runs, the menu shown after the hovered one closes.
package w;

public class g_2 implements Runnable {
    public final Object owner;
    public final h_2 next;
    public final q_2 item;
    public final o_2 menu;
    public final int kind;

    public g_2(Object owner, h_2 next, q_2 item, o_2 menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null && next.b != null) {
            next.b.c(false);
        }
    }
}
