// Stand-in for the GMS measurement script-runtime function registry.
package app.holder;

public class Registry {
    public final java.util.Map<String, com.google.android.gms.internal.measurement.n_2> functions = new java.util.HashMap<>();

    public void register(String name, com.google.android.gms.internal.measurement.n_2 value) {
        functions.put(name, value);
    }
}
