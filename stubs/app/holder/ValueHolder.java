// Stand-in for Yandex DivKit's custom-view adapter holder (renamed app.holder.ValueHolder): value = the factory.
package app.holder;

public class ValueHolder {
    public Object value;
}
