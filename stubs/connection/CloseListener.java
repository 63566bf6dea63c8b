// Stand-in for Play services' OnConnectionFailed/closed listener (renamed connection.CloseListener).
package connection;

public interface CloseListener {
    void onConnectionClosed();
}
