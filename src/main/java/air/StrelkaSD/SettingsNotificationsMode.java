/*
 * A notification-mode screen with a global "always" switch, a presets item and one row for each
 * camera type returned by settings.getNotificationTypes(). onCreate builds the rows at run time
 * and records each row view and its camera type at the same index of two parallel lists.
 * refreshModes uses those lists to paint each row's mode text and colour from AppSettings, and it
 * runs after the rows are built, on start and on resume.
 */
package air.StrelkaSD;

import app.ads.NextButtonClickListener;
import app.ads.ToggleListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemCamType;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.hud.ClickActionHandler;

import app.camera.CameraTypes;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

public class SettingsNotificationsMode extends BaseActivity {
    public Switch alwaysSwitch;
    public ItemMenuDescriptionView presetsItem;
    /**
     * Parallel to camTypeIds: index i in both lists is the same row, so both are filled and
     * cleared together.
     */
    public final ArrayList<ItemCamType> camTypeViews = new ArrayList<>();
    public final ArrayList<Integer> camTypeIds = new ArrayList<>();
    public final AppSettings settings = AppSettings.getInstance();
    public AlertDialog dialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification_mode);
        ActionBar ab = getActionBarHost();
        // Unlike the other settings screens, a missing action bar only skips the title here.
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.settings_notification_mode));
        }
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        alwaysSwitch = findViewById(R.id.settings_item_alert_always).findViewById(R.id.btn_switch);
        presetsItem = findViewById(R.id.settings_item_notifications_mode_presets);
        LinearLayout camContainer = findViewById(R.id.cam_types_container);
        // Any children the layout defines are removed, so the container holds only the generated
        // rows, in the order of getNotificationTypes().
        camContainer.removeAllViews();
        camTypeViews.clear();
        camTypeIds.clear();
        int[] notificationTypes = settings.getNotificationTypes();
        for (int camType : notificationTypes) {
            ItemCamType camView = new ItemCamType(this);
            // The rows reuse ItemCamType but hide its radio button, since here a row opens a mode
            // choice rather than being selected itself.
            camView.radioButton.setVisibility(View.GONE);
            camView.setImage(CameraTypes.getDrawableId(this, camType));
            String labelText = CameraTypes.getLabel(this, camType);
            // these camera types may also control the current speed
            if (camType == 4 ||
                    camType == 41 ||
                    camType == 42 ||
                    camType == 43) {
                // Adds a space and the speed-control text after the type's label, for example
                // "label" plus " " plus the extra text for type 41.
                labelText += ' ' + getString(R.string.notification_mode_current_speed_control_possible);
            }
            camView.setText(labelText);
            // The handler receives this row's camera type and action 2, which tie the click to the
            // right type.
            camView.setOnClickListener(new ClickActionHandler(this, camType, 2));
            camTypeViews.add(camView);
            camTypeIds.add(camType);
            camContainer.addView(camView);
        }

        // Action 1 of ToggleListener belongs to this screen's global switch.
        alwaysSwitch.setOnCheckedChangeListener(new ToggleListener(1, this));
        presetsItem.setOnClickListener(new NextButtonClickListener(1, this));

        // Paints the freshly built rows once, since the views start with no mode text.
        refreshModes();
    }

    /**
     * Clears the global always flag and sets every listed type's mode to AlertMode.always. The
     * views are not touched, so refreshModes has to run afterwards for the rows to show the
     * change.
     */
    public final void setAllNotificationModesAlways() {
        settings.setAlertAlways(false);
        int[] notificationTypes = settings.getNotificationTypes();
        for (int camType : notificationTypes) {
            settings.setNotificationMode(camType, AlertMode.always);
        }
    }
    public final void refreshModes() {
        alwaysSwitch.setChecked(settings.getAlertAlways());

        for (int i = 0; i < camTypeViews.size(); i++) {
            // When the global flag is on, every row is deselected and shows the "always" text in
            // grey, whatever its own mode is.
            if (settings.getAlertAlways()) {
                camTypeViews.get(i).setSelected(false);
                camTypeViews.get(i).setNotificationModeText(getString(R.string.notification_mode_always));
                camTypeViews.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorLightGray));
            } else {
                camTypeViews.get(i).setSelected(true);
                // The choice follows the ordinal of AlertMode, so reordering its constants changes
                // which label each stored mode gets. For example, ordinal 3 shows the overspeed
                // text in orange. An ordinal outside 0 to 5 leaves the row's previous text and
                // colour.
                switch (settings.getNotificationMode(camTypeIds.get(i)).ordinal()) {
                    case 0:
                        camTypeViews.get(i).setNotificationModeText(getString(R.string.notification_mode_always));
                        camTypeViews.get(i).setItemNotificationModeColor(getResources().getColor(R.color.hudEmerald));
                        break;
                    case 1:
                        camTypeViews.get(i).setNotificationModeText(getString(R.string.notification_mode_always_with_beeper));
                        camTypeViews.get(i).setItemNotificationModeColor(getResources().getColor(R.color.hudEmerald));
                        break;
                    case 2:
                        camTypeViews.get(i).setNotificationModeText(getString(R.string.notification_mode_always_except_low_speed));
                        camTypeViews.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorOrange));
                        break;
                    case 3:
                        camTypeViews.get(i).setNotificationModeText(getString(R.string.notification_mode_overspeed));
                        camTypeViews.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorOrange));
                        break;
                    case 4:
                        camTypeViews.get(i).setNotificationModeText(getString(R.string.notification_mode_visualonly));
                        camTypeViews.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorRedLight));
                        break;
                    case 5:
                        camTypeViews.get(i).setNotificationModeText(getString(R.string.notification_mode_never));
                        camTypeViews.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorRedLight));
                        break;
                }
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshModes();
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshModes();
    }

    @Override
    public final void onStop() {
        // Dismissed only when it is non-null.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

}
