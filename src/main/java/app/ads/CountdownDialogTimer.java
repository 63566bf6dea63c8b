/*
 * Counts down three seconds while a dialog is showing. Every half second it rewrites a button's
 * label with the seconds left. When time runs out it dismisses the dialog and starts navigation
 * through the owner's activity. If the dialog is closed early, the next tick cancels the timer, so
 * navigation is not started.
 */
package app.ads;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class CountdownDialogTimer extends CountDownTimer {
    public final CountdownShowListener owner;
    public final DialogInterface dialog;
    public final Button button;
    public final String message;

    public CountdownDialogTimer(CountdownShowListener owner, DialogInterface dialog, Button button, String message) {
        super(3000, 500);
        this.owner = owner;
        this.dialog = dialog;
        this.button = button;
        this.message = message;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (((AlertDialog) this.dialog).isShowing()) {
            // Integer division rounds down, so adding one shows 3 at 2500 ms left, 2 at 1500 ms
            // and 1 at 500 ms.
            long secondsLeft = 1 + millisUntilFinished / 1000;
            // The %1$d placeholder is swapped by plain text replacement, not by String.format.
            button.setText(message.replace("%1$d", String.valueOf(secondsLeft)));
        } else {
            this.cancel();
        }

    }

    @Override
    public final void onFinish() {
        if (((AlertDialog) this.dialog).isShowing()) {
            this.dialog.dismiss();
            this.owner.activity.launchNavigator();
        }
    }
}
