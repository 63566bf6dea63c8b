// Stand-in for a Yandex DivKit internal: the observer list iterator.
package core;

public class ObserverListIterator implements java.util.Iterator<kotlin.jvm.functions.Function0<Object>> {
    private final java.util.Iterator<kotlin.jvm.functions.Function0<Object>> delegate;

    public ObserverListIterator(java.util.List<kotlin.jvm.functions.Function0<Object>> observers) {
        delegate = new java.util.ArrayList<>(observers).iterator();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public kotlin.jvm.functions.Function0<Object> next() {
        return delegate.next();
    }
}
