// Stand-in for Crashlytics' setCustomKey step (obfuscated androidx.car.app.utils.b_2): kind 5 records a custom key, which is dropped here with the rest of crash reporting.
package androidx.car.app.utils;

public class b_2 implements Runnable {
    public final Object core;
    public final Object key;
    public final Object value;
    public final int kind;

    public b_2(Object core, Object key, Object value, int kind) {
        this.core = core;
        this.key = key;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
