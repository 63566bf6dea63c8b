/*
 * Opens each settings screen under Robolectric, works its rows, switches and dialogs the way a
 * user would, and checks the choice lands in the shared AppSettings. Where possible it also checks
 * the view that reads the setting. press fakes a touch, choose selects a list item and confirms,
 * and follow takes the next started activity and builds it from its intent. Before each test the
 * rating is reset to 0, so Pro is off unless a test raises it.
 */
package air.StrelkaSD.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.SettingsCarAuto;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.SettingsNotificationsMode;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingSlot;
import server.SpeedServer;

/** The settings screens keep each choice in AppSettings, where the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * This is the same singleton the screens write to, so its getters show what was saved.
     */
    private final AppSettings settings = AppSettings.getInstance();

    @Before
    public void withoutPro() {
        // Rating 0 means hasProAccess() is false, as the Pro-rows test confirms.
        settings.setUserRating(0);
    }

    /** A switch flipped by the user's touch (the listeners save only pressed changes). */
    private static void press(Switch s) {
        // The pressed state is cleared again afterwards, so a later setChecked from code still
        // counts as an unpressed change.
        s.setPressed(true);
        s.performClick();
        s.setPressed(false);
    }

    private static void choose(AlertDialog dialog, int position) {
        // This works for single-choice dialogs confirmed with OK. The idle runs any work the
        // button posts.
        dialog.getListView().setItemChecked(position, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        // Reads the dialog's platform message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Pops the start request, checks its class, and builds the activity from the same intent
        // so any extras reach it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aSlotChosenInTheInterfaceScreenIsShownByTheOnboardComputer() throws Exception {
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        main.interfaceMoreItem.performClick();
        SettingsInterfaceActivity screen = follow(main, SettingsInterfaceActivity.class);

        // Index 3 is the fourth slot, which MainActivity shows as R.id.fourth_slot.
        screen.slotItems[3].performClick();
        choose(screen.dialog, 7);
        // Position 7 is expected to map through the same SettingSlot.copyOf(9) array.
        int chosen = SettingSlot.copyOf(9)[7];
        assertEquals(chosen, settings.getOnboardSlot(3));
        // The label is looked up as the string resource named "slot_" plus the slot's name. The
        // row's text must end with it.
        String label = screen.getString(screen.getResources().getIdentifier("slot_" + SettingSlot.nameOf(chosen), "string", screen.getPackageName()));
        assertTrue(screen.slotDescriptions[3].getText().toString().endsWith(": " + label));

        // Port 0 takes any free port, and finally stops the server even if an assertion fails.
        SpeedServer server = new SpeedServer(0).start();
        try {
            settings.setServerAddress(server.url());
            // With onboarding marked done, MainActivity opens straight to its main screen with the
            // slots.
            settings.setOnBoardingCompleted(true);
            MainActivity hud = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(label, ((TextView) hud.findViewById(R.id.fourth_slot).findViewById(R.id.key)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void switchesKeepPressedChangesAndUndoOthers() {
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The starting value is read first, so the test works whatever state is already saved.
        boolean before = settings.getSpeakOut();
        press(main.voiceSwitch);
        assertEquals(!before, settings.getSpeakOut());
        // Kept in the prefs: a fresh load reads it back.
        settings.loadSettings();
        assertEquals(!before, settings.getSpeakOut());
        // A change made from code is put back to the stored value.
        main.voiceSwitch.setChecked(before);
        // The listener puts the switch back to the stored value, and the setting stays unchanged.
        assertEquals(!before, main.voiceSwitch.isChecked());
        assertEquals(!before, settings.getSpeakOut());
    }

    @Test
    public void proOnlyRowsAreBadgedAndInertWithoutPro() {
        // Relies on the rating 0 set in withoutPro.
        assertFalse(settings.hasProAccess());
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.navigatorLaunchItem.findViewById(R.id.item_pro_badge).getVisibility());
        assertEquals(View.GONE, main.autoStartSwitch.getVisibility());
        assertEquals(View.GONE, main.showPopupSwitch.getVisibility());
        main.navigatorLaunchItem.performClick();
        main.vehicleModeItem.performClick();
        main.autoTurnOffItem.performClick();
        // None of the three clicks opened a dialog, either on the screen's field or anywhere else.
        assertNull(main.dialog);
        assertNull(ShadowDialog.getLatestDialog());
        // A free row opens its picker.
        main.countryItem.performClick();
        // countryItem is needed by everyone, so it is not gated.
        assertNotNull(main.dialog);
        assertTrue(main.dialog.isShowing());
    }

    @Test
    public void autoStartAndPopupAskForTheirPermissionsFirst() {
        // Pro is set through the app's own setter, in this test only.
        settings.setUserRating(25);
        // Rating 25 is enough for hasProAccess().
        assertTrue(settings.hasProAccess());
        // The overlay permission is refused, so the popup cannot be enabled yet.
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The popup is on by default: switched off, then on again without the permission.
        press(main.showPopupSwitch);
        // The first press turns the popup off.
        assertFalse(settings.getShowPopup());
        press(main.showPopupSwitch);
        // The second press asks to turn it on. Without the permission the setting stays off, the
        // switch goes back to unchecked, and an explanation dialog opens.
        assertFalse(settings.getShowPopup());
        assertFalse(main.showPopupSwitch.isChecked());
        assertTrue(main.dialog.isShowing());
        main.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent overlay = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // Back with the permission: the popup is switched on 500 ms later.
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is CANCELED, yet the popup still turns on. The screen checks the
        // permission itself rather than the result code.
        shadowOf(main).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        // 600 ms covers the 500 ms delay before the switch is turned on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(settings.getShowPopup());
        assertTrue(main.showPopupSwitch.isChecked());

        press(main.autoStartSwitch);
        // The background location permission is still missing, so auto start stays off and the
        // dialog explains why.
        assertFalse(settings.getAutoStart());
        assertTrue(main.dialog.isShowing());
        main.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // All three location permissions are granted before returning from the app details screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(main).receiveResult(details, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After the same 600 ms wait, auto start is now on.
        assertTrue(settings.getAutoStart());
    }

    @Test
    public void alertThresholdDistanceAndSwitchesAreKept() {
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        main.alertsItem.performClick();
        SettingsAlertsActivity alerts = follow(main, SettingsAlertsActivity.class);

        alerts.speedingThresholdItem.performClick();
        ListView thresholds = alerts.dialog.getListView();
        // Clicking a list item saves the threshold at once with no OK button, which is why this
        // uses performItemClick instead of choose. Position 5 is expected to give 20.
        thresholds.performItemClick(thresholds, 5, 5);
        assertEquals(20, settings.getAlertSpeedingThreshold());
        assertTrue(alerts.speedingThresholdText.getText().toString().contains(": 20"));

        alerts.alertDistanceItem.performClick();
        // Position 4 is expected to give a 600 alert distance.
        choose(alerts.dialog, 4);
        assertEquals(600, settings.getAlertDistance());
        assertTrue(alerts.alertDistanceText.getText().toString().contains(": 600 "));

        boolean before = settings.getAlertAverageSpeed();
        press(alerts.averageSpeedSwitch);
        // Pressing the switch flips the stored value from whatever it was before.
        assertEquals(!before, settings.getAlertAverageSpeed());
    }

    @Test
    public void aPresetARowsModeAndTheAlwaysOverride() {
        SettingsNotificationsMode screen = Robolectric.buildActivity(SettingsNotificationsMode.class).setup().get();
        int[] types = settings.getNotificationTypes();
        // The screen has one row for each notification type.
        assertEquals(types.length, screen.camTypeViews.size());

        // Preset 2: every type alerts on overspeed only.
        screen.presetsItem.performClick();
        choose(screen.dialog, 2);
        for (int type : types) assertEquals(AlertMode.overspeed, settings.getNotificationMode(type));
        assertEquals(screen.getString(R.string.notification_mode_overspeed), screen.camTypeViews.get(0).modeText.getText().toString());

        // A row's own picker: the first type becomes "never".
        screen.camTypeViews.get(0).performClick();
        // The position is the enum's ordinal, so the picker lists the modes in AlertMode order.
        choose(screen.dialog, AlertMode.never.ordinal());
        assertEquals(AlertMode.never, settings.getNotificationMode(types[0]));
        assertEquals(screen.getString(R.string.notification_mode_never), screen.camTypeViews.get(0).modeText.getText().toString());

        // "Always" overrides every row until switched off.
        press(screen.alwaysSwitch);
        // While the switch is on, every type reports AlertMode.always, and the rows show it.
        assertTrue(settings.getAlertAlways());
        assertEquals(AlertMode.always, settings.getNotificationMode(types[0]));
        assertEquals(screen.getString(R.string.notification_mode_always), screen.camTypeViews.get(0).modeText.getText().toString());
        press(screen.alwaysSwitch);
        // Turning the switch off brings back the row's own "never", so the override did not
        // overwrite the per-type modes.
        assertEquals(AlertMode.never, settings.getNotificationMode(types[0]));
    }

    @Test
    public void carNotificationsSwitchAndTheTestItemsChecks() {
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        main.carAutoItem.performClick();
        SettingsCarAuto car = follow(main, SettingsCarAuto.class);

        // Makes sure the switch is off whatever state it started in.
        if (settings.getShowCarAutoNotifications()) press(car.notificationsSwitch);
        assertFalse(settings.getShowCarAutoNotifications());
        car.testNotificationItem.performClick();
        // With the switch off, the test item reports that reason in its dialog.
        assertEquals(car.getString(R.string.settings_car_auto_dialog_reason_disabled),
                message(car.dialog));

        press(car.notificationsSwitch);
        assertTrue(settings.getShowCarAutoNotifications());
        // Granting notification permission moves the test item past that check to the next one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        car.testNotificationItem.performClick();
        // No Android Auto projection here: the last check says so.
        assertEquals(car.getString(R.string.settings_car_auto_dialog_reason_projection_not_found),
                message(car.dialog));

        // With a projecting head unit the test notification goes out.
        Robolectric.setupContentProvider(ProjectionState.class, "androidx.car.app.connection");
        // Now the same test item sends the notification.
        car.testNotificationItem.performClick();
        NotificationManager notifications = (NotificationManager) car.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification was sent, on the "AndroidAutoNotificationChannel" channel.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("AndroidAutoNotificationChannel", shadowOf(notifications).getAllNotifications().get(0).getChannelId());
    }

    /** The Android Auto host's connection state, as the car library publishes it: 2 = projection. */
    public static class ProjectionState extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI and arguments are ignored. Every query returns the same single row in a
            // CarConnectionState column.
            MatrixCursor cursor = new MatrixCursor(new String[] {"CarConnectionState"});
            cursor.addRow(new Object[] {2});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The write operations do nothing and return null or 0.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theOtherRowsOpenTheirPickersAndAColourIsKept() {
        // Pro is needed so the Pro-only rows open pickers instead of doing nothing.
        settings.setUserRating(25);
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View[] rows = {main.sensitivityItem, main.speedCalibrationItem, main.soundLevelItem, main.soundChannelItem,
                main.navigatorLaunchItem, main.autoTurnOffItem, main.vehicleModeItem};
        for (View row : rows) {
            row.performClick();
            // Each row must show a dialog. It is dismissed and the looper idled before the next
            // row, so getLatestDialog always refers to the new one.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.colorItem.performClick();
        // Colour position 2 is expected to be stored as hudColor 3, and the row then shows the red
        // label.
        choose(main.dialog, 2);
        assertEquals(3, settings.hudColor);
        assertEquals(main.getString(R.string.hud_red), main.colorText.getText().toString());
        main.vehicleModeItem.performClick();
        // Vehicle mode position 2 is likewise expected to be stored as 3.
        choose(main.dialog, 2);
        assertEquals(3, settings.getVehicleMode());
    }

    @Test
    public void theDrawerOpensSettingsAndTheTripsHistory() throws Exception {
        // A real local server is used so MainActivity's requests reach something while the drawer
        // is used.
        SpeedServer server = new SpeedServer(0).start();
        try {
            settings.setServerAddress(server.url());
            settings.setOnBoardingCompleted(true);
            MainActivity hud = Robolectric.buildActivity(MainActivity.class).setup().get();
            hud.navigationView.getMenu().performIdentifierAction(R.id.menu_settings, 0);
            // follow checks that each drawer item started the expected activity and builds that
            // activity.
            follow(hud, SettingsActivity.class);
            hud.navigationView.getMenu().performIdentifierAction(R.id.menu_trips_history, 0);
            follow(hud, air.StrelkaSD.TripsListActivity.class);
        } finally {
            server.stop();
        }
    }
}
