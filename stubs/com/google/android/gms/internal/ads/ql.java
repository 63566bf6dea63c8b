// Stand-in for a Google Mobile Ads SDK internal value (obfuscated ql).
package com.google.android.gms.internal.ads;

public class ql {
    public final int value;

    public ql() {
        this(0);
    }

    public ql(int value) {
        this.value = value;
    }
}
