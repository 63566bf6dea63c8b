/*
 * A settings screen for alerts that loads its row views, attaches a numbered listener to each row,
 * and fills the rows from the shared AppSettings singleton. The listeners are attached once in
 * onCreate. refreshSettings then copies the current values into the texts and switches, and it
 * runs from both onStart and onResume, so the screen shows changes made while it was hidden.
 * onStop closes any open dialog and stops the sound player, so neither outlives the visible
 * screen.
 */
package air.StrelkaSD;

import app.ads.AlertToggleListener;
import app.AlertsItemClickListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.os.Bundle;
import android.view.Window;
import android.widget.Switch;
import android.widget.TextView;

import alerts.AlertsPresenter;
import alerts.AlertsView;

import audio.SoundPlayer;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

public class SettingsAlertsActivity extends BaseActivity implements AlertsView {
    public AlertsPresenter presenter;
    public TextView speedingThresholdText;
    public TextView alertDistanceText;
    public Switch distanceSwitch;
    public Switch nearestTruckCamSwitch;
    public Switch noCamsSwitch;
    public Switch averageSpeedSwitch;
    public Switch gpsStatusSwitch;
    public ItemMenuDescriptionView speedingThresholdItem;
    public ItemMenuDescriptionView alertDistanceItem;
    public ItemMenuDescriptionView testAlert1Item;
    public ItemMenuDescriptionView testAlert2Item;
    public ItemMenuDescriptionView testAlert3Item;

    /**
     * One player per activity instance, which onStop stops, so playback started from this screen
     * ends when the screen is left.
     */
    public final SoundPlayer soundPlayer = new SoundPlayer();
    /**
     * Dismissed in onStop when it is non-null, so a dialog is not left attached to a stopped
     * activity.
     */
    public AlertDialog dialog;
    /**
     * The same instance every screen reads, so a value saved by a listener here is what
     * refreshSettings shows next.
     */
    public final AppSettings settings = AppSettings.getInstance();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_alerts);
        ActionBar ab = getActionBarHost();
        // Fails at once with a NullPointerException if there is no action bar, rather than failing
        // later inside setTitle.
        Objects.requireNonNull(ab);
        ab.setTitle(getResources().getString(R.string.settings_alerts));

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // Every boolean row holds a switch with the same btn_switch id, so the search starts from
        // the row. An activity-wide lookup would return only the first match.
        distanceSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_distance)).findViewById(R.id.btn_switch);
        speedingThresholdItem = findViewById(R.id.settings_item_speeding_threshold);
        // Both description rows have a child with the id item_description, and refreshSettings
        // writes its values there.
        speedingThresholdText = speedingThresholdItem.findViewById(R.id.item_description);
        alertDistanceItem = findViewById(R.id.settings_item_alert_distance);
        alertDistanceText = alertDistanceItem.findViewById(R.id.item_description);
        nearestTruckCamSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_alert_nearest_truck_cam)).findViewById(R.id.btn_switch);
        averageSpeedSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_alert_average_speed)).findViewById(R.id.btn_switch);
        noCamsSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_alert_no_cams)).findViewById(R.id.btn_switch);
        gpsStatusSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_alert_gps_status)).findViewById(R.id.btn_switch);
        testAlert1Item = findViewById(R.id.settings_item_test_alert_1);
        testAlert2Item = findViewById(R.id.settings_item_test_alert_2);
        testAlert3Item = findViewById(R.id.settings_item_test_alert_3);

        // The number given to each listener picks its action. Click items use 0 and 1 for the two
        // value rows and 2 to 4 for the three test rows. Switches use 0 to 4 of the separate
        // AlertToggleListener set.
        speedingThresholdItem.setOnClickListener(new AlertsItemClickListener(this, 0));
        alertDistanceItem.setOnClickListener(new AlertsItemClickListener(this, 1));
        // These listeners are attached before onStart, so when a setChecked call in
        // refreshSettings changes a switch's state, it also fires the matching listener.
        distanceSwitch.setOnCheckedChangeListener(new AlertToggleListener(this, 0));
        nearestTruckCamSwitch.setOnCheckedChangeListener(new AlertToggleListener(this, 1));
        averageSpeedSwitch.setOnCheckedChangeListener(new AlertToggleListener(this, 2));
        noCamsSwitch.setOnCheckedChangeListener(new AlertToggleListener(this, 3));
        gpsStatusSwitch.setOnCheckedChangeListener(new AlertToggleListener(this, 4));
        testAlert1Item.setOnClickListener(new AlertsItemClickListener(this, 2));
        testAlert2Item.setOnClickListener(new AlertsItemClickListener(this, 3));
        testAlert3Item.setOnClickListener(new AlertsItemClickListener(this, 4));
    }

    @Override
    public final void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Stops any sound from soundPlayer so playback does not continue after the screen is
        // left.
        soundPlayer.stop();
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs again on resume so that values changed elsewhere while the screen was paused appear
        // without recreating it.
        refreshSettings();
    }

    public final void refreshSettings() {
        // An alert distance of 0 shows the lowercased "auto" text. Any other value shows the
        // number and the meters unit; for example, 300 shows as the label, ": 300 " and the unit.
        alertDistanceText.setText(
                getString(R.string.settings_additional_alert_distance_description) + ": " +
                        (settings.getAlertDistance() == 0
                                ? getString(R.string.settings_additional_alert_distance_auto).toLowerCase()
                                : settings.getAlertDistance() + " " + getString(R.string.meters)));
        // A non-breaking space joins the threshold and the kph unit, so a line wrap cannot
        // separate them; for example, 20 shows as "20", a non-breaking space, then the unit.
        speedingThresholdText.setText(
                getString(R.string.settings_additional_alert_speeding_threshold_description) + ": " +
                        settings.getAlertSpeedingThreshold() + '\u00a0' + getString(R.string.kph));
        distanceSwitch.setChecked(settings.getSpeakDistance());
        nearestTruckCamSwitch.setChecked(settings.getAlertNearestTruckCam());
        averageSpeedSwitch.setChecked(settings.getAlertAverageSpeed());
        gpsStatusSwitch.setChecked(settings.getAlertGpsStatus());
        // alertNoCams is read as a plain field, not through a getter, so settings are loaded first
        // if that has not happened yet.
        if (!settings.loaded) settings.loadSettings();
        noCamsSwitch.setChecked(settings.alertNoCams);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Also refreshed on start, so the first frame shown after onCreate already carries the
        // stored values.
        refreshSettings();
    }
}
