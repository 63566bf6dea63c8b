// Stand-in for WorkManager's WorkConstraintsTrackerKt.listen: starts no listening here and hands back a job to cancel.
package constraints;

import app.holder.WorkSpec;

import coroutines.Dispatcher;
import coroutines.LaunchedJob;

public final class ConstraintListeners {
    public static LaunchedJob listen(WorkConstraintsTracker tracker, WorkSpec spec, Dispatcher dispatcher, Object listener) {
        return new LaunchedJob();
    }
}
