// Stand-in for GMS measurement's Gservices ContentObserver (found under androidx.emoji2.text, w_2): a change marks the cache stale.
package androidx.emoji2.text;

public class w_2 extends android.database.ContentObserver {
    public final com.google.android.gms.internal.measurement.u4_2 cache;

    public w_2(com.google.android.gms.internal.measurement.u4_2 cache, int kind) {
        super(null);
        this.cache = cache;
    }

    @Override
    public void onChange(boolean selfChange) {
        cache.a.set(true);
    }
}
