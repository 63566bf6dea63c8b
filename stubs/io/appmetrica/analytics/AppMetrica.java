// Stand-in for AppMetrica analytics (io.appmetrica.analytics:analytics, not available here): activation is accepted and
// nothing is collected or sent.
package io.appmetrica.analytics;

import android.content.Context;

public final class AppMetrica {

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
    }
}
