// Stand-in for the internals of androidx.coordinatorlayout.widget.CoordinatorLayout that the merged code reads (obfuscated fields o = last insets, p = draw status-bar background).
package coordinator;

import android.content.Context;
import android.widget.FrameLayout;

import viewcompat.WindowInsetsWrapper;

public class CoordinatorLayout extends FrameLayout {
    public WindowInsetsWrapper o;
    public boolean p;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
