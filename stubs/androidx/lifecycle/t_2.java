// Stand-in for androidx.lifecycle LifecycleOwner (obfuscated t_2).
package androidx.lifecycle;

public interface t_2 {
}
