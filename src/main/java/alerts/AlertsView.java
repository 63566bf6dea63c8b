package alerts;

/**
 * The alert settings screen as its presenter sees it (SettingsAlertsActivity).
 */
public interface AlertsView {
}
