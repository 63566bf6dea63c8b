// Stand-in for kotlinx.coroutines Job as the merged code calls it: cancel(cause).
package coroutines;

public class Job {
    public volatile boolean cancelled;

    public void cancel(Object cause) {
        cancelled = true;
    }
}
