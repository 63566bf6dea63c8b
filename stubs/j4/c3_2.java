// Stand-in for the Google Mobile Ads SDK's VideoLifecycleCallbacks binder wrapper (obfuscated j4.c3_2).
package j4;

public class c3_2 {
    public final com.google.android.gms.internal.ads.pc0 callbacks;

    public c3_2(com.google.android.gms.internal.ads.pc0 callbacks) {
        this.callbacks = callbacks;
    }
}
