// Stand-in for AppMetrica's context initialisation step: analytics are dropped.
package io.appmetrica.analytics.impl;

import android.content.Context;

public class ContextInitializer {
    public static void initialize(ContextInitializer initializer, Context context) {
    }
}
