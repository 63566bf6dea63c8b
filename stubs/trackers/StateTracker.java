// Stand-in for WorkManager's ConstraintTracker internals: the current state.
package trackers;

public class StateTracker {
    public volatile Object currentState;
}
