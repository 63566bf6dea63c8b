// Stand-in for androidx.appcompat's ActionMenuPresenter internals (obfuscated x.o_2): d = its menu, f = the presenter callback, z = the open submenu's item id.
package x;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class o_2 {
    public MenuBuilder d;
    public MenuPresenter.Callback f;
    public int z;
}
