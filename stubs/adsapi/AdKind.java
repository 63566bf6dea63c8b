// Stand-in for Google Mobile Ads' AdFormat (renamed adsapi.AdKind).
package adsapi;

public enum AdKind {
    BANNER, INTERSTITIAL, REWARDED
}
