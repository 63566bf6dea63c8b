// Stand-in for androidx.fragment's FragmentManager internals (obfuscated k0_2): L() = execPendingActions.
package androidx.fragment.app;

public class k0_2 {
    /** The parent fragment (mParent), the host (t.c = its context) and the lifecycle-callbacks dispatcher (l). */
    public q_2 v;
    public Host t = new Host();
    public app.holder.SpeedAlertHelper l;

    public static class Host {
        public android.content.Context c;
    }

    /**
     * This runs nothing and always returns false, whereas FragmentManager's execPendingActions
     * runs the queued transactions and reports whether any ran.
     */
    public boolean L() {
        return false;
    }
}
