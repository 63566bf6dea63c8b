// Stand-in for androidx.viewpager2's ViewPager2 internals (obfuscated x2.r_2): s = user input enabled, e = setCurrentItemInternal.
package x2;

import android.content.Context;
import android.widget.FrameLayout;

public class r_2 extends FrameLayout {
    public boolean s = true;
    public int currentItem;

    public r_2(Context context) {
        super(context);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Negative pages are ignored. */
    public void e(int item, boolean smoothScroll) {
        if (item >= 0) {
            currentItem = item;
        }
    }
}
