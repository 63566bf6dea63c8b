// Stand-in for a library task executor: execute(task) runs the task on the calling thread when it is a Runnable.
package execution;

public class TaskExecutor {
    public void execute(Object task) {
        if (task instanceof Runnable) {
            ((Runnable) task).run();
        }
    }
}
