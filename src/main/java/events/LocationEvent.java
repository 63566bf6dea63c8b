/*
 * Immutable bus message carrying the radar's current position as float latitude and longitude.
 */
package events;

/**
 * Posted by RadarController after each processed location, with the position the radar now uses.
 */
public class LocationEvent {
    public final float latitude;
    public final float longitude;

    public LocationEvent(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
