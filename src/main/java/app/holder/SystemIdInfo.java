package app.holder;

import app.ads.Clock;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value object. Two instances are equal only when workSpecId, generation and systemId all match.
 */
public final class SystemIdInfo {

    public final String workSpecId;
    public final int generation;
    public final int systemId;

    /**
     * workSpecId must not be null. equals and hashCode use it without checks.
     */
    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }

    @Override
    public final boolean equals(Object thisUpdateId) {
        if (this == thisUpdateId) {
            return true;
        }
        if (!(thisUpdateId instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo other = (SystemIdInfo) thisUpdateId;
        if (!Intrinsics.areEqual(this.workSpecId, other.workSpecId)) {
            return false;
        }
        if (generation != other.generation) {
            return false;
        }
        return this.systemId == other.systemId;
    }

    @Override
    public final int hashCode() {
        // For example, generation 1 and systemId 5 give (h*31+1)*31+5 = 961h+36, where h is the
        // workSpecId hash. Overflow wraps silently.
        return (((this.workSpecId.hashCode() * 31) + this.generation) * 31) + this.systemId;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("SystemIdInfo(workSpecId=");
        sb2.append(this.workSpecId);
        sb2.append(", generation=");
        sb2.append(this.generation);
        sb2.append(", systemId=");
        return Clock.finish(sb2, this.systemId, ')');
    }
}
