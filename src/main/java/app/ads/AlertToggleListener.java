/*
 * Binds five alert switches on the alert settings screen to settings fields, one per kind, with
 * kind 4 and above handling the GPS status switch. A change made by pressing the switch stores the
 * new value and saves settings at once. Any other change, such as one made from code, is undone by
 * setting the switch back to the stored value. That reset fires this listener again, but the
 * second pass sets the same value, so the cycle stops there.
 */
package app.ads;

import air.StrelkaSD.SettingsAlertsActivity;

import android.widget.CompoundButton;

// One listener class serving several handlers, chosen by kind
public final class AlertToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsAlertsActivity activity;

    public AlertToggleListener(SettingsAlertsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        switch (kind) {
            case 0: {
                // isPressed separates a user touch from a programmatic setChecked, which arrives
                // with the button not pressed.
                if (cb.isPressed()) {
                    activity.settings.speakDistance = isChecked;
                    activity.settings.saveSettings();
                } else {
                    cb.setChecked(activity.settings.getSpeakDistance());
                }
                break;
            }
            case 1: {
                if (cb.isPressed()) {
                    activity.settings.alertNearestTruckCam = isChecked;
                    activity.settings.saveSettings();
                } else {
                    cb.setChecked(activity.settings.getAlertNearestTruckCam());
                }
                break;
            }
            case 2: {
                if (cb.isPressed()) {
                    activity.settings.alertAverageSpeed = isChecked;
                    activity.settings.saveSettings();
                } else {
                    cb.setChecked(activity.settings.getAlertAverageSpeed());
                }
                break;
            }
            case 3: {
                if (cb.isPressed()) {
                    activity.settings.alertNoCams = isChecked;
                    activity.settings.saveSettings();
                } else {
                    // This kind reads the alertNoCams field directly instead of through a getter,
                    // so it loads settings first when loaded is false.
                    if (!activity.settings.loaded) {
                        activity.settings.loadSettings();
                    }
                    cb.setChecked(activity.settings.alertNoCams);
                }
                break;
            }
            default: {
                if (cb.isPressed()) {
                    activity.settings.alertGpsStatus = isChecked;
                    activity.settings.saveSettings();
                } else {
                    // Kind 4 and any higher value all map to the GPS status switch.
                    cb.setChecked(activity.settings.getAlertGpsStatus());
                }
                break;
            }
        }
    }
}
