// Stand-in for androidx.viewpager2's accessibility provider internals: the pager it moves.
package pager;

public class PagerNavigator {
    public ViewPagerCompat pager;
}
