/*
 * Handles switch changes for two settings screens and for a generic callback, chosen by kind. Kind
 * 0 stores and saves the car notification flag when pressed and otherwise resets the switch from
 * settings. Kind 1 does the same through setAlertAlways and refreshModes. Any other kind passes
 * every change, pressed or not, to the callback.
 */
package app.ads;

import air.StrelkaSD.SettingsCarAuto;
import air.StrelkaSD.SettingsNotificationsMode;

import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// One listener class serving several handlers, chosen by kind
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The owner type depends on kind: 0 SettingsCarAuto, 1 SettingsNotificationsMode, others a
     * Function1<Boolean, Unit> callback. A mismatch fails with ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public ToggleListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        switch (kind) {
            case 0: {
                final SettingsCarAuto act = (SettingsCarAuto) owner;
                if (cb.isPressed()) {
                    act.settings.showCarAutoNotifications = isChecked;
                    act.settings.saveSettings();
                } else {
                    cb.setChecked(act.settings.getShowCarAutoNotifications());
                }
                break;
            }
            case 1: {
                final SettingsNotificationsMode act = (SettingsNotificationsMode) owner;
                if (cb.isPressed()) {
                    // This kind makes no saveSettings call here; the new value goes only through
                    // setAlertAlways, followed by refreshModes on the screen.
                    act.settings.setAlertAlways(isChecked);
                    act.refreshModes();
                } else {
                    cb.setChecked(act.settings.getAlertAlways());
                }
                break;
            }
            default: {
                final Function1<Boolean, Unit> listener = (Function1<Boolean, Unit>) owner;
                // No isPressed check here, so changes made from code also reach the callback.
                listener.invoke(isChecked);
                break;
            }
        }
    }
}
