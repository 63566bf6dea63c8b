/*
 * Records one acceleration peak together with the GPS position, speed and bearing at that moment,
 * stamped with Clock.now() on construction. stable starts true and is the only mutable field.
 * AccelerationMeter.markUnstable clears it on recent events so they drop out of maxima and counts.
 */
package air.StrelkaSD.Statistics;

import app.ads.Clock;

public final class AccelerationEvent {
    public final int magnitude;
    public final float latitude;
    public final float longitude;
    public final float speed;
    public final int bearing;
    public final long timestamp;
    public boolean stable;

    public AccelerationEvent(int magnitude, float latitude, float longitude, float speed, int bearing) {
        this.magnitude = magnitude;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.bearing = bearing;
        this.timestamp = Clock.now();
        this.stable = true;
    }
}
