/*
 * Runs the whole radar flow under Robolectric and checks what the user would see and hear. setUp
 * points the shared AppSettings at the "ru" database and an address nothing listens on, grants
 * location permission and enables the GPS provider. Each radar test then calls startRadar, which
 * builds MainActivity, waits for CameraDatabase to load, advances the main looper until the
 * activity asks for MainService, and starts that service by hand. Fake fixes go in through the
 * shadow LocationManager via fix and drive, each followed by one simulated second. Assertions read
 * the RadarController singleton and the activity's views, and tearDown destroys the service before
 * the activity.
 */
package air.StrelkaSD.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.HelpActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainService;
import air.StrelkaSD.PermissionActivity;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.TripsListActivity;
import air.StrelkaSD.WebViewActivity;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Receivers.NotificationReceiver;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.TripStorage;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.shape.MaterialShapeDrawable;

import java.net.ServerSocket;
import java.time.Duration;

import model.ActiveCam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import radar.RadarController;

/**
 * The radar as the app joins itself: the main screen starts MainService, fixes come from
 * LocationManager, the cameras from the bundled database of the chosen country (cams_ru.json).
 */
@RunWith(RobolectricTestRunner.class)
public class RadarTrackTest {
    // Camera 100001 of the bundled cams_ru.json: type 1, 60 km/h, watching travel towards 300°.
    static final double CAM_LAT = 55.800506, CAM_LON = 37.574058;
    /**
     * CAM_DIR is also used as the heading for drive, so the tests always travel in the direction
     * the camera watches.
     */
    static final int CAM_ID = 100001, CAM_DIR = 300;

