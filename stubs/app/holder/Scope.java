// Stand-in for the GMS measurement script-runtime scope: copy and assign.
package app.holder;

public class Scope {
    public final java.util.Map<String, com.google.android.gms.internal.measurement.n_2> values = new java.util.HashMap<>();

    public Scope copy() {
        Scope s = new Scope();
        s.values.putAll(values);
        return s;
    }

    public void assign(String name, com.google.android.gms.internal.measurement.n_2 value) {
        values.put(name, value);
    }
}
