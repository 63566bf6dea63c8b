// Stand-in for Play services tasks SuccessContinuation: toSuccessTask = then().
package tasks;

public interface ResultContinuation {
    PendingResult toSuccessTask(Object result);
}
