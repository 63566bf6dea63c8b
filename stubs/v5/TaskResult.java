// Stand-in for Play services tasks Task: a finished task with its result.
package v5;

public class TaskResult extends tasks.PendingResult {
    public final Object result;

    public TaskResult(Object result) {
        this.result = result;
    }
}
