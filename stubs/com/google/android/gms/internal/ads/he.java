// Stand-in for a Google Mobile Ads internal (obfuscated he): the device-signal record; the static setters fill it, e() serialises it (empty here).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public class he {
    public static pf1 D() {
        return new pf1();
    }

    public static void K(he record, ArrayList values) { }
    public static void v(he record, int value) { }
    public static void w(he record, int value) { }
    public static void I(he record, long value) { }
    public static void J(he record, long value) { }
    public static void M(he record, int value) { }
    public static void N(he record, ke value) { }
    public static void L(he record, ee value) { }
    public static void x(he record, int value) { }
    public static void U(he record, int value) { }
    public static void O(he record, long value) { }
    public static void H(he record, long value) { }
    public static void V(he record, int value) { }

    public byte[] e() {
        return new byte[0];
    }
}
