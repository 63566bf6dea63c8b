/*
 * Links a work spec to a prerequisite; only prerequisiteId is checked for null.
 */
package app.holder;

public final class WorkDependency {
    public final String prerequisiteId;
    public final String workSpecId;

    public WorkDependency(String workSpecId, String prerequisiteId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
