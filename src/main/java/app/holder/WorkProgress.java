package app.holder;

/**
 * Pairs a work spec id with its progress data. Neither may be null.
 */
public final class WorkProgress {

    public final String workSpecId;

    public final work.WorkData progress;

    public WorkProgress(String workSpecId, work.WorkData progress) {
        runtime.Intrinsics.checkParameterNotNull(workSpecId, "workSpecId");
        runtime.Intrinsics.checkParameterNotNull(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
