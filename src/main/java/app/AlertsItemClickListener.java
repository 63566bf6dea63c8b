/*
 * Handles taps on the alert settings rows, with the kind given at construction choosing between a
 * picker dialog and a test sound. Each picker is stored in the activity's dialog field. The
 * threshold picker reports its choice back to this same object, while the distance picker leaves
 * reading the choice to its OK listener. Test sounds go through the activity's soundPlayer with
 * the user's volume, channel and focus settings.
 */
package app;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.MultiActionClickListener;

/**
 * Rows of the alert settings screen, chosen by kind: 0 the speeding-threshold picker, 1 the
 * alert-distance picker (its OK is MultiActionClickListener kind 2), 2 to 4 the three test alerts,
 * played through the screen's sound queue with the user's volume, channel and focus settings.
 * For kind 0 it also serves as the picker's choice listener.
 */
public final class AlertsItemClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /** Speeding thresholds offered, in km/h over the limit, for example 10 → an alert at 70 in a 60 zone. */
    public static final int[] SPEEDING_THRESHOLDS = {0, 5, 10, 15, 18, 20, 25, 30};

    public final SettingsAlertsActivity activity;
    public final int kind;

    public AlertsItemClickListener(SettingsAlertsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        SettingsAlertsActivity act = this.activity;
        AppSettings settings = act.settings;
        switch (kind) {
            case 0: {
                String[] items = new String[SPEEDING_THRESHOLDS.length];
                // Stays -1 when the stored threshold is not in the table, so no row is
                // preselected.
                int checked = -1;
                for (int i = 0; i < items.length; i++) {
                    // A non-breaking space keeps the number and the unit together on one line.
                    items[i] = SPEEDING_THRESHOLDS[i] + "\u00a0" + act.getString(R.string.kph);
                    if (SPEEDING_THRESHOLDS[i] == settings.getAlertSpeedingThreshold()) checked = i;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle(R.string.settings_additional_alert_speeding_threshold_description);
                // Passing this makes a row tap call onClick(DialogInterface, int), which saves the
                // choice at once; the picker has no OK button.
                builder.setSingleChoiceItems(items, checked, this);
                builder.setNegativeButton(R.string.btn_cancel, null);
                act.dialog = builder.show();
                break;
            }
            case 1: {
                // Position 0 is auto (stored as 0); positions 1..10 are 300..1200 m.
                String[] items = new String[11];
                items[0] = act.getString(R.string.settings_additional_alert_distance_auto);
                for (int i = 1; i < items.length; i++) {
                    items[i] = (200 + 100 * i) + " " + act.getString(R.string.meters);
                }
                int distance = settings.getAlertDistance();
                // Maps the stored metres to a row: 0 gives row 0 (auto), 500 gives (500 - 200) /
                // 100 = 3, and 1200 gives 10.
                int checked = distance == 0 ? 0 : (distance - 200) / 100;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle(R.string.settings_additional_alert_distance_description);
                // There is no row listener here, because the selection is read when OK is pressed.
                builder.setSingleChoiceItems(items, checked, null);
                builder.setPositiveButton(R.string.btn_ok, new MultiActionClickListener(2, act));
                builder.setNegativeButton(R.string.btn_cancel, null);
                act.dialog = builder.show();
                break;
            }
            case 2:
                // A speed camera's voice alert, as RadarController queues it.
                act.soundPlayer.playCamAlert((short) 1, 1, 60, 0, false, settings.getRelativeVolume(), settings.getSoundChannel(), settings.getRequestAudioFocus());
                break;
            case 3:
                // Kinds 3 and 4 play files through the queue, and the default branch also catches
                // any kind above 4.
                playSound("beep.mp3");
                break;
            default:
                playSound("alert.mp3");
                break;
        }
    }

    /** The speeding-threshold choice: saved at once, then the screen repaints. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings settings = activity.settings;
        // which is the tapped row, so it indexes the same table the rows were built from: row 2
        // stores 10. The field is set directly and then persisted by saveSettings.
        settings.alertSpeedingThreshold = SPEEDING_THRESHOLDS[which];
        settings.saveSettings();
        activity.refreshSettings();
        dialog.dismiss();
    }

    /**
     * Queues the file name. Only when no player exists does it copy the volume, stream and focus
     * settings and start playback; otherwise it just adds the name to pendingSounds.
     */
    private void playSound(String name) {
        AppSettings settings = activity.settings;
        activity.soundPlayer.pendingSounds.add(name);
        if (activity.soundPlayer.mediaPlayer == null) {
            activity.soundPlayer.volumeScale = settings.getRelativeVolume();
            activity.soundPlayer.audioStream = settings.getSoundChannel();
            activity.soundPlayer.focusRequested = settings.getRequestAudioFocus();
            activity.soundPlayer.playNext();
        }
    }
}
