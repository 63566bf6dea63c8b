// Stand-in for a Yandex DivKit internal: the binding of data to a view (renamed host.Binding): tag and data.
package host;

public class Binding {
    public Object tag;
    public Object data;
}
