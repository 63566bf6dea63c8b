// Stand-in for Play services tasks SuccessContinuation: proceed = then().
package v5;

public interface ResultContinuation {
    TaskResult proceed(Object value);
}
