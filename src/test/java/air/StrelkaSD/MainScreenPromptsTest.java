/*
 * Drives MainActivity under Robolectric through two prompts. The first is the rate dialog, raised
 * when a database-update event arrives while the progress dialog shows and gated on a stored
 * detection count. The second is the navigator dialog on a cold start, which counts down on its
 * Cancel button and then launches the chosen package. Settings live in the AppSettings singleton
 * and in shared preferences, so setUp and tearDown reset the fields that would otherwise leak
 * between tests. Time moves only when the main looper is idled, and the countdown assertions
 * depend on that.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CarAuto.TestRoad;
import air.StrelkaSD.Settings.AppSettings;
import events.DataBaseUpdatedEvent;
import server.SpeedServer;

/** Main screen: the rate-the-app prompt after a database update, and the navigator launch with its countdown. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPromptsTest {
    private SpeedServer server;
    /**
     * AppSettings is a process-wide singleton, so fields set here persist into later tests unless
     * reset; that is why tearDown sets the rating back to 0.
     */
    private final AppSettings settings = AppSettings.getInstance();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestRoad.startServer();
        app = RuntimeEnvironment.getApplication();
        settings.onBoardingCompleted = true;
        settings.databaseAutoUpdate = false;
        // Static flag, reset so that a service start in an earlier test doesn't carry over.
        MainApplication.serviceStarted = false;
    }

    @After
    public void tearDown() {
        server.stop();
        settings.setUserRating(0);
    }

    /** A database download finishing while the update's progress dialog shows, as CameraDatabase reports it. */
    private MainActivity updateFinishedWithDetected(int camsDetected) {
        // commit() writes synchronously, so the count is stored before the activity is built.
        app.getSharedPreferences("trips_stat", 0).edit().putInt("camsDetected", camsDetected).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showProgressDialog();
        // Posted after the progress dialog is shown; idle() then runs whatever the event posted to
        // the main looper.
        EventBus.getDefault().post(new DataBaseUpdatedEvent(100, 0, (byte) 2));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theRatePromptShowsAfterAnUpdateOnceFiftyCamerasWereDetectedWithoutPro() {
        MainActivity main = updateFinishedWithDetected(50);
        assertTrue(main.alertDialog.isShowing());
        assertEquals(app.getString(R.string.rate_dialog_btn_rate), main.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theRatePromptWaitsBelowTheThresholdAndLaterMovesTheThresholdOn() {
        // At 49 detected, one short of the 50 in the test above, no dialog is created at all.
        assertNull(updateFinishedWithDetected(49).alertDialog);

        MainActivity main = updateFinishedWithDetected(60);
        // Declining the prompt stores a new threshold in rate_dialog_stats.
        main.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences stats = app.getSharedPreferences("rate_dialog_stats", 0);
        // After declining at 60 detected, the stored threshold is 160, so a later update at 159
        // shows nothing.
        assertEquals(160, stats.getInt("camsDetected", 0));
        assertNull(updateFinishedWithDetected(159).alertDialog);
    }

    private Intent coldStart() {
        return new Intent(app, MainActivity.class).putExtra("ColdStartFromSplashActivity", true);
    }

    @Test
    public void aColdStartCountsDownOnTheDialogsButtonThenLaunchesTheChosenNavigator() {
        settings.setUserRating(25);
        settings.autoBackgroundStart = true;
        settings.navigatorLaunch = "NAVIGATOR_WAZE";
        ComponentName waze = new ComponentName("com.waze", "com.waze.FreeMapAppActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(waze);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(waze, launcher);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, coldStart()).setup().get();
        AlertDialog dialog = main.navigatorDialog;
        assertTrue(dialog.isShowing());
        // At 600 simulated ms into the countdown, the Cancel button reads (3).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(app.getString(R.string.btn_cancel) + " (3)", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Three more simulated seconds let the countdown run out and the launch happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent launched = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started first, so the loop skips them, reading the
        // package from the component or, when there is none, from the intent's package. If nothing
        // matches, launched is null and the next assertion fails.
        while (launched != null && !"com.waze".equals(launched.getComponent() == null ? launched.getPackage() : launched.getComponent().getPackageName()))
            launched = shadowOf(main).getNextStartedActivity();
        assertEquals("com.waze", launched.getComponent().getPackageName());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void withoutProAColdStartLaunchesNoNavigator() {
        settings.autoBackgroundStart = true;
        settings.navigatorLaunch = "NAVIGATOR_WAZE";
        MainActivity main = Robolectric.buildActivity(MainActivity.class, coldStart()).setup().get();
        // The settings match the test above except that setUserRating(25) is never called, and the
        // navigator dialog is never created.
        assertNull(main.navigatorDialog);
    }
}
