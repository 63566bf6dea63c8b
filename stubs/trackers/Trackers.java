// Stand-in for WorkManager's constraint Trackers holder.
package trackers;

public class Trackers {
}
