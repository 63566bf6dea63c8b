// Stand-in for ComponentActivity's synthetic accessor _access$addObserverForBackInvoker (androidx.activity 1.8+): activity 1.2.4 has no OnBackInvokedDispatcher hook, so there is nothing to register.
package androidx.activity;

public final class BackInvokerAccess {
    public static void addObserverForBackInvoker(ComponentActivity activity, OnBackPressedDispatcher dispatcher) {
    }
}
