/*
 * A mutable field, so a JSON reader can set it after construction.
 */
package model;

/** A camera the user deleted; the list is kept in deleted_cams.json as [{"camId":n}]. */
public final class DeletedCam {
    public int camId;
}
