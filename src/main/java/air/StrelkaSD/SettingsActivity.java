/*
 * Builds the settings screen. It stores each row of the settings layout in a field and attaches
 * listener objects that carry this activity and an integer code. It then redraws switch positions,
 * descriptions, visibility and icons from the shared AppSettings singleton. onCreate must run
 * first, because refreshSettings and every listener rely on the fields it fills. refreshSettings
 * then runs on each onStart and onResume, so the screen shows the stored values again after coming
 * back from another screen. Results from other activities with request codes 100 to 102 become
 * delayed SettingsEnableRunnable calls, and showGpsBackgroundDialog keeps its dialog in a field so
 * onStop can dismiss it.
 */
package air.StrelkaSD;

import app.ads.SettingsCheckChangeListener;
import app.ads.SettingsClickListener;
import app.ads.SettingsDialogClickListener;
import app.ads.SettingsDialogListener;
import app.ads.SettingsEnableRunnable;
import app.ads.SettingsToggleListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.NavigatorIconMap;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;


import dialogs.DialogHolder;
import dialogs.SoundLevelDialog;
import dialogs.SpeedCalibrationDialog;

import support.CheckHandler;
import support.ClickHandler;
import support.LifecycleHook;
import support.ResultListener;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

import resources.ResourceUtils;

/**
 * Implements four callback interfaces; the listener, runnable and dialog-listener objects created
 * below all receive this activity, some of them twice.
 */
public class SettingsActivity extends BaseActivity implements LifecycleHook, CheckHandler, ClickHandler, ResultListener {

    /**
     * Assigned in the static initializer rather than inline, so it is not a compile-time constant
     * and other classes read the field instead of copying the value 0 into their own code.
     */
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    // shared settings and database
    public final AppSettings settings = AppSettings.getInstance();
    /**
     * Both references are taken once, when the activity is constructed; settings is the single
     * source that refreshSettings reads every time the screen is redrawn.
     */
    public final CameraDatabase database = CameraDatabase.INSTANCE;

    // dialogs
    public AlertDialog dialog;
    public DialogHolder dialogHolder;

    // views
    public ItemMenuDescriptionView notificationsModeItem;
    public ImageView notificationsModeIcon;
    public Switch voiceSwitch;
    public ItemMenuDescriptionView alertsItem;
    public View countryItem;
    public ImageView countryIcon;
    public TextView countryDescription;
    public ItemMenuDescriptionView sensitivityItem;
    public ItemMenuBooleanView databaseUpdateItem;
    public Switch databaseUpdateSwitch;
    public ItemMenuBooleanView ambushesUpdateItem;
    public Switch ambushesUpdateSwitch;
    public ItemMenuBooleanView ambushHeatItem;
    public Switch ambushHeatSwitch;
    public ItemMenuBooleanView betaServerItem;
    public Switch betaServerSwitch;
    public ItemMenuBooleanView showPopupItem;
    public Switch showPopupSwitch;
    public ItemMenuBooleanView showPopupButtonItem;
    public Switch showPopupButtonSwitch;
    public ItemMenuDescriptionView speedCalibrationItem;
    public ItemMenuDescriptionView navigatorLaunchItem;
    public TextView navigatorLaunchText;
    public ImageView navigatorLaunchIcon;
    public ItemMenuBooleanView navigatorSplitItem;
    public Switch navigatorSplitSwitch;
    public ItemMenuBooleanView autoStartItem;
    public Switch autoStartSwitch;
    public ItemMenuBooleanView autoStartBluetoothItem;
    public Switch autoStartBluetoothSwitch;
    public ItemMenuDescriptionView bluetoothDevicesItem;
    public ItemMenuBooleanView autoBackgroundItem;
    public Switch autoBackgroundSwitch;
    public ItemMenuBooleanView startHomeItem;
    public Switch startHomeSwitch;
    public ItemMenuDescriptionView colorItem;
    public ImageView colorIcon;
    public TextView colorText;
    public ItemMenuDescriptionView soundLevelItem;
    public ItemMenuDescriptionView soundChannelItem;
    public ItemMenuDescriptionView autoTurnOffItem;
    public TextView autoTurnOffText;
    public Switch audioFocusSwitch;
    public ItemMenuDescriptionView vehicleModeItem;
    public TextView vehicleModeTitle;
    public TextView vehicleModeDescription;
    public ImageView vehicleModeIcon;
    public ItemMenuDescriptionView interfaceMoreItem;
    public ItemMenuBooleanView gpsItem;
    public Switch gpsSwitch;
    public Switch networkSwitch;
    public Switch gpsShowAlwaysSwitch;
    public ItemMenuBooleanView showBumpsItem;
    public Switch showBumpsSwitch;
    public ItemMenuBooleanView criticalBumpsItem;
    public Switch criticalBumpsSwitch;
    public ItemMenuBooleanView largeBumpsItem;
    public Switch largeBumpsSwitch;
    public ItemMenuDescriptionView carAutoItem;

