// Stand-in for WorkManager's WorkConstraintsTracker: with no constraint trackers here, a spec's constraints count as met.
package constraints;

import app.holder.WorkSpec;

import trackers.Trackers;

public class WorkConstraintsTracker {
    public final Trackers trackers;

    public WorkConstraintsTracker(Trackers trackers) {
        this.trackers = trackers;
    }

    public boolean areAllConstraintsMet(WorkSpec workSpec) {
        return true;
    }
}
