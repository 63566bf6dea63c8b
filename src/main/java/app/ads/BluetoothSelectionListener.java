/*
 * Receives multi-choice dialog toggles and does nothing with them, since the click handler's body
 * is empty.
 */
package app.ads;

import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

public final class BluetoothSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
    }
}
