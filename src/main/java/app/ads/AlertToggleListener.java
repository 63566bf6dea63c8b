package app.ads;

import air.StrelkaSD.SettingsAlertsActivity;

import android.widget.CompoundButton;

// One listener class serving several handlers, chosen by kind
public final class AlertToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the setting: 0 speak distance, 1 nearest truck camera alert, 2 average speed alert, 3
     * no-cams alert, any other value GPS status alert.
     */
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
                final SettingsAlertsActivity act = activity;
                final boolean checked = isChecked;
                // Only a user press writes and saves the setting. A programmatic change resets the
                // switch to the stored value. If that reset fires this listener again, the second
                // pass sets the same value, so it ends there.
                if (cb.isPressed()) {
                    act.settings.speakDistance = checked;
                    act.settings.saveSettings();
                } else {
                    cb.setChecked(act.settings.getSpeakDistance());
                }
                break;
            }
            case 1: {
                final SettingsAlertsActivity act = activity;
                final boolean checked = isChecked;
                if (cb.isPressed()) {
                    act.settings.alertNearestTruckCam = checked;
                    act.settings.saveSettings();
                } else {
                    cb.setChecked(act.settings.getAlertNearestTruckCam());
                }
                break;
            }
            case 2: {
                final SettingsAlertsActivity act = activity;
                final boolean checked = isChecked;
                if (cb.isPressed()) {
                    act.settings.alertAverageSpeed = checked;
                    act.settings.saveSettings();
                } else {
                    cb.setChecked(act.settings.getAlertAverageSpeed());
                }
                break;
            }
            case 3: {
                final SettingsAlertsActivity act = activity;
                final boolean checked = isChecked;
                if (cb.isPressed()) {
                    act.settings.alertNoCams = checked;
                    act.settings.saveSettings();
                } else {
                    // The field is read directly, so settings are loaded first if they have not
                    // been loaded yet.
                    if (!act.settings.loaded) {
                        act.settings.loadSettings();
                    }
                    cb.setChecked(act.settings.alertNoCams);
                }
                break;
            }
            default: {
                final SettingsAlertsActivity act = activity;
                final boolean checked = isChecked;
                if (cb.isPressed()) {
                    act.settings.alertGpsStatus = checked;
                    act.settings.saveSettings();
                } else {
                    cb.setChecked(act.settings.getAlertGpsStatus());
                }
                break;
            }
        }
    }
}
