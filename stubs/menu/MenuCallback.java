// Stand-in for androidx.appcompat's MenuBuilder.Callback.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuBuilder menu, android.view.MenuItem item);

    void onUnused(MenuBuilder menu);
}
