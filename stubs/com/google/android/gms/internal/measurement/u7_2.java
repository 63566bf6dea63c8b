// Stand-in for a GMS measurement script-runtime value wrapping a ScriptEventHolder (obfuscated u7_2).
package com.google.android.gms.internal.measurement;

public class u7_2 extends n_2 {
    public final app.holder.ScriptEventHolder eventHolder;

    public u7_2(app.holder.ScriptEventHolder eventHolder) {
        this.eventHolder = eventHolder;
    }
}
