/*
 * Handles a dialog button press by branching on the action code; the owner and the two extra
 * objects are cast to types that depend on that code. Code 0 marks the app as rated in the given
 * preferences and opens the URL from a string resource through GeoUtils.openUrl. Code 1 copies a
 * multi-choice dialog's checked states onto the stored Bluetooth device list. Any other code sends
 * the typed user name and password to an HTTP auth handler. Each branch casts its arguments
 * without checks, so a caller passing the wrong types for a code gets a ClassCastException.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.DeviceStorage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import bluetooth.BluetoothDevice2;
import app.holder.GeoUtils;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final int action;
    public final KeyEvent.Callback owner;
    public final Object additional1;
    public final Object additional2;

    public DialogChoiceListener(KeyEvent.Callback owner, Object additional1, Object additional2, int action) {
        this.action = action;
        this.owner = owner;
        this.additional1 = additional1;
        this.additional2 = additional2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                MainActivity activity = (MainActivity) owner;
                SharedPreferences preferences = (SharedPreferences) additional1;
                Context context = (Context) additional2;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isAppRatedByUser", true);
                editor.apply();
                activity.settings.getUseBetaServer().booleanValue();
                GeoUtils.openUrl(context, context.getString(R.string.url_google_play_hud_speed_lite));
                break;
            }
            case 1: {
                SettingsActivity activity = (SettingsActivity) owner;
                String[] names = (String[]) additional1;
                boolean[] checkedStates = (boolean[]) additional2;
                AppSettings settings = activity.settings;
                // States are applied only when the device count equals the number of dialog
                // entries, so a list that changed size since the dialog was built is left as it
                // was.
                if (settings.deviceList.devices.size() == names.length) {
                    for (int index = 0; index < names.length; index++) {
                        boolean checked = checkedStates[index];
                        DeviceStorage itemList = settings.deviceList;
                        if (itemList.devices.size() > index) {
                            BluetoothDevice2 item = itemList.devices.get(index);
                            item.enabled = checked;
                            itemList.devices.set(index, item);
                            // The whole list is saved after each item, so a list of 3 devices is
                            // written 3 times.
                            itemList.save();
                        }
                    }
                }
                break;
            }
            default:
                final EditText viewUserName = (EditText) owner;
                final EditText viewPassword = (EditText) additional1;
                final HttpAuthHandler handler = (HttpAuthHandler) additional2;
                // The handler receives the text the two fields hold at the moment of the click.
                handler.proceed(
                        viewUserName.getText().toString(),
                        viewPassword.getText().toString());
                break;
        }
    }
}
