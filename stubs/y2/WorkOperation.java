// Stand-in for androidx.work Operation: IN_PROGRESS.
package y2;

public interface WorkOperation {
    s.OperationState IN_PROGRESS = new s.OperationState() {
    };
}
