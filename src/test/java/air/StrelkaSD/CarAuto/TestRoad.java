/*
 * Shared by the car, map and receiver tests to build a road and drive it. cam() makes JSON lines,
 * writeDatabase() stores them in the file the service loads, startRadar() starts MainService and
 * waits for the load, and drive() feeds GPS fixes while advancing the main looper. Calls must run
 * writeDatabase, then startRadar, then drive, since the cameras are read when the service starts.
 * Cameras and fixes convert metres with the same constant, so equal metre counts give the same
 * latitude. startServer and stopRadar bracket each test.
 */
package air.StrelkaSD.CarAuto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import radar.RadarController;
import server.SpeedServer;

/**
 * Test helper (not a test): a straight road north from (55.75, 37.60), its cameras written as the app's
 * database file (cams_ru.json, the line format the app reads), the radar started through MainService and
 * the car driven along the road by GPS fixes through ShadowLocationManager.
 */
public final class TestRoad {
    /**
     * Start point of the road; every camera and fix uses this longitude, so only latitude changes
     * along the road.
     */
    public static final double LAT = 55.75, LON = 37.60;
    /** Metres per degree of latitude. */
    public static final double M = 111195.0;

    /** One camera line: id, type, metres north of the start, speed limit (0 = none), facing north. */
    public static String cam(int id, int type, double metresNorth, int speed) {
        // Latitude grows by metresNorth / M: 450 m gives 55.75 + 450 / 111195 ≈ 55.754047. A speed
        // of 0 leaves speedControls out altogether, and the remaining fields are the same for
        // every camera.
        return "{\"id\":" + id + ",\"type\":" + type + ",\"lat\":" + (LAT + metresNorth / M) + ",\"lng\":" + LON
                + ",\"dir\":0,\"dirType\":1,\"distance\":600,\"revDistance\":0,\"angle\":0,\"rank\":1.0,\"isNewbie\":false"
                + (speed == 0 ? "" : ",\"speedControls\":[{\"speed\":" + speed + ",\"type\":\"current\",\"vehicles\":[\"car\",\"bike\",\"truck\"]}]")
                + "}";
    }

    /** Writes the country database file the service loads at start (once per process: a test's run counts as one). */
    public static void writeDatabase(String... lines) throws IOException {
        // Clearing loaded makes the next service start read the file again instead of keeping the
        // previous test's cameras.
        CameraDatabase.INSTANCE.loaded = false;
        Application app = RuntimeEnvironment.getApplication();
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "cams_ru.json"))) {
            w.write("{\"meta\":{\"build\":0},\"objects\":[\n");
            // Every line but the last is followed by a comma; with no lines the objects array is
            // empty. The file is overwritten each time.
            for (int i = 0; i < lines.length; i++) w.write(lines[i] + (i < lines.length - 1 ? ",\n" : "\n"));
            w.write("]}\n");
        }
    }

    /** Starts MainService as the app does (location granted, GPS on) and waits for the database load. */
    public static ServiceController<MainService> startRadar() {
        return startRadarWith(Robolectric.buildService(MainService.class));
    }

    /** The same for a service built with the intent that started it. */
    public static ServiceController<MainService> startRadarWith(ServiceController<MainService> service) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and the GPS provider are set before create(), so the service finds them as
        // it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        service.create().startCommand(0, 1);
        CameraDatabase db = CameraDatabase.INSTANCE;
        // Polls at most 500 times, idling the main looper and sleeping 10 ms each time, until the
        // database is no longer loading and holds cameras; once the bound is reached it returns
        // either way.
        for (int i = 0; i < 500 && (db.loading || db.cams.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        // Runs whatever the finished load posted to the main looper before the caller starts
        // driving.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Drives north from..to metres at 20 m/s, one GPS fix (accuracy 5 m) a second, as the service asked for. */
    public static void drive(int fromMetres, int toMetres) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
        // Includes toMetres and moves in 20 m steps, with one simulated second per fix to match
        // the 20 m/s speed: drive(0, 100) sends six fixes, and a start past the end sends none.
        for (int m = fromMetres; m <= toMetres; m += 20) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(LAT + m / M);
            fix.setLongitude(LON);
            fix.setSpeed(20f);
            fix.setAccuracy(5f);
            fix.setBearing(0f);
            fix.setTime(System.currentTimeMillis());
            // SystemClock is Robolectric's clock, which idleFor advances, so each fix carries a
            // realtime one second later than the one before.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Starts the replacement server on 127.0.0.1 and points the app's server address at it. */
    public static SpeedServer startServer() throws IOException {
        SpeedServer server = new SpeedServer(0).start();
        AppSettings.getInstance().setServerAddress(server.url());
        return server;
    }

    /** Stops the radar a test left running, so the next test starts from the radar off. */
    public static void stopRadar(ServiceController<MainService> service) {
        // Accepts null for tests that never started the radar; RadarController is a singleton, so
        // its radar flag would otherwise carry into the next test.
        if (service != null) service.destroy();
        if (RadarController.INSTANCE.radarEnabled) RadarController.INSTANCE.setRadarActive(false);
    }
}
