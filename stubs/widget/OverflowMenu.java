// Stand-in for androidx.appcompat's ActionMenuPresenter internals: whether the overflow menu shows.
package widget;

public class OverflowMenu {
    public boolean showing;

    public boolean isShowing() {
        return showing;
    }
}
