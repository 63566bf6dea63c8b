// Stand-in for the internals of androidx.appcompat.widget.ActionMenuView that the merged code reads (obfuscated fields B = item-click listener, w = menu-builder callback).
package widget;

import android.content.Context;
import android.widget.LinearLayout;

import menu.MenuPresenterCallback;

public class ActionMenuView extends LinearLayout {
    public OverflowCallback B;
    public MenuPresenterCallback w;

    public ActionMenuView(Context context) {
        super(context);
    }
}
