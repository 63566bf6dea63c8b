// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: initialization completes at once
// (on the main thread) and tells the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                    @Override
                    public Map<String, Object> getAdapterStatusMap() {
                        // Always empty; the real SDK maps each mediation adapter's class name to
                        // its status.
                        return Collections.emptyMap();
                    }
                });
            }
        });
    }
}
