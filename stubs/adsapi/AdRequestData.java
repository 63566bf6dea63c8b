// Stand-in for Google Mobile Ads' AdRequest parcel: payload.
package adsapi;

public class AdRequestData {
    public Object payload;
}
