// Stand-in for androidx.appcompat's MenuPresenter.Callback (obfuscated w.z_2): a = onCloseMenu, k = onOpenSubMenu.
package w;

public interface z_2 {
    void a(o_2 menu, boolean allMenusAreClosing);

    boolean k(o_2 subMenu);
}
