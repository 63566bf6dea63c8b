// Stand-in for a GMS measurement script-runtime value wrapping a CountdownThread (obfuscated u7_2).
package com.google.android.gms.internal.measurement;

public class u7_2 extends n_2 {
    public final app.holder.CountdownThread thread;

    public u7_2(app.holder.CountdownThread thread) {
        this.thread = thread;
    }
}
