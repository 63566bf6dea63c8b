// Stand-in for WorkManager's ConstraintListener.
package constraints;

public interface StateListener {
    void onStateChanged(Object state);
}
