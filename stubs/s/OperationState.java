// Stand-in for androidx.work Operation.State (renamed s.OperationState).
package s;

public abstract class OperationState {
}
