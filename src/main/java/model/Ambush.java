/*
 * Copies a Camera's position and direction into an immutable value and keeps nothing else from the
 * record.
 */
package model;

/** An ambush heat spot: where police were seen, taken from a camera record of the heat file. */
public final class Ambush {
    public final double latitude;
    public final double longitude;
    public final int direction;

    public Ambush(Camera camera) {
        this.latitude = camera.getLatitude();
        this.longitude = camera.getLongitude();
        this.direction = camera.getDirection();
    }
}
