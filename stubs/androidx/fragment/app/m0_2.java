// Stand-in for androidx.fragment's internal FragmentManagerViewModel factory (obfuscated m0_2), a ViewModelProvider.Factory.
package androidx.fragment.app;

import androidx.lifecycle.v0_2;
import androidx.lifecycle.y0_2;

public class m0_2 implements y0_2 {
    @Override
    public v0_2 a(Class<?> modelClass) {
        // Builds any requested class reflectively; the library factory always builds a
        // FragmentManagerViewModel.
        try {
            return (v0_2) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }

    @Override
    public v0_2 b(Class<?> modelClass, z1.b_2 extras) {
        return a(modelClass);
    }
}
