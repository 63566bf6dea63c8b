// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback (obfuscated d4.v_2):
// e() dismissed, f() failed to show, g() showed.
package d4;

public abstract class v_2 {
    public void e() {
    }

    public void f() {
    }

    public void g() {
    }
}
