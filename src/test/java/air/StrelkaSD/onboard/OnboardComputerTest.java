/*
 * Robolectric tests for the onboard computer: the four slots of OnboardComputerView inside
 * MainActivity, the SettingsBottomSheet a slot opens, and the values of the
 * OnboardComputer.INSTANCE singleton the slots display. setUp starts a local SpeedServer, points
 * settings at it, assigns fixed slot types and resets the trip, so every test starts from the same
 * slots and zeroed statistics. Tests set statistics fields directly, invalidate the view, then
 * read the key and value text views of a slot. Sheet actions and picker dialogs take effect only
 * after the main looper is idled, and persistence is checked by overwriting a field and calling
 * load.
 */
package air.StrelkaSD.onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingSlot;
import air.StrelkaSD.Statistics.OnboardComputer;
import air.StrelkaSD.Views.OnboardComputerView;
import app.hud2.SettingsBottomSheet;
import radar.RadarController;
import server.SpeedServer;

/** The onboard computer's slots, their ticking, and the slot sheet. */
@RunWith(RobolectricTestRunner.class)
public class OnboardComputerTest {
    private SpeedServer server;
    private final AppSettings settings = AppSettings.getInstance();
    private final OnboardComputer statistics = OnboardComputer.INSTANCE;

    @Before
    public void setUp() throws Exception {
        server = new SpeedServer(0).start();
        settings.setServerAddress(server.url());
        settings.setOnBoardingCompleted(true);
        // Rating 0 keeps the vehicle-mode button hidden; the database-slot test raises it to 25 to
        // show the button.
        settings.setUserRating(0);
        // Slots 0..3: path length, max speed, database, clock.
        settings.setOnboardSlot(0, SettingSlot.valueOf("path_length"));
        settings.setOnboardSlot(1, SettingSlot.valueOf("max_speed"));
        settings.setOnboardSlot(2, SettingSlot.valueOf("database"));
        settings.setOnboardSlot(3, SettingSlot.valueOf("cur_time"));
        // The statistics object is a singleton, so a previous test's trip values would otherwise
        // show in these slots.
        statistics.resetTrip();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Maps slot index 0..3 to the four slot views; any other index throws.
     */
    private static View slot(OnboardComputerView view, int slot) {
        int[] ids = {R.id.first_slot, R.id.second_slot, R.id.third_slot, R.id.fourth_slot};
        return view.findViewById(ids[slot]);
    }

    /**
     * The click only schedules the sheet; idling the looper commits it so it can be found among
     * the activity's fragments, and an AssertionError is raised if it never appears.
     */
    private static SettingsBottomSheet openSheet(MainActivity activity, OnboardComputerView view, int slot) {
        slot(view, slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsBottomSheet) return (SettingsBottomSheet) f;
        }
        throw new AssertionError("no sheet");
    }

    private static String text(OnboardComputerView view, int slot, int id) {
        return ((TextView) slot(view, slot).findViewById(id)).getText().toString();
    }

    @Test
    public void slotShowsItsValueAndTheSheetChangesItsContent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnboardComputerView view = activity.findViewById(R.id.onboard_computer);
        // The test expects 12345 to render as "12.3 ": divided by 1000 with one decimal, followed
        // by a space.
        statistics.pathLength = 12345;
        view.invalidate();
        assertEquals(activity.getString(R.string.slot_path_length), text(view, 0, R.id.key));
        assertTrue(text(view, 0, R.id.value).startsWith("12.3 "));

