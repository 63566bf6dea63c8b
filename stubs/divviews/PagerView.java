// Stand-in for a Yandex DivKit internal: the pager view: the ViewPager and its touch listener.
package divviews;

public class PagerView {
    public InterceptAllListener onInterceptTouchEventListener;
    public androidx.viewpager.widget.ViewPager viewPager;
}
