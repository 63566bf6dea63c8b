// Stand-in for Play services tasks SuccessContinuation (renamed tasks.ResultContinuation): toSuccessTask = then().
package tasks;

public interface ResultContinuation {
    PendingResult toSuccessTask(Object result);
}
