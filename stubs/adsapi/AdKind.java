// Stand-in for Google Mobile Ads' AdFormat.
package adsapi;

public enum AdKind {
    BANNER, INTERSTITIAL, REWARDED
}
