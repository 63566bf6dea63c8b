// Stand-in for the GMS measurement script-runtime value (obfuscated n_2).
package com.google.android.gms.internal.measurement;

public class n_2 {
    public Object j() {
        return null;
    }
}
