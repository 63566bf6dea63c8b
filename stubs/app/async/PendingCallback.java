// Stand-in for a library callback interface that PendingCallbackHolder invokes.
package app.async;

public interface PendingCallback {
    void invoke();
}
