// Stand-in for a library synchronizer: refresh(force).
package sync;

public interface Synchronizer {
    void refresh(boolean force);
}
