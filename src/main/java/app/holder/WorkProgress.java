/*
 * Pairs a work spec id with its progress Data as final fields; the constructor rejects null for
 * either through Kotlin null checks.
 */
package app.holder;

public final class WorkProgress {

    public final String workSpecId;

    public final androidx.work.Data progress;

    public WorkProgress(String workSpecId, androidx.work.Data progress) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
