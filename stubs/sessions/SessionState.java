// Stand-in for GMS measurement's app state: appId and store.
package sessions;

public class SessionState {
    public String appId;
    public SessionStore store = new SessionStore();

    public static void ensureInitialized(SessionStore store) {
        if (store == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