    Application app;
    LocationManager locationManager;
    ActivityController<MainActivity> activity;
    ServiceController<MainService> service;
    /**
     * This is the same singleton that MainActivity and MainService drive, so tests assert on its
     * public fields directly rather than through the UI.
     */
    final RadarController radar = RadarController.INSTANCE;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance();
        settings.loadSettings();
        // These values must be set before any activity is built, because MainActivity reads them
        // when it starts.
        settings.dataBaseCountry = "ru";
        settings.onBoardingCompleted = true;
        // Port 0 makes the OS choose a free port, and try-with-resources closes the socket before
        // the address is used, so nothing is listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            // A closed port: the roads-API and account requests fail at once.
            settings.setServerAddress("http://127.0.0.1:" + socket.getLocalPort());
        }
        // The permissions are granted on the shadow application so the app's location permission
        // checks pass without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // Both fields are null-checked because some tests destroy the service or activity
        // themselves and then clear the field, which avoids destroying them twice.
        if (service != null) service.destroy();
        if (activity != null) activity.pause().stop().destroy();
    }

    /** Starts the main screen, lets it start the radar and brings up the service it asked for. */
    void startRadar() throws Exception {
        // setup() runs create, start, resume and visible, so onStart has already happened when the
        // looper is advanced below.
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Loading may finish off the main thread, so it is polled with waitFor instead of being
        // idled once.
        waitFor(() -> CameraDatabase.INSTANCE.loaded);
        // MainActivity asks for the service 750 ms after onStart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The shadow only records the start request and does not create the service. The test pops
        // that intent and builds the service from it.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("MainActivity starts MainService", started);
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        // create() runs onCreate, and startCommand(0, 1) runs onStartCommand with no flags and
        // start id 1.
        service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        assertTrue(radar.radarEnabled);
    }

    /**
     * Each fix has 5 m accuracy and timestamps from both the wall clock and the elapsed-realtime
     * clock at the moment it is sent. After the fix, one simulated second passes on the main
     * looper, so the app's timers advance one second per fix.
     */
    void fix(double lat, double lon, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setSpeed(speed);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** One fix a second along heading, from metersBefore before the point to metersAfter past it. */
    void drive(double lat, double lon, int heading, int metersBefore, int metersAfter, float speed) {
        // d steps by speed metres, which is the distance covered in one simulated second. Example:
        // drive(..., 500, -100, 20f) sends d = -500, -480, …, -100, which is 21 fixes ending 100 m
        // before the point. A negative metersBefore starts past the point.
        for (double d = -metersBefore; d <= metersAfter; d += speed) {
            double[] p = offset(lat, lon, heading, d);
            fix(p[0], p[1], speed);
        }
    }

    /**
     * This is the spherical destination-point formula with a 6371000 m radius. d is the angular
     * distance in radians, and negative meters give the point behind along the bearing. It returns
     * {latitude, longitude} in degrees.
     */
    static double[] offset(double lat, double lon, double bearing, double meters) {
        double d = meters / 6371000.0, b = Math.toRadians(bearing), la = Math.toRadians(lat), lo = Math.toRadians(lon);
        double la2 = Math.asin(Math.sin(la) * Math.cos(d) + Math.cos(la) * Math.sin(d) * Math.cos(b));
        double lo2 = lo + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(la), Math.cos(d) - Math.sin(la) * Math.sin(la2));
        return new double[]{Math.toDegrees(la2), Math.toDegrees(lo2)};
    }

    /**
     * A single-method interface, so waitFor can take a lambda.
     */
    interface Check { boolean ok(); }

    static void waitFor(Check check) throws InterruptedException {
        // Polls at most 200 times with a 50 ms real sleep, about 10 s in total. Each round idles
        // the main looper so results posted from other threads get delivered.
        for (int i = 0; i < 200 && !check.ok(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", check.ok());
    }

    ActiveCam active(int id) {
        // A linear scan. It returns null when the camera is not currently active.
        for (ActiveCam cam : radar.activeCams) if (cam.getId() == id) return cam;
        return null;
    }

    @Test
    public void trackPastBundledCameraMakesItActiveAlertsAndShowsIt() throws Exception {
        startRadar();
        // An earlier sound is still playing, so the alerts wait in the queue by name.
        radar.soundQueue.mediaPlayer = new MediaPlayer();
        // Sends 21 fixes at 20 m/s along CAM_DIR, starting 500 m before the camera and stopping
        // 100 m short of it.
        drive(CAM_LAT, CAM_LON, CAM_DIR, 500, -100, 20f);
        ActiveCam cam = active(CAM_ID);
        assertNotNull("camera is active", cam);
        assertTrue(cam.visible);
        // 20 m/s is 72 km/h (75.6 calibrated) against the camera's 60.
        assertTrue(radar.alerting);
        assertTrue(cam.soundPlayed);
        // The queued name matches the camera's type 1 given in the constants' comment.
        assertEquals("cam-type-1.mp3", radar.soundQueue.pendingSounds.get(0));

        MainActivity screen = activity.get();
        assertEquals(View.VISIBLE, screen.camInfoView.getVisibility());
        assertEquals("60", screen.camInfoView.speedText.getText().toString());
        // lastNearestCamId holds the camera the panel is showing. The like and edit buttons act on
        // that camera.
        assertEquals(CAM_ID, screen.lastNearestCamId);
        assertTrue(screen.likeButton.isShown());
        // A camera is visible here, so the helper checks only the menu and HUD buttons and skips
        // the onboard computer.
        assertControlsShown(screen);

        // Like counts once for the nearest camera; edit opens it in the editor.
        screen.likeButton.performClick();
        // The click records the camera's id in lastRatedCamId and confirms with a toast.
        assertEquals(CAM_ID, screen.lastRatedCamId);
        assertEquals(screen.getString(R.string.toast_vote_counted), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.editButton.isShown());
        screen.editButton.performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(CamEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the camera through the "cameraID" extra. 0 is only the default used when
        // the extra is missing.
        assertEquals(CAM_ID, editor.getIntExtra("cameraID", 0));

        // Past the camera it is dropped and the panel goes.
        drive(CAM_LAT, CAM_LON, CAM_DIR, -100, 200, 20f);
        // With metersBefore -100, the fixes run d = 100, 120, …, 200, so all six are past the
        // camera.
        assertNull(active(CAM_ID));
        assertEquals(View.INVISIBLE, screen.camInfoView.getVisibility());
    }

    @Test
    public void radarServiceRunsInForegroundWithStopActionAndGpsListener() throws Exception {
        // startRadar already asserted that the service started. This test looks at what it set up
        // in the foreground.
        startRadar();
        MainService mainService = service.get();
        Notification notification = shadowOf(mainService).getLastForegroundNotification();
        assertNotNull("foreground notification", notification);
        // The first notification action is the Stop button.
        assertEquals(app.getString(R.string.btn_stop), notification.actions[0].title.toString());
        // getSavedIntent exposes the intent wrapped inside the action's PendingIntent.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), stop.getComponent().getClassName());
        assertEquals("action_stop", stop.getStringExtra("action"));
        // At least one GPS request shows the service registered a location listener.
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size() > 0);

        // The first fix turns GPS on and the notification follows it (within the service's
        // first second, one second later).
        fix(CAM_LAT, CAM_LON, 0f);
        // A single fix is enough to switch gpsStatus to GPS_ON.
        assertEquals("GPS_ON", radar.gpsStatus);
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        // The notification with id 1 is updated on the service's timer, so the title is polled
        // rather than read once.
        waitFor(() -> app.getString(R.string.service_notification_title).equals(
                shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
    }

    @Test
    public void gpsStatusLineFollowsFixesAndLosesGpsAfterTimeout() throws Exception {
        startRadar();
        MainActivity screen = activity.get();
        // Before any fix the status is GPS_LOW, and the status line shows the matching text.
        assertEquals("GPS_LOW", radar.gpsStatus);
        assertEquals(screen.getString(R.string.gps_low), screen.gpsStatusText.getText().toString());

        // Sends d = -300, -280, …, -200: six fixes, all before the camera.
        drive(CAM_LAT, CAM_LON, CAM_DIR, 300, -200, 20f);
        assertTrue(radar.hasGpsFix());
        assertNotNull(active(CAM_ID));
        // While there is a fix, the status line is hidden entirely.
        assertEquals(View.GONE, screen.gpsStatusLine.getVisibility());

        // No fix for 10 s drops the fix (orange line); 45 s sets GPS_LOW and drops the cameras.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Eleven seconds without a fix is past the 10 s limit.
        assertFalse(radar.gpsFixed);
        assertEquals(View.VISIBLE, screen.gpsStatusLine.getVisibility());
        // Together with the earlier 11 s, this makes 46 s without a fix, which is past the 45 s
        // limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals("GPS_LOW", radar.gpsStatus);
        assertTrue(radar.activeCams.isEmpty());
        assertEquals(screen.getString(R.string.gps_low), screen.gpsStatusText.getText().toString());
        assertEquals(View.INVISIBLE, screen.camInfoView.getVisibility());
        // With no camera the onboard computer is back; its third slot counts the database.
        assertTrue(screen.onboardComputerView.isShown());
        assertEquals("12", screen.onboardComputerView.valueViews[2].getText().toString());
    }

    @Test
    public void stoppingTheServiceStopsTheRadarAndSavesTheTrip() throws Exception {
        startRadar();
        // A busy player makes the alerts queue up. The non-empty check below lets the later empty
        // queue show that the stop cleared it.
        radar.soundQueue.mediaPlayer = new MediaPlayer();
        drive(CAM_LAT, CAM_LON, CAM_DIR, 400, -200, 20f);
        assertNotNull(active(CAM_ID));
        assertFalse(radar.soundQueue.pendingSounds.isEmpty());

        // The notification's Stop action asks the service to stop.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // send() fires the Stop PendingIntent to NotificationReceiver. The idle lets that run, and
        // the shadow then records the stopService request.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MainService.class.getName(), stopped.getComponent().getClassName());

        // The shadow does not destroy the service when it is stopped, so onDestroy is run here.
        // Clearing the field keeps tearDown from destroying it again.
        service.destroy();
        service = null;
        assertFalse(radar.radarEnabled);
        assertTrue(radar.activeCams.isEmpty());
        assertNull(radar.soundQueue.mediaPlayer);
        assertTrue(radar.soundQueue.pendingSounds.isEmpty());
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // A fresh TripStorage reads back what was saved, and exactly one trip must come from this
        // drive.
        TripStorage trips = new TripStorage();
        trips.load();
        assertEquals(1, trips.trips.size());
    }

    @Test
    public void leavingTheAppStopsTheRadarServiceWithoutPro() throws Exception {
        startRadar();
        // Destroying the activity should stop the service. Clearing the field keeps tearDown from
        // destroying the activity twice.
        activity.pause().stop().destroy();
        activity = null;
        // Both the service's own stopSelf and the app's stop request are checked.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MainService.class.getName(), stopped.getComponent().getClassName());
    }

    /** Outside HUD mode the menu and update buttons are on screen, and with no camera near the onboard computer. */
    public static void assertControlsShown(MainActivity screen) {
        // Idles first so any pending visibility or layout changes are applied before isShown is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.menuButton.isShown());
        assertTrue(screen.updateButton.isShown());
        assertFalse(screen.hudOffButton.isShown());
        // The onboard computer is checked only when no camera is visible, because the camera panel
        // replaces it.
        if (screen.radarController.getVisibleCams().isEmpty()) {
            assertTrue(screen.onboardComputerView.isShown());
            // A height above zero shows the view was actually laid out, not just marked visible.
            assertTrue(screen.onboardComputerView.getHeight() > 0);
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        // This test builds only the activity and never starts the radar service.
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = activity.get();
        Menu menu = screen.navigationView.getMenu();
        assertNull(screen.getSupportActionBar());
        // The checked item (the current mode) is drawn dark on the drawer's light background.
        int checked = screen.navigationView.getItemTextColor().getColorForState(new int[] {android.R.attr.state_checked, android.R.attr.state_enabled}, 0);
        int background = ((MaterialShapeDrawable) screen.navigationView.getBackground()).getFillColor().getDefaultColor();
        // The checked colour must have a contrast ratio above 4.5:1 against the drawer's fill
        // colour.
        assertTrue(ColorUtils.calculateContrast(checked, background) > 4.5);
        assertControlsShown(screen);

        menu.performIdentifierAction(R.id.menu_radar, 0);
        // The radar item switches uiMode to 1 and shows radarView.
        assertEquals(1, screen.uiMode);
        assertEquals(View.VISIBLE, screen.radarView.getVisibility());
        assertControlsShown(screen);
        menu.performIdentifierAction(R.id.menu_hud, 0);
        // HUD mode is uiMode 2. It requests landscape, flips the speedometer vertically with
        // scaleY -1, and hides the menu button.
        assertEquals(2, screen.uiMode);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(-1f, screen.speedometerView.getScaleY(), 0f);
        assertFalse(screen.menuButton.isShown());
        // The off button appears only after the HUD tutorial's start button is pressed.
        screen.hudTutorialStartButton.performClick();
        assertTrue(screen.hudOffButton.isShown());
        screen.hudOffButton.performClick();
        assertEquals(0, screen.uiMode);
        assertEquals(View.VISIBLE, screen.speedometerView.getVisibility());
        assertEquals(1f, screen.speedometerView.getScaleY(), 0f);
        assertControlsShown(screen);
        // The mode is stored under "uiMode" in the "main_activity" prefs. The -1 default makes a
        // missing value fail the check.
        assertEquals(0, app.getSharedPreferences("main_activity", 0).getInt("uiMode", -1));

        // items and screens are parallel arrays: clicking items[i] must start screens[i].
        int[] items = {R.id.menu_help, R.id.menu_permissions, R.id.menu_settings, R.id.menu_trips_history, R.id.menu_profile, R.id.menu_map};
        Class<?>[] screens = {HelpActivity.class, PermissionActivity.class, SettingsActivity.class, TripsListActivity.class, ProfileActivity.class, WebViewActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        int[] links = {R.id.menu_social_group, R.id.menu_telegram, R.id.menu_instagram};
        // links and urls are parallel arrays: each link starts ACTION_VIEW on the URL from the
        // matching string resource.
        int[] urls = {R.string.url_vkontakte_group, R.string.url_telegram_group, R.string.url_instagram_group};
        for (int i = 0; i < links.length; i++) {
            menu.performIdentifierAction(links[i], 0);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals(screen.getString(urls[i]), next.getDataString());
        }
        // Without Pro the background item is the Lite one, which explains the Pro feature.
        assertTrue(menu.findItem(R.id.menu_background_lite).isVisible());
        // Choosing the Lite item opens a dialog instead of a setting.
        menu.performIdentifierAction(R.id.menu_background_lite, 0);
        assertTrue(screen.alertDialog.isShowing());
    }
}
