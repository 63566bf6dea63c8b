// Stand-in for androidx.lifecycle ViewModelStore internals (obfuscated a1_2): the map of view models by key.
package androidx.lifecycle;

import java.util.HashMap;

public class a1_2 {
    public final HashMap<String, v0_2> a = new HashMap<>();
}
