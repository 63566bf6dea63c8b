// Stand-in for a Yandex Mobile Ads mediation internal step (obfuscated e_2): nothing to do without the SDK.
package com.monetization.ads.mediation.banner;

public class e_2 {
    public static void b(d_2 target) {
    }
}
