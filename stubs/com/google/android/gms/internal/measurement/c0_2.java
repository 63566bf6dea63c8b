// Stand-in for the GMS measurement script-runtime function interface (obfuscated c0_2): a(value) applies it.
package com.google.android.gms.internal.measurement;

public interface c0_2 {
    Object a(n_2 value);
}
