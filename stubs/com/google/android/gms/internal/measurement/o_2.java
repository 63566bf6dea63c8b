// Stand-in for a GMS measurement script-runtime function (obfuscated o_2): c = call.
package com.google.android.gms.internal.measurement;

public class o_2 {
    public n_2 c(app.holder.ScriptContext context, java.util.List<?> args) {
        return new n_2();
    }
}
