// Stand-in for a Yandex DivKit internal: the tabs ViewPager (obfuscated ib.z_2): currentItem and w = setCurrentItem(item, smooth).
package ib;

public class z_2 {
    public int currentItem;

    public void w(int item, boolean smoothScroll) {
        // Only stores the item, with no scrolling or page-change callbacks, unlike ViewPager.
        currentItem = item;
    }
}
