/*
 * Checks the car-side alert for a camera under Robolectric. A ContentProvider answers the car
 * connection query as projection, TestRoad writes one camera and drives past it, and the
 * notification posted under SpeedAlertHelper's id is read through the NotificationManager shadow.
 * setUp starts a replacement server and resets the static car-screen flag and the car-notification
 * setting; tearDown stops the server and the radar. The provider must be registered before the
 * behaviour under test runs, because without it the car counts as not connected, which the
 * settings-screen test relies on.
 */
package air.StrelkaSD.CarAuto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainService;
import air.StrelkaSD.SettingsCarAuto;
import air.StrelkaSD.Settings.AppSettings;
import app.camera.CameraTypes;
import app.holder.SpeedAlertHelper;
import server.SpeedServer;

/** The car notification (SpeedAlertHelper) for a detected camera, and the settings screen's test notification. */
@RunWith(RobolectricTestRunner.class)
public class CarNotificationTest {
    /**
     * Replacement server started before each test; TestRoad.startServer points the app's server
     * address at it, and tearDown stops it.
     */
    private SpeedServer server;
    /** Host stand-in: the car host's connection provider, answering "Android Auto projection" (2). */
    public static class ProjectionHost extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"CarConnectionState"});
            cursor.addRow(new Object[]{2});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;
    private NotificationManager notifications;
    /**
     * Set only by the tests that start the radar; tearDown passes it to TestRoad.stopRadar, which
     * accepts null for the settings-screen test.
     */
    private ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        server = TestRoad.startServer();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // CarAutoSession.visible is static and keeps its value across tests in one process, so
        // each test starts from false; the second test sets it to true itself.
        CarAutoSession.visible = false;
        AppSettings.getInstance().showCarAutoNotifications = true;
        // One camera, id 601, type 1, 450 m north of the start with a limit of 60, written before
        // any test starts the radar that loads it.
        TestRoad.writeDatabase(TestRoad.cam(601, 1, 450, 60));
    }

    @After
    public void tearDown() {
        server.stop();
        TestRoad.stopRadar(service);
    }

    /**
     * Null when nothing is posted under SpeedAlertHelper's id, which is how the tests see a
     * notification removed.
     */
    private Notification carNotification() {
        return shadowOf(notifications).getNotification(SpeedAlertHelper.NOTIFICATION_ID);
    }

    @Test
    public void aDetectedCameraShowsACarNotificationThatGoesAfterSevenSecondsAndAPassedOneShowsNoObjects() {
        // Registered before the radar starts, so a connection query made at any point in the test
        // finds it.
        Robolectric.setupContentProvider(ProjectionHost.class, "androidx.car.app.connection");
        service = TestRoad.startRadar();
        // Six fixes, at 0, 20, 40, 60, 80 and 100 m; after the last one the camera is 350 m ahead.
        TestRoad.drive(0, 100);
        Notification shown = carNotification();
        assertNotNull(shown);
        assertEquals(CameraTypes.getShortLabel(app, 1), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The camera's units (1 = km/h) give the unit, not its sub-type.
        assertEquals("60 " + app.getString(R.string.kph), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Seven simulated seconds pass with no new fixes, and the notification is gone by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(carNotification());

        // Fixes from 120 to 480 m, so the last one is 30 m past the camera at 450 m; the
        // notification under the same id then carries the no-objects title.
        TestRoad.drive(120, 480);
        assertEquals(app.getString(R.string.no_objects), carNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void noCarNotificationWhileTheCarScreenShowsTheCameras() {
        Robolectric.setupContentProvider(ProjectionHost.class, "androidx.car.app.connection");
        CarAutoSession.visible = true;
        service = TestRoad.startRadar();
        TestRoad.drive(0, 100);
        // Projection is reported and the camera is ahead, yet nothing is posted while the car
        // screen is marked visible.
        assertNull(carNotification());
    }

    @Test
    public void theSettingsScreensTestItemSendsANotificationOnlyToAConnectedCar() {
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        SettingsCarAuto screen = Robolectric.buildActivity(SettingsCarAuto.class).setup().get();
        // No provider is registered yet, so the car counts as not connected: no notification is
        // posted, and the screen keeps a dialog instead.
        screen.testNotificationItem.performClick();
        assertNull(carNotification());
        assertNotNull(screen.dialog);

        // Once the provider answers, the same click posts the car notification and shows the
        // success toast.
        Robolectric.setupContentProvider(ProjectionHost.class, "androidx.car.app.connection");
        screen.testNotificationItem.performClick();
        assertNotNull(carNotification());
        assertEquals(app.getString(R.string.settings_car_auto_toast_successfully_sent), ShadowToast.getTextOfLatestToast());
    }
}
