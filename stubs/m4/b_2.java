// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (obfuscated m4.b_2):
// h0(error) = onAdFailedToLoad, i0(ad) = onAdLoaded.
package m4;

public abstract class b_2 {
    public void h0(d4.l_2 error) {
    }

    public void i0(Object ad) {
    }
}
