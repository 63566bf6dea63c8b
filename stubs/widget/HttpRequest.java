// Stand-in for a library request holder merged into MultiCallbackHandler kind 6: its listener.
package widget;

public class HttpRequest {
    public Object listener;
}
