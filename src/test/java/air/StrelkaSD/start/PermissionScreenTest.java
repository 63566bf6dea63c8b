/*
 * Builds PermissionActivity under Robolectric and reads each ItemPermissionView row's status text
 * to check how granted, denied, not-required and check-manually states are shown. It then taps
 * rows and menu items to check the requests, toasts, system screens and dialogs they lead to.
 * Permissions, pro, battery optimisation and the last GPS fix are set on Robolectric's shadows
 * before the screen is built or before refreshPermissionStates runs, because the rows show what
 * they read at that moment. freshInstall reloads the AppSettings singleton so pro switched on in
 * one test does not carry into the next.
 */
package air.StrelkaSD.start;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowToast;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.PermissionActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemPermissionView;

/** The permissions screen: a row per permission (granted / denied / not required), taps, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    private Application app;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        // The settings singleton outlives a test method; the preferences do not.
        AppSettings.getInstance().loadSettings();
    }

    /**
     * Reads the status label a row displays; the tests compare it with the permissions_* string
     * resources.
     */
    private static String mode(Activity screen, int row) {
        return ((ItemPermissionView) screen.findViewById(row)).modeView.getText().toString();
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the body text view of an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aDeniedRowShowsDeniedAndATapRequestsIt() {
        // A fresh application holds no permissions, so the fine-location row reads denied.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(screen.getString(R.string.permissions_denied), mode(screen, R.id.permissions_gps_fine));

        screen.findViewById(R.id.permissions_gps_fine).performClick();

        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The fine-location row asks for both location permissions together, with code 101.
        assertEquals(101, asked.requestCode);
        assertEquals(Arrays.asList(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), Arrays.asList(asked.requestedPermissions));
    }

    @Test
    public void aGrantedRowShowsGrantedAndATapOnlySaysSo() {
        // Location and notifications are granted before the screen is built, so both rows read
        // granted.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, POST_NOTIFICATIONS);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(screen.getString(R.string.permissions_granted), mode(screen, R.id.permissions_gps));
        assertEquals(screen.getString(R.string.permissions_granted), mode(screen, R.id.permissions_notification));

        screen.findViewById(R.id.permissions_gps).performClick();

        // No permission request is made for a granted row; the only response is the
        // already-granted toast.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(screen.getString(R.string.permissions_already_granted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryAndOverlayAreRequiredOnlyWithPro() {
        // Without pro, battery, overlay and autostart all read not required.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        String notRequired = screen.getString(R.string.permissions_not_required);
        assertEquals(notRequired, mode(screen, R.id.permissions_battery_usage));
        assertEquals(notRequired, mode(screen, R.id.permissions_always_on_top));
        assertEquals(notRequired, mode(screen, R.id.permissions_autostart));

        AppSettings.getInstance().setUserProFlags(true, false);
        // refreshPermissionStates makes the rows read pro and the permissions again; the rows do
        // not follow the flag change by themselves.
        screen.refreshPermissionStates();

        assertEquals(screen.getString(R.string.permissions_denied), mode(screen, R.id.permissions_battery_usage));
        assertEquals(screen.getString(R.string.permissions_denied), mode(screen, R.id.permissions_always_on_top));
        // With pro, autostart shows check manually rather than granted or denied.
        assertEquals(screen.getString(R.string.permissions_check_manually), mode(screen, R.id.permissions_autostart));
    }

    @Test
    public void aReturnFromTheSystemScreenRefreshesTheRowsASecondLater() {
        AppSettings.getInstance().setUserProFlags(true, false);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        // Tapping the battery row starts a system screen for a result with code 109 instead of
        // requesting a permission.
        screen.findViewById(R.id.permissions_battery_usage).performClick();
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(109, request.requestCode);
        // The exemption is granted while the system screen is up, as the user would do there.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Right after the result the row still reads denied, because the refresh is delayed.
        assertEquals(screen.getString(R.string.permissions_denied), mode(screen, R.id.permissions_battery_usage));

        // Once a second of looper time has passed, the delayed refresh has run and the row reads
        // granted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(screen.getString(R.string.permissions_granted), mode(screen, R.id.permissions_battery_usage));
    }

    @Test
    public void theMenuShowsTheLastFixAndResetsTheGnssAidingData() {
        // Location granted, GPS provider enabled and a last fix at 55.75, 37.62, so the last-fix
        // menu item has data to show.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.75);
        fix.setLongitude(37.62);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_last_gps_data));
        AlertDialog lastFix = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is also the failure text, so a mismatch shows what the dialog said.
        assertTrue(message(lastFix), message(lastFix).startsWith("Latitude: 55.75\nLongitude: 37.62"));
        // The neutral button dismisses the last-fix dialog.
        lastFix.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lastFix.isShowing());

        // The reset item shows the delete_aiding_data command's outcome, prefixed with the command
        // name and ending with the reboot advice.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_reset_gps));
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(reset), message(reset).startsWith("delete_aiding_data: "));
        assertTrue(message(reset).endsWith(screen.getString(R.string.diagnostics_need_to_reboot_device)));
    }
}
