/*
 * Binds three switches on the interface settings screen to settings fields: ray drawing for kind
 * 0, menu auto-open for kind 1, and max HUD brightness for kind 2 or above. A pressed switch
 * stores and saves its value. A change not made by touch is reset from stored settings, so the
 * switch's state changes only through a user tap.
 */
package app.ads;

import air.StrelkaSD.SettingsInterfaceActivity;

import android.widget.CompoundButton;

// One listener class serving several handlers, chosen by kind
public final class InterfaceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsInterfaceActivity activity;

    public InterfaceToggleListener(SettingsInterfaceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        switch (kind) {
            case 0: {
                if (cb.isPressed()) {
                    activity.settings.drawRays = isChecked;
                    activity.settings.saveSettings();
                } else {
                    // drawRays is read as a raw field, so settings are loaded first when loaded is
                    // false; menuAutoOpen below uses the same guard.
                    if (!activity.settings.loaded) {
                        activity.settings.loadSettings();
                    }
                    cb.setChecked(activity.settings.drawRays);
                }
                break;
            }
            case 1: {
                if (cb.isPressed()) {
                    activity.settings.menuAutoOpen = isChecked;
                    activity.settings.saveSettings();
                } else {
                    if (!activity.settings.loaded) {
                        activity.settings.loadSettings();
                    }
                    cb.setChecked(activity.settings.menuAutoOpen);
                }
                break;
            }
            default: {
                if (cb.isPressed()) {
                    activity.settings.hudModeMaxBrightness = isChecked;
                    activity.settings.saveSettings();
                } else {
                    // Brightness is read through isHudModeMaxBrightness, with no load step in this
                    // listener.
                    cb.setChecked(activity.settings.isHudModeMaxBrightness());
                }
                break;
            }
        }
    }
}
