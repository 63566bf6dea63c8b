// Stand-in for a Yandex DivKit internal: the pager binding: view and pagerData.items.
package pager;

public class PagerBinding {
    public Object view;
    public PagerData pagerData = new PagerData();

    public static class PagerData {
        public java.util.List<Object> items = new java.util.ArrayList<>();
    }
}
