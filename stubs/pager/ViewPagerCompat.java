// Stand-in for androidx.viewpager2's ViewPager2 internals: the current page, user scrolling flag and page move.
package pager;

import android.content.Context;
import android.widget.FrameLayout;

public class ViewPagerCompat extends FrameLayout {
    public boolean scrollEnabled = true;
    public int currentItem;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** setCurrentItemInternal: negative pages are ignored. */
    public void moveToItem(int item, boolean smoothScroll) {
        if (item >= 0) {
            currentItem = item;
        }
    }
}
