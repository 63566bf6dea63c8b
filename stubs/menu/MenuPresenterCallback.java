// Stand-in for androidx.appcompat's MenuBuilder.Callback (renamed menu.MenuPresenterCallback).
package menu;

import android.view.MenuItem;

public interface MenuPresenterCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuChanged(MenuModel menu);
}
