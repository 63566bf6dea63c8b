// Stand-in for androidx.lifecycle LegacySavedStateHandleController (obfuscated p0_2): attaches a view model's saved state.
package androidx.lifecycle;

public final class p0_2 {
    /**
     * This does nothing here, whereas the library attaches the view model's SavedStateHandle to
     * the registry and the lifecycle.
     */
    public static void a(v0_2 viewModel, Object registry, Object lifecycle) {
    }
}
