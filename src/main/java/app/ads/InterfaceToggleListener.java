package app.ads;

import air.StrelkaSD.SettingsInterfaceActivity;

import android.widget.CompoundButton;

// One listener class serving several handlers, chosen by kind
public final class InterfaceToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 controls rays, 1 menu auto-open, any other value HUD max brightness.
     */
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
                final SettingsInterfaceActivity act = activity;
                final boolean checked = isChecked;
                // A user press saves the new value. A programmatic change restores the saved one,
                // and the callback this may trigger sets the same value and stops.
                if (cb.isPressed()) {
                    act.settings.drawRays = checked;
                    act.settings.saveSettings();
                } else {
                    // drawRays and menuAutoOpen are read as fields, so settings are loaded first
                    // when needed.
                    if (!act.settings.loaded) {
                        act.settings.loadSettings();
                    }
                    cb.setChecked(act.settings.drawRays);
                }
                break;
            }
            case 1: {
                final SettingsInterfaceActivity act = activity;
                final boolean checked = isChecked;
                if (cb.isPressed()) {
                    act.settings.menuAutoOpen = checked;
                    act.settings.saveSettings();
                } else {
                    if (!act.settings.loaded) {
                        act.settings.loadSettings();
                    }
                    cb.setChecked(act.settings.menuAutoOpen);
                }
                break;
            }
            default: {
                final SettingsInterfaceActivity act = activity;
                final boolean checked = isChecked;
                if (cb.isPressed()) {
                    act.settings.hudModeMaxBrightness = checked;
                    act.settings.saveSettings();
                } else {
                    cb.setChecked(act.settings.isHudModeMaxBrightness());
                }
                break;
            }
        }
    }
}
