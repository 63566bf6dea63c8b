/*
 * Immutable bus message holding one GPS status string; receivers compare it with the three listed
 * values.
 */
package events;

/**
 * Posted by RadarController on every change of the GPS status or fix. status is one of
 * "GPS_ON", "GPS_LOW", "GPS_OFF".
 */
public class GpsStateEvent {
    public final String status;

    public GpsStateEvent(String status) {
        this.status = status;
    }
}