        SettingsBottomSheet sheet = openSheet(activity, view, 0);
        assertEquals(activity.getString(R.string.slot_path_length), ((TextView) sheet.getView().findViewById(R.id.txt_slot_name)).getText().toString());
        sheet.getView().findViewById(R.id.btn_select_slot).performClick();
        // The sheet keeps the dialog it opened in settingsDialog, which is how the test reaches
        // the picker's list and buttons.
        AlertDialog picker = sheet.settingsDialog;
        assertNotNull(picker);
        // Position 7 of the picker is SettingSlot.copyOf(9)[7].
        picker.getListView().setItemChecked(7, true);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The slot code at picker position 7; it must be saved for slot 0 and its label shown in
        // the slot.
        int chosen = SettingSlot.copyOf(9)[7];
        assertEquals(chosen, settings.getOnboardSlot(0));
        // The label is looked up as the string resource named "slot_" plus the slot's name, so
        // each slot type needs a matching string.
        String label = activity.getString(activity.getResources().getIdentifier("slot_" + SettingSlot.nameOf(chosen), "string", activity.getPackageName()));
        assertEquals(label, text(view, 0, R.id.key));
    }

    @Test
    public void resetOneValueOrAllStatisticsFromTheSheet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnboardComputerView view = activity.findViewById(R.id.onboard_computer);
        statistics.pathLength = 5000;
        // Both values are non-zero so a single reset can be told apart from a reset of all.
        statistics.maxSpeed = 20f;
        view.invalidate();

        // The max-speed slot's single reset clears only the maximum and saves it.
        SettingsBottomSheet sheet = openSheet(activity, view, 1);
        sheet.getView().findViewById(R.id.btn_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, statistics.maxSpeed, 0f);
        // The single reset on the max-speed slot leaves the path length untouched.
        assertEquals(5000, statistics.pathLength);
        assertTrue(text(view, 1, R.id.value).startsWith("0.0 "));
        // It was saved at once: a reload (the app's own) reads it back.
        statistics.maxSpeed = 30f;
        statistics.load();
        assertEquals(0f, statistics.maxSpeed, 0f);

        // "Reset all" from the path slot starts a new trip.
        sheet = openSheet(activity, view, 0);
        sheet.getView().findViewById(R.id.btn_reset_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, statistics.pathLength);
        // As with max speed, a value set after the reset is replaced by the saved zero on load.
        statistics.pathLength = 77;
        statistics.load();
        assertEquals(0, statistics.pathLength);
        assertTrue(text(view, 0, R.id.value).startsWith("0.0 "));
        // With nothing to reset, the single reset is not offered.
        sheet = openSheet(activity, view, 0);
        // After the reset all, the path value is zero, and the single reset button is hidden.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.btn_reset).getVisibility());
    }

    @Test
    public void theDatabaseSlotKeepsTheCountryAndOffersTheVehicleModeOnlyWithPro() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnboardComputerView view = activity.findViewById(R.id.onboard_computer);
        SettingsBottomSheet sheet = openSheet(activity, view, 2);
        // At rating 0 the database slot offers no vehicle-mode choice.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.btn_select_vehicle_type).getVisibility());

        // The country picker keeps its choice.
        sheet.getView().findViewById(R.id.btn_select_country).performClick();
        AlertDialog picker = sheet.settingsDialog;
        // The picker position of "de" is taken from AppSettings.countryCodes, so the picker must
        // list countries in that order.
        int de = java.util.Arrays.asList(AppSettings.countryCodes).indexOf("de");
        picker.getListView().setItemChecked(de, true);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", settings.getDataBaseCountry());

        // With Pro (set through the app's own setter, here only) the vehicle mode is offered too,
        // and the slot shows the chosen vehicle.
        settings.setUserRating(25);
        sheet = openSheet(activity, view, 2);
        sheet.getView().findViewById(R.id.btn_select_vehicle_type).performClick();
        picker = sheet.settingsDialog;
        // The test expects position 1 to store vehicle mode 2, and the slot to show the vehicle
        // image afterwards.
        picker.getListView().setItemChecked(1, true);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, settings.getVehicleMode());
        assertEquals(View.VISIBLE, slot(view, 2).findViewById(R.id.img_vehicle).getVisibility());
    }

    @Test
    public void theRadarTicksTheTimesEverySecond() throws Exception {
        RadarController radar = RadarController.INSTANCE;
        // Activating the radar starts the timer that raises activityTime by one per tick; the
        // finally block stops it so it does not keep running into later tests.
        radar.setRadarActive(true);
        try {
            // A real java.util.Timer: wait (bounded) for two ticks.
            long end = System.currentTimeMillis() + 10000;
            while (statistics.activityTime < 2 && System.currentTimeMillis() < end) Thread.sleep(50);
            assertTrue(statistics.activityTime >= 2);
        } finally {
            radar.setRadarActive(false);
        }
    }
}
