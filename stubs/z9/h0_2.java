// Stand-in for a Yandex DivKit internal: the tabs layout (obfuscated z9.h0_2): divTabsAdapter.A.a = the pager.
package z9;

public class h0_2 {
    public Adapter divTabsAdapter;

    public static class Adapter {
        public Pager A;
    }

    public static class Pager {
        public Object a;
    }
}
