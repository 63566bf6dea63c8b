// Stand-in for a GMS measurement script-runtime numeric value (obfuscated g_2): j() = its value.
package com.google.android.gms.internal.measurement;

public class g_2 extends n_2 {
    public Object value;

    @Override
    public Object j() {
        return value;
    }
}
