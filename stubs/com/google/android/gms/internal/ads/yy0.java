// Stand-in for the Google Mobile Ads SDK's Handler subclass (obfuscated yy0): a Handler on the given looper.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class yy0 extends Handler {
    public yy0(Looper looper, int kind) {
        super(looper);
    }
}
