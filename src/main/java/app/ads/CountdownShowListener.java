package app.ads;

import air.StrelkaSD.MainActivity;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class CountdownShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;

    public CountdownShowListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The navigator dialog has only a negative (cancel) button, so the countdown goes on it.
     * The button's current text plus " (%1$d)", for example "OK (%1$d)", is handed with
     * the button to CountdownDialogTimer as a format string with one integer slot.
     */
    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        String format = button.getText().toString() + " (%1$d)";
        new CountdownDialogTimer(this, dialog, button, format).start();
    }
}
