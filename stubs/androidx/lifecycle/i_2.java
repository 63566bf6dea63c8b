// Stand-in for androidx.lifecycle HasDefaultViewModelProviderFactory (obfuscated i_2).
package androidx.lifecycle;

public interface i_2 {
    z1.b_2 getDefaultViewModelCreationExtras();
}
