/*
 * Shows three levels and maps them to two stored flags. On open, the checked item is worked out
 * from the flags; on a tap, the flags are set from the tapped item.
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

import support.LifecycleHook;

/**
 * Sensitivity picker of the settings screen (pro only; SettingsClickListener checks). Min shows
 * objects from every author, normal only those of high-rank authors, max also hides those of
 * newcomers. The choice is saved at once and the host screen repaints.
 */
public class SensitivityDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppSettings settings = AppSettings.getInstance();
        String[] items = {getString(R.string.sensitivity_level_min), getString(R.string.sensitivity_level_normal), getString(R.string.sensitivity_level_max)};
        // onlyNonNewbie takes precedence over onlyHighRank: if it is true, alone or with the other
        // flag, max (2) is checked.
        int checked = settings.getOnlyNonNewbie() ? 2 : (settings.getOnlyHighRank() ? 1 : 0);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_sensitivity_description)
                .setSingleChoiceItems(items, checked, this)
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings settings = AppSettings.getInstance();
        // Trace: min (0) clears both flags, normal (1) sets only onlyHighRank, and max (2) sets
        // both.
        settings.onlyHighRank = which >= 1;
        settings.onlyNonNewbie = which == 2;
        settings.saveSettings();
        // The repaint runs only when the host activity implements LifecycleHook.
        if (getActivity() instanceof LifecycleHook) ((SettingsActivity) getActivity()).refreshSettings();
        // Tapping an item closes the dialog at once; Cancel leaves the flags as they were.
        dialog.dismiss();
    }
}
