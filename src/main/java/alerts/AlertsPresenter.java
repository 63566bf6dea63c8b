package alerts;

/**
 * Presenter slot of the alert settings screen. The screen does its own work, so it holds no
 * presenter (the field stays null).
 */
public class AlertsPresenter {
}
