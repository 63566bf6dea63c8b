// Stand-in for Google Mobile Ads' flag holders (obfuscated kg): j = the background-load flag.
package com.google.android.gms.internal.ads;

public final class kg {
    public static final Flag j = new Flag(Boolean.FALSE);

    public static final class Flag {
        private final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object k() {
            return value;
        }
    }
}
