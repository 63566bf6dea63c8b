// Stand-in for androidx.work Operation.State.SUCCESS.
package y2;

public class SuccessState extends s.OperationState {
}
