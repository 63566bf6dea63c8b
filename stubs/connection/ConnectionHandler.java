// Stand-in for Play services' connection callbacks (renamed connection.ConnectionHandler).
package connection;

public interface ConnectionHandler extends CloseListener, SuspendListener {
}
