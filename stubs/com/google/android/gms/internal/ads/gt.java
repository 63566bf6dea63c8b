// Stand-in for the Google Mobile Ads SDK's internal logger (obfuscated gt): writes to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class gt {
    public static void b(String message) {
        Log.i("Ads", message);
    }

    public static void d(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void f(String message) {
        Log.w("Ads", message);
    }
}
