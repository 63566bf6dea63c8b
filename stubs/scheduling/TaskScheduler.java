// Stand-in for a library scheduler's internals: the executor its tasks go to.
package scheduling;

public class TaskScheduler {
    public Object taskExecutor;
}
