// Stand-in for androidx.appcompat's ActionMenuPresenter internals: its menu, its presenter callback, the open submenu's item id and whether the overflow menu shows.
package widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class OverflowMenu {
    public MenuBuilder menu;
    public MenuPresenter.Callback callback;
    public int openSubMenuId;
    public boolean showing;

    public boolean isShowing() {
        return showing;
    }
}
