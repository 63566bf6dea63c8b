// Stand-in for an AppMetrica internal step (obfuscated m1_2): analytics are dropped.
package io.appmetrica.analytics.impl;

public class m1_2 {
    public static void a(Object[] args) {
    }

    public void e() {
    }
}
