// Stand-in for the Play services base ApiExceptionMapper (found under an ads name, zn1).
package com.google.android.gms.internal.ads;

public class zn1 {
    public final int kind;

    public zn1(int kind) {
        this.kind = kind;
    }
}
