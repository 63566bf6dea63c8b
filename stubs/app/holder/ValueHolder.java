// Stand-in for Yandex DivKit's custom-view adapter holder: value = the factory.
package app.holder;

public class ValueHolder {
    public Object value;
}
