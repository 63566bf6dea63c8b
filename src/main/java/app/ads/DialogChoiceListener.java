package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.CheckableItemList;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import model.CheckableItem;
import util.LinkUtils;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final int action;
    public final KeyEvent.Callback _this;
    public final Object additional1;
    public final Object additional2;

    public DialogChoiceListener(KeyEvent.Callback _this, Object additional1, Object additional2, int action) {
        this.action = action;
        this._this = _this;
        this.additional1 = additional1;
        this.additional2 = additional2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                MainActivity activity = (MainActivity) _this;
                SharedPreferences preferences = (SharedPreferences) additional1;
                Context context = (Context) additional2;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isAppRatedByUser", true);
                editor.apply();
                activity.settings.getUseBetaServer().booleanValue();
                LinkUtils.openUrl(context, context.getString(R.string.url_google_play_hud_speed_lite));
                break;
            }
            case 1: {
                SettingsActivity activity = (SettingsActivity) _this;
                String[] names = (String[]) additional1;
                boolean[] checkedStates = (boolean[]) additional2;
                AppSettings settings = activity.settings;
                if (settings.checkableItems.items.size() == names.length) {
                    for (int index = 0; index < names.length; index++) {
                        boolean checked = checkedStates[index];
                        CheckableItemList itemList = settings.checkableItems;
                        if (itemList.items.size() > index) {
                            CheckableItem item = (CheckableItem) itemList.items.get(index);
                            item.checked = checked;
                            itemList.items.set(index, item);
                            itemList.save();
                        }
                    }
                }
                break;
            }
            default:
                final EditText viewUserName = (EditText) _this;
                final EditText viewPassword = (EditText) additional1;
                final HttpAuthHandler handler = (HttpAuthHandler) additional2;
                handler.proceed(
                        viewUserName.getText().toString(),
                        viewPassword.getText().toString());
                break;
        }
    }
}
