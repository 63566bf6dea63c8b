// Stand-in for androidx.work Operation.State.FAILURE: cause.
package y2;

public class FailureState extends s.OperationState {
    public final Throwable cause;

    public FailureState(Throwable cause) {
        this.cause = cause;
    }
}
