package air.StrelkaSD.Statistics;

import app.ads.Clock;

/**
 * One recorded acceleration peak. The timestamp is taken at construction, so a copied event gets
 * the time of the copy.
 */
public final class AccelerationEvent {
    public final int magnitude;
    public final float sensorX;
    public final float sensorY;
    public final float sensorZ;
    public final int bearing;
    public final long timestamp;
    public boolean stable;

    public AccelerationEvent(int magnitude, float sensorX, float sensorY, float sensorZ, int bearing) {
        this.magnitude = magnitude;
        this.sensorX = sensorX;
        this.sensorY = sensorY;
        this.sensorZ = sensorZ;
        this.bearing = bearing;
        this.timestamp = Clock.now();
        // New events start stable; markUnstable later clears the recent ones.
        this.stable = true;
    }
}
