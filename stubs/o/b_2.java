// Stand-in for androidx.activity's ActivityResultCallback (obfuscated o.b_2): b(result) = onActivityResult.
package o;

public interface b_2 {
    void b(Object result);
}
