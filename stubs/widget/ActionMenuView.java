// Stand-in for the internals of androidx.appcompat.widget.ActionMenuView that the merged code reads (obfuscated fields B = item-click listener, w = menu-builder callback).
package widget;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;

public class ActionMenuView extends LinearLayout {
    public androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener B;
    public MenuBuilder.Callback w;

    public ActionMenuView(Context context) {
        super(context);
    }
}
