// Stand-in for Firebase's DelegatingScheduledFuture completer: complete or fail once.
package threads;

public class ScheduledResultFuture {
    public static int completionState = 0;
    public volatile Object result;
    public volatile Throwable failure;

    public void complete(Object value) {
        this.result = value;
    }

    public void fail(Throwable throwable) {
        this.failure = throwable;
    }
}
