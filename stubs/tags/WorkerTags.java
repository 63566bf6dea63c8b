// Stand-in for WorkManager's ConstraintTrackingWorker log tag.
package tags;

public class WorkerTags {
    public static final String TAG = "WM-ConstraintTrkngWrkr";
}
