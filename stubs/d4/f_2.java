// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (obfuscated d4.f_2), built from its builder.
package d4;

public final class f_2 {
    public final Object builder;

    public f_2(Object builder) {
        this.builder = builder;
    }
}
