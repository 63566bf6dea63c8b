// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.common.MobileAds: initialization completes at once on the main thread.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * This stub does no SDK setup and only posts the listener call.
     */
    public static void initialize(Context context, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationCompleted();
            }
        });
    }
}
