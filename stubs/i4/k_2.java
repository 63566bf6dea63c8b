// Stand-in for a Google Mobile Ads internal (obfuscated i4.k_2): the ads service registry (A instance, e permission checker, j clock).
package i4;

import android.content.Context;

public class k_2 {
    public static final k_2 A = new k_2();

    public final Checker e = new Checker();
    public final Object j = new Object();

    public static class Checker {
        public int n(Context context, Object packageName) {
            return 0;
        }
    }
}
