// Stand-in for WorkManager's log tag of ConstraintTrackingWorker.
package logging;

public class WorkLogTags {
    public static final String TAG = "WM-ConstraintTrkngWrkr";
}
