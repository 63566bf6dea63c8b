// Stand-in for Play services' ConnectionCallbacks.onConnectionSuspended.
package connection;

public interface SuspendListener {
    void onConnectionSuspended(int cause);
}
