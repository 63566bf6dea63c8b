// Stand-in for a library callback interface (renamed app.async.PendingCallback) that PendingCallbackHolder invokes.
package app.async;

public interface PendingCallback {
    void invoke();
}
