// Stand-in for Google Mobile Ads' AdRequest parcel (renamed adsapi.AdRequestData): payload.
package adsapi;

public class AdRequestData {
    public Object payload;
}
