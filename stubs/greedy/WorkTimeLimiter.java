// Stand-in for WorkManager's greedy-scheduler TimeLimiter internals: the launcher it stops work through.
package greedy;

public class WorkTimeLimiter {
    public Object launcher;
}
