// Stand-in for Google Mobile Ads' com.google.android.gms.ads.OnUserEarnedRewardListener (obfuscated d4.o_2); f() = onUserEarnedReward.
package d4;

public interface o_2 {
    void f();
}
