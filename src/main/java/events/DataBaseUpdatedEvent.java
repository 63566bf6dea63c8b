/*
 * Immutable bus message for one database change: the kind of change, its outcome and the camera
 * count. Receivers read the public final fields directly.
 */
package events;

/**
 * Posted on the bus when the camera database changes. state: 1 local database loaded, 2 download
 * finished (result 0 ok, 1 corrupt so the bundled copy was restored, else the error code),
 * 3 ambushes updated, 4 user cameras changed. count is the number of cameras at that time.
 */
public final class DataBaseUpdatedEvent {
    public final int count;
    public final int result;
    /**
     * This is a byte, so callers pass the code cast, for example (byte) 2.
     */
    public final byte state;

    public DataBaseUpdatedEvent(int count, int result, byte state) {
        this.count = count;
        this.result = result;
        this.state = state;
    }
}
