package support;

/**
 * Marks a screen that hosts the speed-calibration dialog (dialogs.SpeedCalibrationDialog); the
 * dialog repaints such a host after it saves the calibration.
 */
public interface CheckHandler {
}
