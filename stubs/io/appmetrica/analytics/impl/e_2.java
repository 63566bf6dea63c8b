// Stand-in for an AppMetrica internal step (obfuscated e_2): analytics are dropped.
package io.appmetrica.analytics.impl;

public class e_2 {
    public void a() {
    }
}
