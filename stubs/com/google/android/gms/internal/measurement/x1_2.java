// Stand-in for GMS measurement's log-event task (obfuscated x1_2): analytics events are dropped.
package com.google.android.gms.internal.measurement;

public class x1_2 implements Runnable {
    public x1_2(n1_2 sdk, String origin, String name, android.os.Bundle params, boolean fromApp) {
    }

    @Override
    public void run() {
    }
}
