// Stand-in for Google Mobile Ads' AdMob mediation adapter class (com.google.ads.mediation.admob.AdMobAdapter); the code uses only its class name as the key of the network-extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
