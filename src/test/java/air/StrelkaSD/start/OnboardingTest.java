/*
 * Drives OnboardingActivity under Robolectric through its pager by tapping the next button,
 * answering the country dialog and feeding permission results. It then checks which slide shows,
 * what activity or system screen is started, and what is written to the app_settings preferences.
 * Permissions, overlay rights and pro are set before the activity is built, because the wizard
 * reads them as it advances. freshInstall reloads the AppSettings singleton so state from one
 * method does not leak into the next. The helpers give every test the same route to the country
 * slide and the same way to reach a slide's own button.
 */
package air.StrelkaSD.start;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.SplashScreenActivity;
import air.StrelkaSD.WebViewActivity;
import air.StrelkaSD.Settings.AppSettings;

/** The first-run wizard: nine slides, the next button, the country picker, the permission slides, the finish. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private Application app;
    private AppSettings settings;

    @Before
    public void freshInstall() {
        // Robolectric gives each test method a fresh Application, so this is read again before
        // every test.
        app = RuntimeEnvironment.getApplication();
        settings = AppSettings.getInstance();
        // The settings singleton outlives a test method; the preferences do not.
        settings.loadSettings();
    }

    /**
     * After the click the main looper is drained, so page changes and dialogs posted by the click
     * have run before the caller asserts.
     */
    private static void tapNext(Activity onboarding) {
        onboarding.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Zero-based pager index. As the tests use it: 0 welcome, 1 terms, 2 country, 3 location, 4
     * overlay, 5 Bluetooth, 6 notifications, 7 battery, 8 done.
     */
    private static int slide(Activity onboarding) {
        return ((ViewPager) onboarding.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /** Welcome, terms of use, then the country slide's picker, answered with the given country. */
    private OnboardingActivity startAndChooseCountry(String country) {
        // setup() runs create, start, resume and makes the window visible, so views can be found
        // and clicked at once.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // The first two taps move from welcome to terms to country; the third, on the country
        // slide, opens the picker instead of advancing.
        tapNext(onboarding);
        tapNext(onboarding);
        tapNext(onboarding);
        // The picker is the most recently shown dialog; the cast fails if another kind of dialog
        // was shown last.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row clicked is the country's index in AppSettings.countryCodes, so the dialog rows
        // must follow that array's order; an unknown code yields -1.
        shadowOf(picker.getListView()).performItemClick(Arrays.asList(AppSettings.countryCodes).indexOf(country));
        // Confirming stores the country and moves the pager on; idling lets the move finish before
        // the slide is read.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return onboarding;
    }

    /** The second button ("later", "read the terms") of the slide that shows, as the user sees it. */
    private static Button laterButton(OnboardingActivity onboarding) {
        // The pager also keeps neighbouring pages as children, so the visible page is found by
        // matching its header against slideHeaders at the current index.
        ViewPager pager = onboarding.findViewById(R.id.view_pager);
        String header = onboarding.pagerAdapter.slideHeaders[pager.getCurrentItem()];
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (header.equals(((TextView) page.findViewById(R.id.slide_header)).getText().toString())) {
                Button button = page.findViewById(R.id.slide_button);
                // Fails if the matched slide hides its second button.
                assertTrue(button.isShown());
                return button;
            }
        }
        // Reached when no attached child shows the current slide's header.
        throw new AssertionError("no page for slide " + pager.getCurrentItem());
    }

    @Test
    public void finishingOnboardingOpensTheMainScreenAndIsRemembered() {
        // Granted before the activity exists, so the checks made while advancing already see them.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, POST_NOTIFICATIONS);
        OnboardingActivity onboarding = startAndChooseCountry("de");

        // Slides 3 to 7 ask for nothing here: location and notifications are held, the rest need pro.
        assertEquals("de", settings.getDataBaseCountry());
        // Slide 8 is the last one; there the next button reads done.
        assertEquals(8, slide(onboarding));
        assertEquals(onboarding.getString(R.string.btn_done), ((Button) onboarding.findViewById(R.id.btn_next)).getText().toString());
        // Back on the last slide does not close the wizard.
        onboarding.onBackPressed();
        assertFalse(onboarding.isFinishing());

        // Next on the done slide finishes the wizard and starts MainActivity.
        tapNext(onboarding);

        assertTrue(onboarding.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        // Read straight from the preferences, so the flag must be persisted and not only held in
        // the singleton.
        assertTrue(app.getSharedPreferences("app_settings", 0).getBoolean("onBoardingCompleted", false));

        // A later start reads the stored settings and goes straight to the main screen.
        settings.loadSettings();
        // The same intent a launcher tap gives, resolved from the manifest.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash adds this extra when it sends a start to MainActivity; the first run in
        // StartTest carries none.
        assertTrue(next.getBooleanExtra("ColdStartFromSplashActivity", false));
    }

    @Test
    public void theLocationSlideWaitsForLocationAndSlidesThatNeedProAreSkippedWithoutIt() {
        // Nothing is granted and pro is off, so the wizard stops on the location slide (3).
        OnboardingActivity onboarding = startAndChooseCountry("ru");
        assertEquals(3, slide(onboarding));

        // Next on the location slide requests permissions instead of advancing.
        tapNext(onboarding);
        PermissionsRequest asked = shadowOf(onboarding).getLastRequestedPermission();
        // Both location permissions are asked for together, with request code 100.
        assertEquals(100, asked.requestCode);
        assertEquals(Arrays.asList(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), Arrays.asList(asked.requestedPermissions));

        // Refused for good (no rationale to show): the app's system settings open, and the slide stays.
        onboarding.onRequestPermissionsResult(100, asked.requestedPermissions, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        // With both denied and no rationale due, the app-details system screen is started for a
        // result with code 101.
        IntentForResult appSettings = shadowOf(onboarding).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.intent.getAction());
        assertEquals(101, appSettings.requestCode);
        assertEquals(3, slide(onboarding));

        // Granted there: half a second after the return the wizard moves on, past overlay (4) and Bluetooth (5).
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // The result is RESULT_CANCELED, yet the wizard still advances, so it rechecks the grant
        // instead of reading the result code.
        shadowOf(onboarding).receiveResult(appSettings.intent, Activity.RESULT_CANCELED, null);
        // The advance is delayed, so looper time is moved on by 500 ms before the slide is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(6, slide(onboarding));

        // Notifications advance even when refused; the battery slide (7) needs pro.
        tapNext(onboarding);
        // The notification slide asks with request code 105.
        assertEquals(105, shadowOf(onboarding).getLastRequestedPermission().requestCode);
        onboarding.onRequestPermissionsResult(105, new String[] {POST_NOTIFICATIONS}, new int[] {PERMISSION_DENIED});
        // A denial still advances; without pro, battery (7) is passed over and the wizard lands on
        // done (8).
        assertEquals(8, slide(onboarding));
    }

    @Test
    public void theTermsSlidesButtonOpensTheTermsOfUse() {
        // Built without the country helper, since only the terms slide is needed.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        tapNext(onboarding);
        // On slide 1 the second button is the terms button, and its text comes from
        // onboarding_slide_2_button.
        Button terms = laterButton(onboarding);
        assertEquals(onboarding.getString(R.string.onboarding_slide_2_button), terms.getText().toString());
        terms.performClick();
        Intent page = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(onboarding.getString(R.string.url_terms_of_use), page.getStringExtra("url"));
        // Opening the terms starts WebViewActivity but leaves the pager where it was.
        assertEquals(1, slide(onboarding));
    }

    @Test
    public void laterOnTheBluetoothSlideSwitchesBluetoothAutoStartOffAndOnlyThere() {
        // Pro is switched on, so slides that need it are no longer passed over.
        settings.setUserProFlags(true, false);
        // Starts true so that the later button's switch to false can be seen.
        settings.autoStartBluetooth = true;
        // Location and overlay are held, so after the country the wizard passes slides 3 and 4 and
        // stops on Bluetooth.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        OnboardingActivity onboarding = startAndChooseCountry("ru");
        // With pro the Bluetooth slide shows: Bluetooth is not granted.
        assertEquals(5, slide(onboarding));

        // Later on the Bluetooth slide advances and turns autoStartBluetooth off.
        laterButton(onboarding).performClick();
        assertEquals(6, slide(onboarding));
        assertFalse(settings.autoStartBluetooth);
        // The fallback is true, so a missing key fails this check just as a stored true would.
        assertFalse(app.getSharedPreferences("app_settings", 0).getBoolean("autoStartBluetooth", true));

        // Set back to true; then later on the notification slide (6) must advance to 7 and leave
        // the flag untouched.
        settings.autoStartBluetooth = true;
        laterButton(onboarding).performClick();
        assertEquals(7, slide(onboarding));
        assertTrue(settings.autoStartBluetooth);
    }
}
