/*
 * Feeds synthetic GPS fixes to the singleton RadarController through onLocationUpdate and checks
 * its rules. These cover when a camera becomes active and visible, how its probability rises and
 * falls, and when speeding, beeper, average-section and truck-camera alerts are queued. They also
 * cover how GPS loss is timed and what stopping clears. start loads a country's camera database,
 * waits until loading has fully finished, then turns the radar on. Fix positions come from
 * RadarTrackTest.offset, which places a point a signed distance along a heading, and tests compare
 * the sound names collected in the queue.
 */
package air.StrelkaSD.radar;

import static air.StrelkaSD.radar.RadarTrackTest.offset;
import static air.StrelkaSD.radar.RadarTrackTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.MainApplication;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.ActiveCam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import radar.RadarController;

/**
 * The rules RadarController applies to each fix, driven through onLocationUpdate as
 * GpsLocationListener calls it, with the bundled camera database.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarRulesTest {
    /**
     * Shared with RadarTrackTest, so both use the same camera from the bundled database.
     */
    static final double CAM_LAT = RadarTrackTest.CAM_LAT, CAM_LON = RadarTrackTest.CAM_LON;
    static final int CAM_ID = RadarTrackTest.CAM_ID, CAM_DIR = RadarTrackTest.CAM_DIR;

    /**
     * The controller and the settings are singletons, so tests restore any alert mode or flag they
     * change, and tearDown turns the radar off.
     */
    final RadarController radar = RadarController.INSTANCE;
    final AppSettings settings = AppSettings.getInstance();

    @Before
    public void setUp() throws Exception {
        settings.loadSettings();
        // Pinned to 1.0, so a value saved by another test cannot alter the speeds passed in.
        settings.speedCalibration = 1.0f;
        // The socket takes a free port and then closes, leaving an address where nothing listens,
        // so the app's network calls reach no real server.
        try (ServerSocket socket = new ServerSocket(0)) {
            settings.setServerAddress("http://127.0.0.1:" + socket.getLocalPort());
        }
        // The screen shows, so GPS found / lost stay silent (but for the test of those sounds).
        MainApplication.inForeground = true;
    }

    @After
    public void tearDown() {
        radar.setRadarActive(false);
    }

    void start(String country) throws Exception {
        settings.dataBaseCountry = country;
        CameraDatabase database = CameraDatabase.INSTANCE;
        database.loadDataBase(country);
        // Loading runs in the background; this polls the loading flag until it clears.
        waitFor(() -> !database.loading);
        // The loader posts its "loaded" event after clearing the flag: let it finish on the same serial executor.
        CountDownLatch loaded = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, so this countdown runs only after the
        // loader's queued event has run.
        AsyncTask.execute(loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        radar.setRadarActive(true);
        // An earlier sound is still playing, so the alerts wait in the queue by name.
        radar.soundQueue.mediaPlayer = new MediaPlayer();
    }

    void fix(double[] p, float speed) {
        radar.onLocationUpdate(p[0], p[1], speed, 5, 9);
    }

    /** One fix per step along heading towards (lat, lon), from metersBefore before it to metersAfter past it. */
    void drive(double lat, double lon, int heading, int metersBefore, int metersAfter, float speed) {
        // The step length equals the speed, so each fix is one second of travel. d runs from
        // -metersBefore up to metersAfter, with negative values before the point. For example, 325
        // and -305 at 10 give fixes at -325, -315 and -305.
        for (double d = -metersBefore; d <= metersAfter; d += speed) fix(offset(lat, lon, heading, d), speed);
    }

    /** The start of a camera object in the database file format, facing CAM_DIR. */
    static String camera(int id, int type, double lat, double lon) {
        // The object is left unclosed, so callers can append more fields before the closing brace.
        // Direction 300 and distance 300 set its range.
        return "{\"id\":" + id + ",\"type\":" + type + ",\"lat\":" + lat + ",\"lng\":" + lon
                + ",\"dir\":300,\"dirType\":1,\"distance\":300,\"revDistance\":0,\"angle\":30,\"rank\":1.0,\"isNewbie\":false";
    }

    /** Writes the downloaded database file of "de", which the app reads instead of the bundled one. */
    static void writeCams(String... objects) throws Exception {
        try (FileWriter writer = new FileWriter(new File(MainApplication.appContext.getFilesDir(), "cams_de.json"))) {
            // The meta build is 0, and the objects are joined by commas inside the array.
            writer.write("{\"meta\":{\"build\":0},\"objects\":[\n" + String.join(",\n", objects) + "\n]}\n");
        }
    }

    ActiveCam active(int id) {
        // Linear search of the active list; returns null when the camera is not active.
        for (ActiveCam cam : radar.activeCams) if (cam.getId() == id) return cam;
        return null;
    }

    @Test
    public void probabilityGrowsBySpeedUntilAboveATenthOfTheDistanceAndDecaysByHalf() throws Exception {
        start("ru");
        // 325 m seeds, 315 sets the heading, 305 is outside the camera's 300 m.
        drive(CAM_LAT, CAM_LON, CAM_DIR, 325, -305, 10f);
        assertNull(active(CAM_ID));
        // Within 300 m the camera becomes active, and its probability grows by the speed on each
        // fix: 10 at 295 m, 20 at 285 m.
        fix(offset(CAM_LAT, CAM_LON, CAM_DIR, -295), 10f);
        ActiveCam cam = active(CAM_ID);
        assertEquals(10f, cam.probability, 0.01f);
        fix(offset(CAM_LAT, CAM_LON, CAM_DIR, -285), 10f);
        assertEquals(20f, cam.probability, 0.01f);
        // 20 is not above 28.5 m / 10; 30 is above 27.5.
        assertFalse(cam.visible);
        // At 275 m the probability of 30 exceeds 27.5, so the camera turns visible.
        fix(offset(CAM_LAT, CAM_LON, CAM_DIR, -275), 10f);
        assertTrue(cam.visible);

        // Heading 30° off the camera's direction (past the 25° entry tolerance, inside the 45°
        // prune): each fix takes off half the speed.
        double[] p = offset(CAM_LAT, CAM_LON, CAM_DIR, -275);
        // Two fixes 10 m apart on the new heading: the first establishes it, and the second takes
        // 5, half the 10 m/s speed, off what the first left.
        p = offset(p[0], p[1], CAM_DIR + 30, 10);
        fix(p, 10f);
        float before = cam.probability;
        p = offset(p[0], p[1], CAM_DIR + 30, 10);
        fix(p, 10f);
        assertEquals(before - 5f, cam.probability, 0.01f);
    }

    @Test
    public void headingWithin25DegreesCountsAndTurning50DropsTheCamera() throws Exception {
        start("ru");
        // Approaching 30° off the camera's direction never activates it, even 150 m past it.
        drive(CAM_LAT, CAM_LON, CAM_DIR + 30, 320, -150, 10f);
        assertNull("30° off the camera's direction", active(CAM_ID));

        // Toggling the radar clears its active cameras, so the next approach starts fresh.
        radar.setRadarActive(false);
        radar.setRadarActive(true);
        drive(CAM_LAT, CAM_LON, CAM_DIR + 20, 320, -150, 10f);
        ActiveCam cam = active(CAM_ID);
        assertNotNull("20° off", cam);
        assertTrue(cam.visible);

        double[] p = offset(CAM_LAT, CAM_LON, CAM_DIR + 20, -150);
        // The first fix turns the track 70° and the second confirms it; at 90° off the camera's
        // own direction, the camera is dropped.
        fix(offset(p[0], p[1], CAM_DIR + 90, 10), 10f);
        fix(offset(p[0], p[1], CAM_DIR + 90, 20), 10f);
        assertNull(active(CAM_ID));
    }

    @Test
    public void overSpeedAlertsOnlyAboveLimitAndTolerance() throws Exception {
        settings.alertAlways = false;
        // A tolerance of 10 km/h on this camera's 60 km/h limit means the voice needs more than 70
        // km/h.
        settings.alertSpeedingThreshold = 10;
        start("ru");
        // 18 m/s is 64.8 km/h: over 60, but not over 60 + 10.
        drive(CAM_LAT, CAM_LON, CAM_DIR, 400, -60, 18f);
        assertTrue(active(CAM_ID).visible);
        assertFalse(radar.alerting);
        assertTrue(radar.soundQueue.pendingSounds.isEmpty());

        // 20 m/s is 72 km/h: the camera's voice is announced once.
        drive(CAM_LAT, CAM_LON, CAM_DIR, 40, -20, 20f);
        assertTrue(radar.alerting);
        // The camera type's voice is queued once, even though several fixes were over the limit.
        assertEquals(Arrays.asList("cam-type-1.mp3"), radar.soundQueue.pendingSounds);
        // Once the player is idle the beep follows while still over the limit.
        radar.soundQueue.mediaPlayer = null;
        radar.soundQueue.pendingSounds.clear();
        // With the player free, a recheck keeps alerting and sets the beep distance to about 20 m.
        radar.updateActiveCamAlerts();
        assertTrue(radar.alerting);
        assertEquals(20, radar.soundQueue.beepDistance, 2);

        // A camera set to visual only never alerts.
        settings.notificationModes.put(1, AlertMode.visualonly);
        // Switching the type to visual-only ends the alert on the next recheck. The mode is
        // restored afterwards because settings are shared.
        radar.updateActiveCamAlerts();
        assertFalse(radar.alerting);
        settings.notificationModes.put(1, AlertMode.overspeed);
    }

    @Test
    public void alwaysWithBeeperCameraDoubleBeepsOnceIn7SecondsWhileInView() throws Exception {
        settings.alertAlways = false;
        settings.notificationModes.put(1, AlertMode.always_with_beeper);
        start("ru");
        // Fixes 18 m apart, all within 7 s of wall-clock time, the last ones with the camera in view.
        drive(CAM_LAT, CAM_LON, CAM_DIR, 400, -60, 18f);
        assertTrue(active(CAM_ID).visible);
        // Exactly one double beep, however many fixes fall inside the repeat interval.
        assertEquals(1, Collections.frequency(radar.soundQueue.pendingSounds, "double_beep.mp3"));
        settings.notificationModes.put(1, AlertMode.overspeed);
    }

    @Test
    public void averageSectionStartsAtItsFirstCameraAndFinishesPastTheLinkedOne() throws Exception {
        // A database file with a linked pair: 1 begins the section, 2 (1000 m further) ends it.
        double[] end = offset(CAM_LAT, CAM_LON, CAM_DIR, 1000);
        // Both cameras carry the same 60 average-speed control for every vehicle type, and "next"
        // links each camera to the other.
        String controls = ",\"speedControls\":[{\"speed\":60,\"type\":\"average\",\"vehicles\":[\"car\",\"bike\",\"truck\"]}]";
        writeCams(camera(1, 2, CAM_LAT, CAM_LON) + ",\"avgSpeedType\":\"begin\",\"next\":2" + controls + "}",
                camera(2, 2, end[0], end[1]) + ",\"avgSpeedType\":\"end\",\"next\":1" + controls + "}");
        start("de");

        drive(CAM_LAT, CAM_LON, CAM_DIR, 300, -40, 15f);
        // Reaching the first camera queues its voice and the section start, and opens the section.
        assertTrue(radar.sectionActive);
        assertEquals(Arrays.asList("cam-type-2.mp3", "average_speed_section_start.mp3"), radar.soundQueue.pendingSounds);
        radar.soundQueue.pendingSounds.clear();

        // Past the first camera the section runs on towards the linked one.
        drive(CAM_LAT, CAM_LON, CAM_DIR, -40, 500, 15f);
        assertTrue(radar.sectionActive);
        // Past the first camera, the section's start camera becomes the linked one, number 2.
        assertEquals(2, radar.sectionStartCam.getId());

        drive(end[0], end[1], CAM_DIR, 450, 60, 15f);
        // Passing camera 2 closes the section.
        assertFalse(radar.sectionActive);
        // Each camera's exit voice follows once it is passed; the finish comes before the last.
        assertEquals(Arrays.asList("cam_stop_voice.mp3", "cam-type-2.mp3", "average_speed_section_finish.mp3", "cam_stop_voice.mp3"),
                radar.soundQueue.pendingSounds);
    }

    @Test
    public void nearestTruckCameraWithin5kmBeepsOnceWhileApproaching() throws Exception {
        settings.alertNearestTruckCam = true;
        // A truck camera 3000 m ahead on the same heading.
        double[] truck = offset(CAM_LAT, CAM_LON, CAM_DIR, 3000);
        writeCams(camera(7, 17, truck[0], truck[1]) + "}");
        start("de");
        drive(CAM_LAT, CAM_LON, CAM_DIR, 100, 100, 20f);
        // The last fix is 100 m past the start point, so 3000 − 100 = 2900 m remain, within 25 m.
        assertEquals(2900, radar.nearestTruckDistance, 25);
        assertEquals(Arrays.asList("double_beep.mp3"), radar.soundQueue.pendingSounds);
        // Going away the distance is kept negative.
        fix(offset(CAM_LAT, CAM_LON, CAM_DIR, 80), 20f);
        // Two fixes heading back, the last at 60 m, give −(3000 − 60) = −2940.
        fix(offset(CAM_LAT, CAM_LON, CAM_DIR, 60), 20f);
        assertEquals(-2940, radar.nearestTruckDistance, 25);
        // Restored because settings are shared.
        settings.alertNearestTruckCam = false;
    }

    @Test
    public void gpsLostAfter45SecondsWithoutFixAndItsSoundWhileHidden() throws Exception {
        start("ru");
        drive(CAM_LAT, CAM_LON, CAM_DIR, 300, -200, 20f);
        // Steady fixes keep GPS on and the camera active.
        assertEquals("GPS_ON", radar.gpsStatus);
        assertTrue(radar.hasGpsFix());
        assertNotNull(active(CAM_ID));
        // The app is hidden and the last GPS sound was 11 s ago.
        MainApplication.inForeground = false;
        // Set back far enough that the required gap between GPS sounds has already passed.
        radar.soundQueue.gpsSoundTime = System.currentTimeMillis() - 11000;
        // Cleared so that only sounds from the period without fixes are counted.
        radar.soundQueue.pendingSounds.clear();

        // After 44 s without a fix, the status stays GPS_ON but the fix flag is down, and gps_lost
        // is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertEquals("GPS_ON", radar.gpsStatus);
        assertFalse("no fix for 10 s", radar.gpsFixed);
        assertEquals(Arrays.asList("gps_lost.mp3"), radar.soundQueue.pendingSounds);

        // Two more seconds pass the 45 s limit: the status drops to GPS_LOW, active cameras are
        // cleared and the speed is reset to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("GPS_LOW", radar.gpsStatus);
        assertTrue(radar.activeCams.isEmpty());
        assertEquals(0f, radar.gpsState.speed, 0f);

        // A fix within 10 s of the last sound turns GPS on again silently.
        fix(offset(CAM_LAT, CAM_LON, CAM_DIR, -100), 20f);
        assertTrue(radar.hasGpsFix());
        assertFalse(radar.soundQueue.pendingSounds.contains("gps_found.mp3"));
    }

    @Test
    public void stoppingClearsTheRadarAndIgnoresRepeats() throws Exception {
        start("ru");
        drive(CAM_LAT, CAM_LON, CAM_DIR, 300, -200, 20f);
        assertFalse(radar.activeCams.isEmpty());
        // Stopping clears the active cameras, the pending sounds and the statistics timer.
        radar.setRadarActive(false);
        assertFalse(radar.radarEnabled);
        assertTrue(radar.activeCams.isEmpty());
        assertTrue(radar.soundQueue.pendingSounds.isEmpty());
        assertNull(radar.statistics.timer);
        // A second stop leaves the radar off and throws nothing.
        radar.setRadarActive(false);
        assertFalse(radar.radarEnabled);
    }
}
