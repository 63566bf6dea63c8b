/*
 * Pairs a work spec id and its generation with a system id, as an immutable value. Equality and
 * hashing use all three fields, so instances can serve as map keys or be compared field by field.
 */
package app.holder;

import app.ads.Clock;
import kotlin.jvm.internal.Intrinsics;

public final class SystemIdInfo {

    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo other = (SystemIdInfo) obj;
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
        // Uses the usual multiply-by-31 mix; for example, generation 2 and systemId 5 give
        // (h*31+2)*31+5, where h is the id's hash.
        return (((this.workSpecId.hashCode() * 31) + this.generation) * 31) + this.systemId;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SystemIdInfo(workSpecId=");
        builder.append(this.workSpecId);
        builder.append(", generation=");
        builder.append(this.generation);
        builder.append(", systemId=");
        // Clock.finish appends the system id and the closing parenthesis, giving text such as
        // "SystemIdInfo(workSpecId=w, generation=0, systemId=5)".
        return Clock.finish(builder, this.systemId, ')');
    }
}
