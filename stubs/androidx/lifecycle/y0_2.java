// Stand-in for androidx.lifecycle ViewModelProvider.Factory (obfuscated y0_2): a = create(Class), b = create(Class, CreationExtras).
package androidx.lifecycle;

public interface y0_2 {
    v0_2 a(Class<?> modelClass);

    v0_2 b(Class<?> modelClass, z1.b_2 extras);
}
