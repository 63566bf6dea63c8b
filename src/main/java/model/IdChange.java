/*
 * Immutable pair of the local and the server id of one camera. For example, oldId -123 with newId
 * 4567 says that camera -123 is now 4567.
 */
package model;

/**
 * An id change: a camera created on the device under a local id (0 or below) that the server
 * answered with its own id. Kept in id_changes.json as [{"oldId":a,"newId":b}].
 */
public final class IdChange {
    public final int oldId;
    public final int newId;

    public IdChange(int oldId, int newId) {
        this.oldId = oldId;
        this.newId = newId;
    }
}
