// Stand-in for com.google.firebase.FirebaseApp: getInstance().get(type) looks up a registered component.
package v6;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();
    public final Map<Class<?>, Object> components = new HashMap<>();

    /**
     * Always returns an instance; FirebaseApp.getInstance throws IllegalStateException when
     * uninitialized.
     */
    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    public Object get(Class<?> type) {
        return components.get(type);
    }
}
