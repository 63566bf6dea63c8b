/*
 * Immutable bus message with the radar's new on or off state.
 */
package events;

/**
 * Posted by RadarController when the radar starts (true) or stops (false).
 */
public class RadarStateEvent {
    public final Boolean active;

    public RadarStateEvent(Boolean active) {
        this.active = active;
    }
}
