// Stand-in for Play services' ConnectionCallbacks.onConnectionSuspended (renamed connection.SuspendListener).
package connection;

public interface SuspendListener {
    void onConnectionSuspended(int cause);
}
