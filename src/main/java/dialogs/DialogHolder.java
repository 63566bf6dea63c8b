/*
 * Single-choice dialog that maps list positions to stream constants through CHANNELS. On open it
 * finds the position of soundChannel; on a tap it stores the constant at the tapped position.
 * Tapping an item saves and closes the dialog, and Cancel closes it without saving.
 */
package dialogs;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import support.ResultListener;

/**
 * Sound-channel picker of the settings screen: the audio stream the alerts play on
 * (AudioManager.STREAM_*, stored as AppSettings.soundChannel). The caller sets soundChannel and
 * relativeVolume before show(). The choice is saved at once and the host screen repaints.
 */
public class DialogHolder extends DialogFragment implements DialogInterface.OnClickListener {
    /** The streams offered, in list order. */
    public static final int[] CHANNELS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_SYSTEM};

    /**
     * Must hold one of the CHANNELS values for an item to start checked.
     */
    public int soundChannel = 1;
    public float relativeVolume = 1.0f;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The labels must stay in the same order as CHANNELS, since the tapped position indexes
        // both.
        String[] items = {getString(R.string.sound_channel_music), getString(R.string.sound_channel_notification),
                getString(R.string.sound_channel_alarm), getString(R.string.sound_channel_voice_call), getString(R.string.sound_channel_system)};
        // -1 means no item starts checked, which happens when soundChannel matches no entry.
        int checked = -1;
        for (int i = 0; i < CHANNELS.length; i++) {
            // The streams are distinct, so at most one position matches.
            if (CHANNELS[i] == soundChannel) checked = i;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_sound_channel)
                .setSingleChoiceItems(items, checked, this)
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings settings = AppSettings.getInstance();
        soundChannel = CHANNELS[which];
        // The stream constants are small, so the byte cast keeps them intact.
        settings.soundChannel = (byte) soundChannel;
        // Saved before the screen repaints, so the refresh shows the stored value.
        settings.saveSettings();
        if (getActivity() instanceof ResultListener) ((SettingsActivity) getActivity()).refreshSettings();
        // A single-choice list does not close on its own, so the tap handler dismisses it.
        dialog.dismiss();
    }
}
