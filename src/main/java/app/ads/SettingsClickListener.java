/*
 * Opens the settings screen's sub-screens and choice dialogs when one of its rows is clicked; the
 * option passed at construction picks the row. Some options start another activity, others build
 * an AlertDialog preselected from the current AppSettings values and give its OK button to
 * ChoiceClickListener, DialogChoiceListener or SettingsDialogClickListener. Every choice
 * AlertDialog is stored in the activity's dialog field before it is shown, and the fragment
 * dialogs in their own activity fields. Options 4, 5, 10 and the default case do nothing without
 * pro access.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.DeviceStorage;
import air.StrelkaSD.Settings.NavigatorIconMap;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.SettingsCarAuto;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.SettingsNotificationsMode;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dialogs.DialogHolder;
import dialogs.SensitivityDialog;
import dialogs.SoundLevelDialog;
import dialogs.SpeedCalibrationDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Values 0 to 12 each select one row; any other value falls to the default case, the vehicle
     * mode picker.
     */
    public final int option;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Holds the preselected position for the auto turn-off dialog in option 10.
        int i;
        switch (this.option) {
            case 0:
                // Options 0, 1, 11 and 12 only start another settings activity and read nothing
                // from AppSettings.
                this.activity.startActivity(new Intent(this.activity, SettingsNotificationsMode.class));
                return;
            case 1:
                this.activity.startActivity(new Intent(this.activity, SettingsInterfaceActivity.class));
                return;
            case 2:
                AppSettings appSettings = this.activity.settings;
                // With no devices stored there is nothing to pick, so only an information dialog
                // is shown, and the activity's dialog field is left as it was.
                if (appSettings.deviceList.devices.size() == 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
                    alertDialogBuilder.setTitle(R.string.dialog_auto_start_bluetooth_no_devices);
                    alertDialogBuilder.setMessage(R.string.dialog_auto_start_bluetooth_no_devices_description);
                    // Got it has no listener, so it only closes this dialog.
                    alertDialogBuilder.setNegativeButton(R.string.btn_got_it, null);
                    alertDialogBuilder.show();
                    return;
                }
                DeviceStorage deviceStorage = appSettings.deviceList;
                int size = deviceStorage.devices.size();
                String[] deviceNames = new String[size];
                for (int index = 0; index < deviceStorage.devices.size(); index++) {
                    // Each label is the device name and address joined by a space, so two devices
                    // with the same name still differ in the list; position i in the dialog is
                    // device i.
                    deviceNames[index] = deviceStorage.devices.get(index).name + " " + deviceStorage.devices.get(index).address;
                }
                // Initial checks mirror each device's selected flag. The same array object goes to
                // the builder and to DialogChoiceListener, so anything written into it
                // while the dialog is open is what the OK handler reads.
                boolean[] deviceChecks = new boolean[size];
                for (int index = 0; index < size; index++) {
                    deviceChecks[index] = deviceStorage.devices.get(index).enabled;
                }
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this.activity);
                alertDialogBuilder2.setTitle(this.activity.getResources().getString(R.string.settings_auto_start_bluetooth_devices));
                BluetoothSelectionListener multiChoiceListener = new BluetoothSelectionListener();
                alertDialogBuilder2.setMultiChoiceItems(deviceNames, deviceChecks, multiChoiceListener);
                alertDialogBuilder2.setPositiveButton(this.activity.getResources().getString(R.string.btn_ok), new DialogChoiceListener(this.activity, deviceNames, deviceChecks, 1));
                // Cancel has no listener of its own, so it only closes the dialog.
                alertDialogBuilder2.setNegativeButton(this.activity.getResources().getString(R.string.btn_cancel), null);
                SettingsActivity settingsActivity = this.activity;
                // The dialog is created first and shown only after it is stored, so the field is
                // set before any click on it can arrive.
                AlertDialog devicesDialog = alertDialogBuilder2.create();
                settingsActivity.dialog = devicesDialog;
                devicesDialog.show();
                return;
            case 3:
                // Arrays.asList only wraps the array for indexOf; the list and the array keep the
                // same order.
                List countryList = Arrays.asList(AppSettings.countryCodes);
                String[] countryCodes = AppSettings.countryCodes;
                // indexOf gives -1 when the stored country is not among countryCodes, and a
                // checked position of -1 opens the list with nothing selected.
                int indexOf = countryList.indexOf(this.activity.settings.getDataBaseCountry());
                ArrayList countryNames = new ArrayList();
                for (String countryCode : countryCodes) {
                    // Each country name is the string resource whose name is "country_" joined
                    // with the code by Clock.concat. A code with no such resource makes
                    // getIdentifier return 0, and getString then throws
                    // Resources.NotFoundException.
                    countryNames.add(this.activity.getResources().getString(this.activity.getResources().getIdentifier(Clock.concat("country_", countryCode), "string", this.activity.getPackageName())));
                }
                AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(this.activity);
                alertDialogBuilder3.setTitle(this.activity.getResources().getString(R.string.select_country));
                // List positions follow the order of countryCodes, the same array given to
                // ChoiceClickListener, so position i stands for countryCodes[i].
                alertDialogBuilder3.setSingleChoiceItems((CharSequence[]) countryNames.toArray(new String[countryNames.size()]), indexOf, null);
                alertDialogBuilder3.setPositiveButton(this.activity.getResources().getString(R.string.btn_ok), new ChoiceClickListener(this.activity, countryCodes, 1));
                alertDialogBuilder3.setNegativeButton(this.activity.getResources().getString(R.string.btn_cancel), null);
                SettingsActivity settingsActivity2 = this.activity;
                AlertDialog countryDialog = alertDialogBuilder3.create();
                settingsActivity2.dialog = countryDialog;
                countryDialog.show();
                return;
            case 4:
                AppSettings appSettings2 = this.activity.settings;
                // Without pro access the click is ignored and no dialog opens.
                if (appSettings2.hasProAccess()) {
                    List navigatorList = Arrays.asList(NavigatorIconMap.NAVIGATOR_IDS);
                    String[] navigatorIds = NavigatorIconMap.NAVIGATOR_IDS;
                    // As with countries, a stored navigator outside NAVIGATOR_IDS gives -1 and no
                    // preselected item.
                    int indexOf2 = navigatorList.indexOf(appSettings2.getNavigatorLaunch());
                    ArrayList navigatorNames = new ArrayList();
                    for (String navigatorId : navigatorIds) {
                        // Here the navigator id itself is the string resource name, with no
                        // prefix.
                        navigatorNames.add(this.activity.getString(this.activity.getResources().getIdentifier(navigatorId, "string", this.activity.getPackageName())));
                    }
                    AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(this.activity);
                    alertDialogBuilder4.setTitle(this.activity.getResources().getString(R.string.select_navigator));
                    alertDialogBuilder4.setSingleChoiceItems((CharSequence[]) navigatorNames.toArray(new String[0]), indexOf2, null);
                    // ChoiceClickListener gets option 0 for the navigator list and option 1 for
                    // the country list, each with the array its list was built from.
                    alertDialogBuilder4.setPositiveButton(this.activity.getResources().getString(R.string.btn_ok), new ChoiceClickListener(this.activity, navigatorIds, 0));
                    alertDialogBuilder4.setNegativeButton(this.activity.getResources().getString(R.string.btn_cancel), null);
                    SettingsActivity settingsActivity3 = this.activity;
                    AlertDialog navigatorDialog = alertDialogBuilder4.create();
                    settingsActivity3.dialog = navigatorDialog;
                    navigatorDialog.show();
                    return;
                }
                return;
            case 5:
                if (this.activity.settings.hasProAccess()) {
                    // SensitivityDialog gets no values from this listener; it is shown as a
                    // fragment under the tag sensitivityDialog.
                    new SensitivityDialog().show(this.activity.getSupportFragmentManager(), "sensitivityDialog");
                    return;
                }
                return;
            case 6:
                SettingsActivity settingsActivity4 = this.activity;
                settingsActivity4.speedCalibrationDialog = new SpeedCalibrationDialog();
                AppSettings appSettings3 = settingsActivity4.settings;
                // Loads the settings first when the loaded flag is still false, so
                // speedCalibration is not read before loading.
                if (!appSettings3.loaded) {
                    appSettings3.loadSettings();
                }
                // The dialog is kept on the activity in speedCalibrationDialog, and the calibration is
                // set on it before it is shown.
                settingsActivity4.speedCalibrationDialog.speedCalibration = appSettings3.speedCalibration;
                this.activity.speedCalibrationDialog.show(this.activity.getSupportFragmentManager(), "speedCalibrationDialog");
                return;
            case 7:
                // Order matters: hudColor is stored as position plus one, so green is 1 and fire
                // red is 10, and reordering this array changes which color a stored number means.
                String[] colorNames = {this.activity.getResources().getString(R.string.hud_green), this.activity.getResources().getString(R.string.hud_orange), this.activity.getResources().getString(R.string.hud_red), this.activity.getResources().getString(R.string.hud_pink), this.activity.getResources().getString(R.string.hud_cyan), this.activity.getResources().getString(R.string.hud_blue), this.activity.getResources().getString(R.string.hud_magenta), this.activity.getResources().getString(R.string.hud_white), this.activity.getResources().getString(R.string.hud_emerald), this.activity.getResources().getString(R.string.hud_fire_red)};
                AlertDialog.Builder alertDialogBuilder5 = new AlertDialog.Builder(this.activity);
                alertDialogBuilder5.setTitle(this.activity.getResources().getString(R.string.select_color));
                SettingsActivity settingsActivity5 = this.activity;
                AppSettings appSettings4 = settingsActivity5.settings;
                if (!appSettings4.loaded) {
                    appSettings4.loadSettings();
                }
                // Stored hudColor is 1-based and list positions are 0-based; for example, hudColor
                // 3 preselects position 2, red. SettingsDialogClickListener option 4 adds the 1
                // back on OK.
                alertDialogBuilder5.setSingleChoiceItems(colorNames, appSettings4.hudColor - 1, null);
                alertDialogBuilder5.setPositiveButton(this.activity.getResources().getString(R.string.btn_ok), new SettingsDialogClickListener(settingsActivity5, 4));
                alertDialogBuilder5.setNegativeButton(this.activity.getResources().getString(R.string.btn_cancel), null);
                SettingsActivity settingsActivity6 = this.activity;
                AlertDialog colorDialog = alertDialogBuilder5.create();
                settingsActivity6.dialog = colorDialog;
                colorDialog.show();
                return;
            case 8:
                SettingsActivity settingsActivity7 = this.activity;
                settingsActivity7.soundLevelDialog = new SoundLevelDialog();
                AppSettings appSettings5 = settingsActivity7.settings;
                // The volume and the channel are copied into the new fragment before show, so it
                // opens with the stored values; option 9 does the same for DialogHolder.
                settingsActivity7.soundLevelDialog.relativeVolume = appSettings5.getRelativeVolume();
                this.activity.soundLevelDialog.soundChannel = appSettings5.getSoundChannel();
                this.activity.soundLevelDialog.show(this.activity.getSupportFragmentManager(), "soundLevelDialog");
                return;
            case 9:
                SettingsActivity settingsActivity8 = this.activity;
                settingsActivity8.dialogHolder = new DialogHolder();
                AppSettings appSettings6 = settingsActivity8.settings;
                settingsActivity8.dialogHolder.soundChannel = appSettings6.getSoundChannel();
                this.activity.dialogHolder.relativeVolume = appSettings6.getRelativeVolume();
                this.activity.dialogHolder.show(this.activity.getSupportFragmentManager(), "soundChannelDialog");
                return;
            case 10:
                AppSettings appSettings7 = this.activity.settings;
                if (appSettings7.hasProAccess()) {
                    // A fixed list of six labels: never, then 10, 15, 20, 30 and 60 with the
                    // localized minute unit after the number.
                    String[] timeoutNames = {this.activity.getString(R.string.never), "10 " + this.activity.getString(R.string.min), "15 " + this.activity.getString(R.string.min), "20 " + this.activity.getString(R.string.min), "30 " + this.activity.getString(R.string.min), "60 " + this.activity.getString(R.string.min)};
                    // Maps the stored timeout in milliseconds to a list position: 600000 ms (10
                    // min) is 1, up to 3600000 ms (60 min) at 5. Any other value, 0 among them,
                    // selects 0, never; SettingsDialogClickListener option 0 maps positions back
                    // to the same numbers.
                    switch (appSettings7.getAutoTurnOffTimeout()) {
                        case 600000:
                            i = 1;
                            break;
                        case 900000:
                            i = 2;
                            break;
                        case 1200000:
                            i = 3;
                            break;
                        case 1800000:
                            i = 4;
                            break;
                        case 3600000:
                            i = 5;
                            break;
                        default:
                            i = 0;
                            break;
                    }
                    AlertDialog.Builder alertDialogBuilder6 = new AlertDialog.Builder(this.activity);
                    alertDialogBuilder6.setTitle(this.activity.getResources().getString(R.string.settings_auto_turn_off_dialog_title));
                    alertDialogBuilder6.setSingleChoiceItems(timeoutNames, i, null);
                    alertDialogBuilder6.setPositiveButton(this.activity.getResources().getString(R.string.btn_ok), new SettingsDialogClickListener(this.activity, 0));
                    alertDialogBuilder6.setNegativeButton(this.activity.getResources().getString(R.string.btn_cancel), null);
                    SettingsActivity settingsActivity9 = this.activity;
                    AlertDialog turnOffDialog = alertDialogBuilder6.create();
                    settingsActivity9.dialog = turnOffDialog;
                    turnOffDialog.show();
                    return;
                }
                return;
            case 11:
                this.activity.startActivity(new Intent(this.activity, SettingsAlertsActivity.class));
                return;
            case 12:
                this.activity.startActivity(new Intent(this.activity, SettingsCarAuto.class));
                return;
            default:
                AppSettings appSettings8 = this.activity.settings;
                if (appSettings8.hasProAccess()) {
                    String[] vehicleModeNames = {this.activity.getString(R.string.settings_additional_vehicle_mode_car), this.activity.getString(R.string.settings_additional_vehicle_mode_bike), this.activity.getString(R.string.settings_additional_vehicle_mode_truck)};
                    // Stored mode 2 selects position 1 (bike) and 3 selects position 2 (truck); 1
                    // or any other byte selects 0 (car). SettingsDialogClickListener option 1
                    // writes 1, 2 or 3 back.
                    byte vehicleMode = appSettings8.getVehicleMode();
                    int selectedMode = 0;
                    if (vehicleMode != 2) {
                        if (vehicleMode == 3) {
                            selectedMode = 2;
                        }
                    } else {
                        selectedMode = 1;
                    }
                    AlertDialog.Builder alertDialogBuilder7 = new AlertDialog.Builder(this.activity);
                    alertDialogBuilder7.setTitle(this.activity.getResources().getString(R.string.dialog_vehicle_mode));
                    alertDialogBuilder7.setSingleChoiceItems(vehicleModeNames, selectedMode, null);
                    alertDialogBuilder7.setPositiveButton(this.activity.getResources().getString(R.string.btn_ok), new SettingsDialogClickListener(this.activity, 1));
                    alertDialogBuilder7.setNegativeButton(this.activity.getResources().getString(R.string.btn_cancel), null);
                    SettingsActivity settingsActivity10 = this.activity;
                    AlertDialog vehicleModeDialog = alertDialogBuilder7.create();
                    settingsActivity10.dialog = vehicleModeDialog;
                    vehicleModeDialog.show();
                    return;
                }
                return;
        }
    }
}
