// Stand-in for a one-argument callback (renamed nc.Action).
package nc;

public interface Action {
    void invoke(Object value);
}
