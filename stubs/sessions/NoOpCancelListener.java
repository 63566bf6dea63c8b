// Stand-in for GMS measurement's logger owner: getStore.
package sessions;

public class NoOpCancelListener {
    public final SessionStore store = new SessionStore();

    public SessionStore getStore() {
        return store;
    }
}
