/*
 * Builds a single-choice list of percentage labels from FACTORS, pre-checks the entry that matches
 * speedCalibration, and handles a tap. On a tap it writes the chosen factor into AppSettings,
 * saves it, asks the host screen to refresh and closes. speedCalibration must be set before
 * show(), because onCreateDialog reads it only once, when the dialog is built.
 */
package dialogs;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import support.CheckHandler;

/**
 * Speed-calibration picker of the settings screen. speedCalibration is the factor the GPS speed is
 * multiplied by before it is shown, for example 1.05 shows 105 for a GPS speed of 100; the caller
 * sets it before show(). The choice is saved at once and the host screen repaints.
 */
public class SpeedCalibrationDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /** Offered factors, from -5 % to +15 % in steps of 1 %. */
    public static final float[] FACTORS = {0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1.00f, 1.01f, 1.02f, 1.03f, 1.04f, 1.05f,
            1.06f, 1.07f, 1.08f, 1.09f, 1.10f, 1.11f, 1.12f, 1.13f, 1.14f, 1.15f};

    public float speedCalibration = 1.05f;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = new String[FACTORS.length];
        int checked = -1;
        for (int i = 0; i < FACTORS.length; i++) {
            // Rounding absorbs float error. 1.05f - 1f is 0.04999995, and times 100 that gives
            // 4.999995, which rounds to 5 and shows as "+5 %". 1.00 shows "+0 %" and 0.95 shows
            // "-5 %".
            int percent = Math.round((FACTORS[i] - 1f) * 100f);
            items[i] = String.format(Locale.US, "%+d %%", percent);
            // The floats are compared with a tolerance instead of ==. A value that is not in
            // FACTORS leaves checked at -1, so no item starts selected.
            if (Math.abs(FACTORS[i] - speedCalibration) < 0.001f) checked = i;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_speed_calibration)
                .setSingleChoiceItems(items, checked, this)
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings settings = AppSettings.getInstance();
        // which is the tapped row, so it indexes FACTORS in the same order the labels were built.
        speedCalibration = FACTORS[which];
        settings.speedCalibration = speedCalibration;
        settings.saveSettings();
        if (getActivity() instanceof CheckHandler) ((SettingsActivity) getActivity()).refreshSettings();
        // A single-choice list does not close on a tap, so the dialog is dismissed here. Cancel
        // has a null listener and only closes the dialog.
        dialog.dismiss();
    }
}
