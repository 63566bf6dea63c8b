// Stand-in for androidx.lifecycle ViewModelStoreOwner (obfuscated b1_2).
package androidx.lifecycle;

public interface b1_2 {
    a1_2 getViewModelStore();
}
