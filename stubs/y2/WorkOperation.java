// Stand-in for androidx.work Operation (renamed y2.WorkOperation): IN_PROGRESS.
package y2;

public interface WorkOperation {
    s.OperationState IN_PROGRESS = new s.OperationState() {
    };
}
