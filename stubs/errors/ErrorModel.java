// Stand-in for a Yandex DivKit internal: the error view model: c = collectors, d = host view, h = subscription, i = observer.
package errors;

public class ErrorModel {
    public Object c;
    public Object d;
    public Object h;
    public Object i;
}
