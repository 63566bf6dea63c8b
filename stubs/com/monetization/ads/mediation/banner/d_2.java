// Stand-in for a Yandex Mobile Ads mediation internal (obfuscated d_2).
package com.monetization.ads.mediation.banner;

public class d_2 {
}
