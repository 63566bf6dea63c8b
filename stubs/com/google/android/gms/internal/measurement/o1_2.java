// Stand-in for GMS measurement's register-listener task (obfuscated o1_2).
package com.google.android.gms.internal.measurement;

public class o1_2 implements Runnable {
    public final n1_2 sdk;
    public final l1_2 listener;

    public o1_2(n1_2 sdk, l1_2 listener, int kind) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
