// Stand-in for a one-argument callback.
package nc;

public interface Action {
    void invoke(Object value);
}
