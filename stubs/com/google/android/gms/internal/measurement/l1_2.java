// Stand-in for GMS measurement's event-listener binder wrapper (obfuscated l1_2).
package com.google.android.gms.internal.measurement;

public class l1_2 {
    public final analytics.EventListener listener;

    public l1_2(analytics.EventListener listener) {
        this.listener = listener;
    }
}
