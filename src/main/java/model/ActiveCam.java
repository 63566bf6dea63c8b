/*
 * Extends Camera with tracking flags for one camera ahead. The constructor copies the database
 * camera, so edits such as disableAverageSpeed change only this copy's speed-control list.
 * isOverSpeeding converts the limits for the vehicle mode to m/s and compares them; the section
 * helpers read avgSpeedType.
 */
package model;

/**
 * A camera the radar is tracking ahead: a copy of the database camera plus the tracking state.
 * probability grows with speed while the camera stays ahead and the camera turns visible (alerted)
 * once it passes a tenth of the distance to it.
 */
public class ActiveCam extends Camera {
    public float probability;
    public boolean visible = false;
    public boolean soundPlayed = false;
    // dirType 0 is a camera that sees all around; every other dirType has a direction
    public boolean hasDirection;

    public ActiveCam(Camera camera, float probability) {
        super(camera);
        this.probability = probability;
        // This is computed once here, so a later setDirType on this object does not update it.
        this.hasDirection = camera.getDirType() != 0;
    }

    /** Drops the average-speed part, so the camera alerts as a plain one. */
    public final void disableAverageSpeed() {
        avgSpeedType = 0;
        // Removes every type-2 entry, the average-speed kind, from this copy's list only. The
        // database camera keeps its entries because the Camera copy constructor builds a new list.
        speedControls.removeIf(entry -> entry.getSpeedType() == 2);
    }

    /**
     * Speeds in m/s. Over when the speed passes the current limit or the section average passes the
     * average limit, each by more than the tolerance; a limit of 0 is none. Example: limit 60 km/h
     * (16.7 m/s), tolerance 2.8 m/s: 19.6 m/s is over, 19.4 is not.
     */
    public final boolean isOverSpeeding(float speed, float averageSpeed, byte mode, float tolerance) {
        float[] limits = getSpeedLimitsMs(mode);
        // The comparison is strict, so a speed exactly equal to the limit plus tolerance is not
        // over. The average check uses the same tolerance.
        return (limits[0] > 0 && speed > limits[0] + tolerance) || (limits[1] > 0 && averageSpeed > limits[1] + tolerance);
    }

    // avgSpeedType: 1 starts an average-speed section, 2 restarts it midway, 3 ends it
    public final boolean isAverageSection() { return avgSpeedType != 0; }
    public final boolean isSectionStart() { return avgSpeedType == 1; }
    public final boolean isSectionRestart() { return avgSpeedType == 2; }
    public final boolean isSectionEnd() { return avgSpeedType == 3; }

    /** The section's other camera ("next" in the camera file). */
    public final int getLinkedId() { return next; }
}
