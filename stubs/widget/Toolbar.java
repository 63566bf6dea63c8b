// Stand-in for the internals of androidx.appcompat.widget.Toolbar that the merged code reads (obfuscated fields b = menu view, H = menu host).
package widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends FrameLayout {
    public MenuView b = new MenuView();
    public MenuHost H = new MenuHost();

    public Toolbar(Context context) {
        super(context);
    }

    /** The menu view: u is its overflow presenter. */
    public static class MenuView {
        public OverflowMenu u;
    }

    /** androidx.core's MenuHostHelper: the menu providers and the item-selected dispatch. */
    public static class MenuHost {
        public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

        /** No provider handles the item here. */
        public boolean onItemSelected() {
            return false;
        }
    }
}
