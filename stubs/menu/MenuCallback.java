// Stand-in for androidx.appcompat's MenuBuilder.Callback (renamed menu.MenuCallback).
package menu;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, android.view.MenuItem item);

    void onUnused(MenuModel menu);
}
