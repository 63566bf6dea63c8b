// Stand-in for an AppMetrica internal step (obfuscated p0_2): analytics are dropped.
package io.appmetrica.analytics.impl;

public class p0_2 {
    public void q() {
    }
}
