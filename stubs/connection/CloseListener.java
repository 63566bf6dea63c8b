// Stand-in for Play services' OnConnectionFailed/closed listener.
package connection;

public interface CloseListener {
    void onConnectionClosed();
}
