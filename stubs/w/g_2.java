// Stand-in for androidx.appcompat's CascadingMenuPopup hover runnable (obfuscated w.g_2): when it runs, the menu shown after the hovered one closes.
package w;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public class g_2 implements Runnable {
    public final Object owner;
    public final h_2 next;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final int kind;

    public g_2(Object owner, h_2 next, MenuItem item, MenuBuilder menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null && next.b != null) {
            next.b.close(false);
        }
    }
}
