// Stand-in for androidx.work Operation.State.
package s;

public abstract class OperationState {
}
