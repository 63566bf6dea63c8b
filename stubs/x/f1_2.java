// Stand-in for androidx.appcompat's MenuItemHoverListener (obfuscated x.f1_2): d = exit, o = enter.
package x;

import android.view.MenuItem;

public interface f1_2 {
    void d(w.o_2 menu, MenuItem item);

    void o(w.o_2 menu, w.q_2 item);
}
