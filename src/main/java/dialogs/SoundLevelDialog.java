/*
 * Builds a 0-100 slider in code and converts between it and a 0..1 fraction. The fraction times
 * 100 sets the starting position, and the position divided by 100 is saved on OK.
 */
package dialogs;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import support.ClickHandler;

/**
 * Sound-level slider of the settings screen. relativeVolume is the alert volume from 0 to 1
 * relative to the stream's volume, soundChannel the stream it plays on; the caller sets both before
 * show(). OK saves the volume and the host screen repaints.
 */
public class SoundLevelDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public float relativeVolume = 1.0f;
    public int soundChannel = 1;
    /**
     * Created in onCreateDialog and read in onClick, so onClick relies on the dialog having been
     * built.
     */
    public SeekBar volumeBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        volumeBar = new SeekBar(requireContext());
        volumeBar.setMax(100);
        // Rounded to the nearest step: 0.756 shows as 76.
        volumeBar.setProgress(Math.round(relativeVolume * 100f));
        // 24 dp converted to pixels: at a density of 2.0 that is 48 px on each side.
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        volumeBar.setPadding(padding, padding, padding, padding);
        // Only OK has a listener; Cancel and dismissal keep the saved volume.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_sound_level)
                .setView(volumeBar)
                .setPositiveButton(R.string.btn_ok, this)
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings settings = AppSettings.getInstance();
        // A position of 35 saves 0.35; the slider cannot go below 0 or above 100.
        relativeVolume = volumeBar.getProgress() / 100f;
        settings.relativeVolume = relativeVolume;
        settings.saveSettings();
        // The repaint happens only when the host implements ClickHandler.
        if (getActivity() instanceof ClickHandler) ((SettingsActivity) getActivity()).refreshSettings();
    }
}
