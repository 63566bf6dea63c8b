// Stand-in for androidx.lifecycle SavedStateViewModelFactory (obfuscated s0_2): d = lifecycle, e = saved-state registry; creates view models by their no-argument constructor.
package androidx.lifecycle;

public class s0_2 implements y0_2 {
    public Object d;
    public Object e;

    @Override
    public v0_2 a(Class<?> modelClass) {
        try {
            return (v0_2) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, ex);
        }
    }

    @Override
    public v0_2 b(Class<?> modelClass, z1.b_2 extras) {
        return a(modelClass);
    }
}