    /* ----------------------- ANDROID LIFECYCLE ---------------------- */

    public SoundLevelDialog soundLevelDialog;
    public SpeedCalibrationDialog speedCalibrationDialog;

    /**
     * Inflates the layout, looks up and stores every row and its inner widget, and only then
     * attaches the listeners. No setting value is read here; onStart fills the rows in right
     * afterwards through refreshSettings.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before any findViewById call, otherwise the lookups below return null.
        setContentView(R.layout.activity_settings);

        // setup toolbar
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.settings));
        // The status and navigation bar colors are set on this activity's window only.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // The alerts row only opens something on click and shows no stored value, so no inner
        // widget of it is kept.
        alertsItem = findViewById(R.id.settings_item_settings_alerts);

        // notifications mode
        notificationsModeItem = findViewById(R.id.settings_item_notifications_mode);
        // Rows share child ids such as item_icon, item_description and btn_switch, so each inner
        // widget is looked up on its own row; a lookup from the activity would return the first
        // match anywhere in the layout.
        notificationsModeIcon = notificationsModeItem.findViewById(R.id.item_icon);

        // voice / speak out
        voiceSwitch = findViewById(R.id.settings_item_voice)
                .findViewById(R.id.btn_switch);

        // database country
        countryItem = findViewById(R.id.settings_item_country);
        // The icon and the description are both kept because refreshSettings rewrites them from
        // the stored database country.
        countryIcon = countryItem.findViewById(R.id.item_icon);
        countryDescription = countryItem.findViewById(R.id.item_description);

        // sensitivity
        sensitivityItem = findViewById(R.id.settings_item_sensitivity);

        // database auto update
        databaseUpdateItem = findViewById(R.id.settings_item_database_auto_update);
        databaseUpdateSwitch = databaseUpdateItem.findViewById(R.id.btn_switch);

        // ambush auto update
        ambushesUpdateItem = findViewById(R.id.settings_item_ambushes_auto_update);
        ambushesUpdateSwitch = ambushesUpdateItem.findViewById(R.id.btn_switch);

        // ambush heat
        ambushHeatItem = findViewById(R.id.settings_item_database_ambush_heat);
        ambushHeatSwitch = ambushHeatItem.findViewById(R.id.btn_switch);

        // beta server
        betaServerItem = findViewById(R.id.settings_item_use_beta_server);
        betaServerSwitch = betaServerItem.findViewById(R.id.btn_switch);

        // show popup alert menu
        showPopupItem = findViewById(R.id.settings_item_show_popup);
        showPopupSwitch = showPopupItem.findViewById(R.id.btn_switch);

        // show popup speed menu
        showPopupButtonItem = findViewById(R.id.settings_item_show_popup_button);
        showPopupButtonSwitch = showPopupButtonItem.findViewById(R.id.btn_switch);

        // speed calibration
        speedCalibrationItem = findViewById(R.id.settings_item_speed_calibration);

        // navigator launch
        navigatorLaunchItem = findViewById(R.id.settings_item_navigator_launch);
        // The navigator row's text and icon are kept apart because refreshSettings sets one from a
        // string resource and the other from a drawable, both named by the stored navigator value.
        navigatorLaunchText = navigatorLaunchItem.findViewById(R.id.item_description);
        navigatorLaunchIcon = navigatorLaunchItem.findViewById(R.id.item_icon);

        // navigator split mode
        navigatorSplitItem = findViewById(R.id.settings_item_navigator_split_mode);
        navigatorSplitSwitch = navigatorSplitItem.findViewById(R.id.btn_switch);

        // autostart
        autoStartItem = findViewById(R.id.settings_item_auto_start);
        autoStartSwitch = autoStartItem.findViewById(R.id.btn_switch);

        // autostart on bluetooth
        autoStartBluetoothItem = findViewById(R.id.settings_item_auto_start_bluetooth);
        autoStartBluetoothSwitch = autoStartBluetoothItem.findViewById(R.id.btn_switch);

        // autostart bluetooth devices
        bluetoothDevicesItem = findViewById(R.id.settings_item_bluetooth_devices);

        // auto background start
        autoBackgroundItem = findViewById(R.id.settings_item_auto_background_start);
        autoBackgroundSwitch = autoBackgroundItem.findViewById(R.id.btn_switch);

        // start home screen
        startHomeItem = findViewById(R.id.settings_item_start_home_screen);
        startHomeSwitch = startHomeItem.findViewById(R.id.btn_switch);

        // color speed counter
        colorItem = findViewById(R.id.settings_item_color);
        colorIcon = colorItem.findViewById(R.id.item_icon);
        // colorIcon is later tinted rather than given a new drawable, so one background shows
        // every HUD color.
        colorText = colorItem.findViewById(R.id.item_description);

        // modes of interface
        interfaceMoreItem = findViewById(R.id.settings_item_interface_more);

        // sound, level
        soundLevelItem = findViewById(R.id.settings_item_sound_level);

        // sound, channel
        soundChannelItem = findViewById(R.id.settings_item_sound_channel);

        // auto turn off
        autoTurnOffItem = findViewById(R.id.settings_item_auto_turn_off);
        // Only the description is kept here; refreshSettings writes the timeout into it as minutes
        // or as never.
        autoTurnOffText = autoTurnOffItem.findViewById(R.id.item_description);

        // audio focus switch
        audioFocusSwitch = findViewById(R.id.settings_item_request_audio_focus)
                .findViewById(R.id.btn_switch);

        //vehicle mode
        vehicleModeItem = findViewById(R.id.settings_item_vehicle_mode);
        // Title, description and icon are all rewritten per vehicle mode, and the description is
        // overwritten again when there is no pro access.
        vehicleModeTitle = vehicleModeItem.findViewById(R.id.item_title);
        vehicleModeDescription = vehicleModeItem.findViewById(R.id.item_description);
        vehicleModeIcon = vehicleModeItem.findViewById(R.id.item_icon);

        //gps show always
        gpsShowAlwaysSwitch = findViewById(R.id.settings_item_gps_show_always)
                .findViewById(R.id.btn_switch);

        // gps network provider
        networkSwitch = findViewById(R.id.settings_item_gps_use_network)
                .findViewById(R.id.btn_switch);

        // gps gps provider
        gpsItem = findViewById(R.id.settings_item_gps_use_gps);
        // gpsItem is stored as a field, and not just its switch, because refreshSettings hides the
        // whole row outside developer mode.
        gpsSwitch = gpsItem.findViewById(R.id.btn_switch);

        //show bumps
        showBumpsItem = findViewById(R.id.settings_item_show_bumps);
        showBumpsSwitch = showBumpsItem.findViewById(R.id.btn_switch);

        //show only critical bumps
        criticalBumpsItem = findViewById(R.id.settings_item_only_critical_bumps);
        criticalBumpsSwitch = criticalBumpsItem.findViewById(R.id.btn_switch);

        //show large bumps
        largeBumpsItem = findViewById(R.id.settings_item_show_bumps_large);
        largeBumpsSwitch = largeBumpsItem.findViewById(R.id.btn_switch);

        // auto set vehicle mode
        carAutoItem = findViewById(R.id.settings_item_car_auto);

        // assign all below click listeners
        notificationsModeItem.setOnClickListener(new SettingsClickListener(this, 0));
        // Each listener gets the activity and an integer code. Within one listener class the codes
        // here never repeat (click 0 to 13, toggle 0 to 15, check-change 0 to 2), but the same
        // number occurs across classes, so it takes the class and the code together to pick out a
        // row. The listeners are attached before refreshSettings first sets the switch positions.
        voiceSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
        alertsItem.setOnClickListener(new SettingsClickListener(this, 11));
        vehicleModeItem.setOnClickListener(new SettingsClickListener(this, 13));
        databaseUpdateSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 11));
        ambushesUpdateSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 12));
        ambushHeatSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 13));
        betaServerSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 14));
        showPopupSwitch.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, this, 2));
        showPopupButtonSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 15));
        interfaceMoreItem.setOnClickListener(new SettingsClickListener(this, 1));
        autoStartSwitch.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, this, 0));
        autoStartBluetoothSwitch.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, this, 1));
        bluetoothDevicesItem.setOnClickListener(new SettingsClickListener(this, 2));
        autoBackgroundSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
        countryItem.setOnClickListener(new SettingsClickListener(this, 3));
        navigatorLaunchItem.setOnClickListener(new SettingsClickListener(this, 4));
        sensitivityItem.setOnClickListener(new SettingsClickListener(this, 5));
        speedCalibrationItem.setOnClickListener(new SettingsClickListener(this, 6));
        colorItem.setOnClickListener(new SettingsClickListener(this, 7));
        soundLevelItem.setOnClickListener(new SettingsClickListener(this, 8));
        soundChannelItem.setOnClickListener(new SettingsClickListener(this, 9));
        autoTurnOffItem.setOnClickListener(new SettingsClickListener(this, 10));
        audioFocusSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
        startHomeSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 3));
        gpsShowAlwaysSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 4));
        networkSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 5));
        gpsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 6));
        showBumpsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 7));
        criticalBumpsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 8));
        largeBumpsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 9));
        navigatorSplitSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 10));
        carAutoItem.setOnClickListener(new SettingsClickListener(this, 12));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is examined, never resultCode or data. It maps 102 to runnable
        // code 0, 100 to 1 and 101 to 2, and each runnable is posted 500 ms later on a Handler
        // bound to the calling thread's Looper. Android calls this before onResume, so
        // refreshSettings has already redrawn the screen once by the time the runnable fires.
        super.onActivityResult(requestCode, resultCode, data);

        // handle the result with a short delay after coming back
        if(requestCode == 102)
            new Handler().postDelayed(new SettingsEnableRunnable(this, this, 0), 500L);
        if(requestCode == 100)
            new Handler().postDelayed(new SettingsEnableRunnable(this, this, 1), 500L);
        if(requestCode == 101)
            new Handler().postDelayed(new SettingsEnableRunnable(this, this, 2), 500L);

    }

    /**
     * Copies every stored value into its row and can run any number of times, since it only
     * overwrites view state. Because the switch listeners are already attached, each setChecked
     * that actually changes a switch's state also calls that switch's listener. The auto-turn-off
     * text treats 0 as never. Otherwise it divides the stored milliseconds by 1000 and then by 60,
     * so 300000 shows as after 5 min.
     */
    public final void refreshSettings() {

        // set switch positions
        voiceSwitch.setChecked(settings.getSpeakOut());
        databaseUpdateSwitch.setChecked(settings.getDatabaseAutoUpdate());
        ambushesUpdateSwitch.setChecked(settings.getAmbushesAutoUpdate());
        betaServerSwitch.setChecked(settings.getUseBetaServer());
        autoStartSwitch.setChecked(settings.getAutoStart());
        autoStartBluetoothSwitch.setChecked(settings.getAutoStartBluetooth());
        autoBackgroundSwitch.setChecked(settings.getAutoBackgroundStart());
        showPopupSwitch.setChecked(settings.getShowPopup());
        showPopupButtonSwitch.setChecked(settings.getShowPopupButton());
        audioFocusSwitch.setChecked(settings.getRequestAudioFocus());
        ambushHeatSwitch.setChecked(settings.getAmbushesHeatAlert());
        gpsShowAlwaysSwitch.setChecked(settings.getGpsShowInfoAlways());
        networkSwitch.setChecked(settings.getGpsUseNetworkProvider());
        gpsSwitch.setChecked(settings.getGpsUseGpsProvider());
        startHomeSwitch.setChecked(settings.getAutoStartHomeScreen());
        showBumpsSwitch.setChecked(settings.getShowBumpsBeta());
        criticalBumpsSwitch.setChecked(settings.isOnlyCriticalBumps());
        largeBumpsSwitch.setChecked(settings.getShowBumpsLarge());
        navigatorSplitSwitch.setChecked(settings.getNavigatorSplitMode());

        // set state for developer-mode items
        betaServerItem.setVisibility(settings.isDeveloperMode() ? View.VISIBLE : View.GONE);
        gpsItem.setVisibility(settings.isDeveloperMode() ? View.VISIBLE : View.GONE);

        // set state for depending items
        showPopupButtonItem.setVisibility(settings.getShowPopup() ? View.VISIBLE : View.GONE);
        // Sub-options appear only while their parent switch is on: the popup button row under show
        // popup, the device list under Bluetooth auto start, and the two bump filters under show
        // bumps.
        bluetoothDevicesItem.setVisibility(settings.getAutoStartBluetooth() ? View.VISIBLE : View.GONE);
        criticalBumpsItem.setVisibility(settings.getShowBumpsBeta() ? View.VISIBLE : View.GONE);
        largeBumpsItem.setVisibility(settings.getShowBumpsBeta() ? View.VISIBLE : View.GONE);
        // This is the inverse of the two bump filters: the show-bumps row's own description is
        // visible while the feature is off and hidden once the sub-rows are shown.
        showBumpsItem.descriptionText.setVisibility(!settings.getShowBumpsBeta() ? View.VISIBLE : View.GONE);

        // selected country
        countryIcon.setBackground(ResourceUtils.getCountryIcon(this, settings.getDataBaseCountry()));
        // The icon and the name are both resolved by ResourceUtils from the same stored country
        // value.
        countryDescription.setText(ResourceUtils.getCountryName(this, settings.getDataBaseCountry()));

        // set vehicle mode title / icons: 1 = car, 2 = bike, 3 = truck
        switch (settings.getVehicleMode()) {
            // A vehicle mode other than 1, 2 or 3 matches no case, so the title, description and
            // icon keep whatever the layout or an earlier refresh put there. The title is one
            // format string with the mode name substituted in.
            case 1:
                vehicleModeTitle.setText(getString(R.string.settings_additional_vehicle_mode, getString(R.string.settings_additional_vehicle_mode_car)));
                vehicleModeDescription.setText(getString(R.string.settings_additional_vehicle_mode_car_description));
                vehicleModeIcon.setBackground(ResourceUtils.getDrawable(this, R.drawable.vehicle_car));
                break;

            case 2:
                vehicleModeTitle.setText(getString(R.string.settings_additional_vehicle_mode, getString(R.string.settings_additional_vehicle_mode_bike)));
                vehicleModeDescription.setText(getString(R.string.settings_additional_vehicle_mode_bike_description));
                vehicleModeIcon.setBackground(ResourceUtils.getDrawable(this, R.drawable.vehicle_bike));
                break;

            case 3:
                vehicleModeTitle.setText(getString(R.string.settings_additional_vehicle_mode, getString(R.string.settings_additional_vehicle_mode_truck)));
                vehicleModeDescription.setText(getString(R.string.settings_additional_vehicle_mode_truck_description));
                vehicleModeIcon.setBackground(ResourceUtils.getDrawable(this, R.drawable.vehicle_truck));
                break;

        }

        // sensitivity
        if (settings.getOnlyNonNewbie())
            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description)+": "+getString(R.string.sensitivity_level_max));
        else if (settings.getOnlyHighRank())
            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description)+": "+getString(R.string.sensitivity_level_normal));
        else
            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description)+": "+getString(R.string.sensitivity_level_min));

        // navigator
        navigatorLaunchText.setText(
                settings.getNavigatorLaunch().equals("NAVIGATOR_NONE")
                        ? (getString(R.string.settings_navigator_launch_description_empty))
                        : (getString(R.string.settings_navigator_launch_description_selected)+" "+ getString(getResources().getIdentifier(settings.getNavigatorLaunch(), "string", getPackageName())))
        );
        // The stored navigator value doubles as a resource name. For anything except
        // NAVIGATOR_NONE, the description looks up a string resource with exactly that name. For
        // every value, NAVIGATOR_NONE included, the icon is the drawable named by
        // NavigatorIconMap's entry for it. getIdentifier returns 0 when no such resource exists,
        // and getString and getDrawable throw on 0. So each stored value needs a map entry and,
        // unless it is NAVIGATOR_NONE, a matching string.
        navigatorLaunchIcon.setBackground(getDrawable(
                getResources().getIdentifier(
                        NavigatorIconMap.icons.get(settings.getNavigatorLaunch()),
                        "drawable",
                        getPackageName()
                )
        ));
        // The split-mode row needs both a chosen navigator and API level 32 (S_V2) or newer;
        // otherwise it is removed from the layout.
        navigatorSplitItem.setVisibility(!settings.getNavigatorLaunch().equals("NAVIGATOR_NONE") && Build.VERSION.SDK_INT>=Build.VERSION_CODES.S_V2 ? View.VISIBLE : View.GONE);

        // auto turn off
        autoTurnOffText.setText(
            settings.getAutoTurnOffTimeout() == 0
                    ? (getString(R.string.settings_auto_turn_off_description)+": "+getString(R.string.never))
                    : (getString(R.string.settings_auto_turn_off_description)+": "+getString(R.string.after)+" "+Math.round(settings.getAutoTurnOffTimeout()/1000/60)+" "+getString(R.string.min))
        );

        // make sure settings are loaded
        if (!settings.loaded)
            settings.loadSettings();

        // install HUD counter color
        switch (settings.hudColor) {
            // hudColor is read as a field right after the loaded check above has made sure
            // loadSettings ran. The values 1 to 10 each pick a tint from the color resources plus
            // its label; any other value leaves the icon and text as they were.
            case 1:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudGreen));
                colorText.setText(getResources().getString(R.string.hud_green));
                break;
            case 2:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudOrange));
                colorText.setText(getResources().getString(R.string.hud_orange));
                break;
            case 3:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudRed));
                colorText.setText(getResources().getString(R.string.hud_red));
                break;
            case 4:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudPink));
                colorText.setText(getResources().getString(R.string.hud_pink));
                break;
            case 5:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudCyan));
                colorText.setText(getResources().getString(R.string.hud_cyan));
                break;
            case 6:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudBlue));
                colorText.setText(getResources().getString(R.string.hud_blue));
                break;
            case 7:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudMagenta));
                colorText.setText(getResources().getString(R.string.hud_magenta));
                break;
            case 8:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudWhite));
                colorText.setText(getResources().getString(R.string.hud_white));
                break;
            case 9:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudEmerald));
                colorText.setText(getResources().getString(R.string.hud_emerald));
                break;
            case 10:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.hudFireRed));
                colorText.setText(getResources().getString(R.string.hud_fire_red));
                break;
        }

        // notification mode icon
        Drawable icon;
        // When alerts are set to always, the icon is plain green and no type is examined;
        // otherwise each notification type's mode is sorted into green, orange or red.
        if(!settings.getAlertAlways()) {

            boolean has_green = false;
            boolean has_orange = false;
            boolean has_red = false;

            // The flags only ever go from false to true, so after the loop each one says whether
            // at least one type uses a mode of that color. A mode found in none of the three lists
            // sets no flag.
            for(int type : settings.getNotificationTypes()) {

                if(!has_green)
                    if(Arrays.asList(AlertMode.always, AlertMode.always_with_beeper)
                            .contains( settings.getNotificationMode(type) ) )
                        has_green = true;

                if(!has_orange)
                    if(Arrays.asList(AlertMode.overspeed, AlertMode.always_except_low_speed)
                            .contains( settings.getNotificationMode(type) ) )
                        has_orange = true;

                if(!has_red)
                    if(Arrays.asList(AlertMode.visualonly, AlertMode.never)
                            .contains( settings.getNotificationMode(type) ) )
                        has_red = true;
            }

            // Green alone gives the plain green icon. Other mixes resolve in this order: green and
            // orange without red give green_orange, and orange alone gives orange. Green without
            // orange, so with red, gives green_red, orange with red gives orange_red, and red
            // alone gives red. What is left, all three or none at all, gives green_orange_red. For
            // example, one type on overspeed and one on never sets orange and red, giving
            // orange_red. An empty type list leaves every flag false and so also ends at
            // green_orange_red.
            if(!(has_green && !has_orange && !has_red)) {
                icon = ResourceUtils.getDrawable(this, has_green && has_orange && !has_red ? R.drawable.notification_mode_green_orange : (
                        !has_green && has_orange && !has_red ? R.drawable.notification_mode_orange : (
                                has_green && !has_orange ? R.drawable.notification_mode_green_red : (
                                        !has_green && has_orange ? R.drawable.notification_mode_orange_red : (
                                                !has_green && has_red ? R.drawable.notification_mode_red : R.drawable.notification_mode_green_orange_red
                                        )
                                )
                        )
                ));
            } else icon = ResourceUtils.getDrawable(this, R.drawable.notification_mode_green);
        } else icon = ResourceUtils.getDrawable(this, R.drawable.notification_mode_green);
        notificationsModeIcon.setBackground(icon);

        // disable premium items
        if (!settings.hasProAccess()) {
            // Runs after every row has been filled, so the two description overrides below replace
            // the texts set earlier in this method.
            sensitivityItem.showProBadge();
            databaseUpdateItem.showProBadge();
            ambushesUpdateItem.showProBadge();
            navigatorLaunchItem.showProBadge();
            autoStartItem.showProBadge();
            autoBackgroundItem.showProBadge();
            showPopupItem.showProBadge();
            autoTurnOffItem.showProBadge();
            showPopupButtonItem.showProBadge();
            ambushHeatItem.showProBadge();
            vehicleModeItem.showProBadge();
            autoStartBluetoothItem.showProBadge();
            startHomeItem.showProBadge();

            vehicleModeItem.setItemDescription(getString(R.string.settings_additional_vehicle_mode_lite_description));
            // Drops the sensitivity level appended earlier. There getOnlyNonNewbie outranks
            // getOnlyHighRank: the first shows the max level, otherwise the second shows normal,
            // and neither shows min.
            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description));

        }
    }

    /**
     * Together with onResume, refreshSettings runs twice on each start. It only overwrites view
     * state with stored values, so the second pass repaints the same result unless a setting
     * changed in between.
     */
    @Override
    public final void onStart() {
        super.onStart();
        refreshSettings();
    }

    /**
     * Covers coming back from a pause that did not stop the activity, where onStart is not called
     * again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshSettings();
    }

    @Override
    public final void onStop() {
        // dialog holds only the last dialog shown by showGpsBackgroundDialog; it is dismissed
        // before the activity stops so its window does not outlive the visible screen.
        if(dialog != null)
            dialog.dismiss();
        super.onStop();
    }

    // asks the user to grant background location access
    public final void showGpsBackgroundDialog(int operationId) {

        // The operation id goes only to the positive button's listener; the negative button always
        // uses SettingsDialogClickListener code 5, whatever the id.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_gps_background_not_granted_title);
        builder.setMessage(R.string.dialog_gps_background_not_granted_description);
        builder.setPositiveButton(R.string.btn_give_permission, new SettingsDialogListener(this, operationId, 1));
        builder.setNegativeButton(R.string.btn_later, new SettingsDialogClickListener(this, 5));
        // show() both builds and displays the dialog; storing the result replaces any earlier
        // reference, and that latest dialog is the one onStop dismisses.
        dialog = builder.show();
    }

}
