// Stand-in for androidx.work Operation.State.SUCCESS (renamed y2.SuccessState).
package y2;

public class SuccessState extends s.OperationState {
}
