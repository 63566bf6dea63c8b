/*
 * Turns a settings flag on only once the permission it needs is granted. Kind 0 enables the popup
 * when overlays may be drawn. Kind 1 enables auto start, and any other kind enables Bluetooth auto
 * start; both need background location permission. On success the settings are saved and the
 * screen is refreshed. Without the permission nothing changes.
 */
package app.ads;

import air.StrelkaSD.SettingsActivity;

import android.content.Context;

import utils.BitmapUtils;

public final class SettingsEnableRunnable implements Runnable {
    public final int kind;
    public final SettingsActivity activity;
    public final Context context;

    public SettingsEnableRunnable(SettingsActivity activity, Context context, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        // The permission is checked when run is called, not when the object is built.
        switch (this.kind) {
            case 0:
                if (BitmapUtils.canDrawOverlays(this.context)) {
                    this.activity.settings.showPopup = true;
                    this.activity.settings.saveSettings();
                    this.activity.refreshSettings();
                }
                break;
            case 1:
                if (BitmapUtils.hasBackgroundLocationPermission(this.context)) {
                    this.activity.settings.autoStart = true;
                    this.activity.settings.saveSettings();
                    this.activity.refreshSettings();
                }
                break;

            default:
                if (BitmapUtils.hasBackgroundLocationPermission(this.context)) {
                    this.activity.settings.autoStartBluetooth = true;
                    this.activity.settings.saveSettings();
                    this.activity.refreshSettings();
                }
                break;
        }
    }
}
