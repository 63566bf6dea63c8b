// Stand-in for a Google Mobile Ads internal (obfuscated mi0): the device-signal collector (c context, e package, f tracker, g state).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class mi0 extends r.f0_2 {
    public Context c;
    public Object e;
    public ji0 f = new ji0();
    public int g;
}
