/*
 * Checks the launch path: the manifest's Application has made its notification channels before any
 * activity is built. SplashScreenActivity, started with the launcher intent, sends a first run to
 * OnboardingActivity, or only finishes when it is not the task root. freshInstall reloads
 * AppSettings from preferences that are empty in every test, so onboarding counts as not
 * completed.
 */
package air.StrelkaSD.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.SplashScreenActivity;
import air.StrelkaSD.Settings.AppSettings;

/** The app's start: MainApplication from the manifest, then the launcher intent to SplashScreenActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        // The settings singleton outlives a test method; the preferences do not.
        AppSettings.getInstance().loadSettings();
    }

    /**
     * The intent carries the launcher action and category, as a home-screen tap does.
     */
    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void theAppMakesItsChannelsAndAFirstRunGoesToOnboarding() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // 3 and 4 are NotificationManager.IMPORTANCE_DEFAULT and IMPORTANCE_HIGH; the channels
        // already exist here, so the application makes them at start.
        assertEquals(3, notifications.getNotificationChannel("MainServiceNotificationChannel").getImportance());
        assertEquals(4, notifications.getNotificationChannel("AndroidAutoNotificationChannel").getImportance());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent()).setup().get();

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // A first run carries no cold-start extra; only the start sent to MainActivity has it.
        assertFalse(next.hasExtra("ColdStartFromSplashActivity"));
    }

    @Test
    public void aLauncherStartOverARunningTaskOnlyFinishes() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent());
        // Set on the shadow before create, so onCreate sees a task that already has another root.
        shadowOf(controller.get()).setIsTaskRoot(false);

        // Only create runs; the splash finishes inside it without starting anything.
        SplashScreenActivity splash = controller.create().get();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
