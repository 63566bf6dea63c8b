// Stand-in for androidx.core CancellationSignal.OnCancelListener (obfuscated k1.k_2): g() = onCancel().
package k1;

public interface k_2 {
    void g();
}
