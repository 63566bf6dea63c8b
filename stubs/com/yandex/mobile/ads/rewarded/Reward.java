// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.rewarded.Reward (amount and type).
package com.yandex.mobile.ads.rewarded;

public interface Reward {
    int getAmount();

    String getType();
}
