// Stand-in for DivKit's deferred view state: a value applied when dirty.
package state;

public class DeferredState {
    public boolean dirty;
    public Object value;

    public void apply(Object newValue, boolean force) {
        this.value = newValue;
    }
}
