// Stand-in for Play services' connection callbacks.
package connection;

public interface ConnectionHandler extends CloseListener, SuspendListener {
}
