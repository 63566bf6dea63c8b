// Stand-in for a Yandex DivKit internal: the binding of data to a view: tag and data.
package host;

public class Binding {
    public Object tag;
    public Object data;
}
