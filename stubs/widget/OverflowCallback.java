// Stand-in for androidx.appcompat's ActionMenuView.OnMenuItemClickListener (renamed widget.OverflowCallback).
package widget;

public interface OverflowCallback {
}
