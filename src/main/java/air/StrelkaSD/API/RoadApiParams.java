/*
 * Plain holder for the road-API reply: all fields are public and mutable, and until set they hold
 * false and 0.
 */
package air.StrelkaSD.API;

/**
 * The road-surface API settings the server returns for getRoadsAPIState (SpeedApi keeps the
 * reply in roadApiConfig and reads it with getRoadApiParamsFromCache): whether this device may
 * send road input, and the thresholds of the acceleration sensor.
 */
public class RoadApiParams {
    public boolean allowed;
    public float accelerationThreshold;
    public float speedThreshold;
    public float rotationThreshold;
    public float stabilizationTimeout;
    public float sendEventRate;
}
