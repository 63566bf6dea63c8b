// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (obfuscated d4.l_2); b is the error code.
package d4;

public final class l_2 {
    public final int b;
    public final String c;

    public l_2(int code, String message) {
        this.b = code;
        this.c = message;
    }
}
