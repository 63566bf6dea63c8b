// Stand-in for an internal of AppMetrica analytics (io.appmetrica.analytics:analytics); the call is accepted and dropped.
package io.appmetrica.analytics.impl;

public final class j0_2 {
    public static void e() {
    }
}
