/*
 * Sends a button click to one of three screens according to kind. target is cast to the type that
 * kind expects: OnboardingActivity, SettingsNotificationsMode or TripActivity. A target of the
 * wrong type throws ClassCastException on the first click.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.SettingsNotificationsMode;
import air.StrelkaSD.TripActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.holder.GeoUtils;

// One listener class serving several buttons, chosen by kind
public final class NextButtonClickListener implements View.OnClickListener {
    /**
     * 0 is the onboarding next button (OnboardingActivity.goNext). 1 opens the notification-mode
     * presets picker, whose OK is MultiActionClickListener kind 4 (positions 0-6 as listed there).
     * Any other value is TripActivity's button: it opens the selected camera (its list id) on the
     * web map.
     */
    public final int kind;
    public final Object target;

    public NextButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((OnboardingActivity) target).goNext();
                break;
            case 1: {
                final SettingsNotificationsMode act = (SettingsNotificationsMode) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle(R.string.settings_item_notifications_mode_presets);
                // Nothing is preselected, so OK with no choice changes no mode.
                builder.setSingleChoiceItems(act.getResources().getStringArray(R.array.notifications_mode_presets), -1, null);
                builder.setPositiveButton(R.string.btn_ok, new MultiActionClickListener(4, act));
                builder.setNegativeButton(R.string.btn_cancel, null);
                // The shown dialog is kept in the activity's dialog field.
                act.dialog = builder.show();
                break;
            }
            default: {
                // A negative selectedIndex makes the click do nothing.
                final TripActivity act = (TripActivity) target;
                // The button shows only while a tagged marker is selected (selectedIndex >= 0).
                if (act.selectedIndex >= 0) {
                    // The beta-server setting picks which base URL string is used.
                    String base = act.getString(AppSettings.getInstance().getUseBetaServer() ? R.string.url_radar_base_beta : R.string.url_radar_base);
                    // The list id is appended after "object/", so selectedIndex 42 opens the base
                    // followed by "object/42".
                    GeoUtils.openWebPage(act, base + "object/" + act.selectedIndex, "RadarBase.info", true);
                }
                break;
            }
        }
    }
}
