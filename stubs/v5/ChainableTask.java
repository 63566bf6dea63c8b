// Stand-in for Play services tasks Task.onSuccessTask.
package v5;

public class ChainableTask extends TaskResult {
    public ChainableTask(Object result) {
        super(result);
    }

    /**
     * Ignores executor and callback; Task.onSuccessTask runs the continuation and returns its
     * task.
     */
    public TaskResult continueOnSuccess(java.util.concurrent.Executor executor, r4.TaskCallback callback) {
        return new TaskResult(result);
    }
}
