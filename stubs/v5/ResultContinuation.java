// Stand-in for Play services tasks SuccessContinuation (renamed v5.ResultContinuation): proceed = then().
package v5;

public interface ResultContinuation {
    TaskResult proceed(Object value);
}
