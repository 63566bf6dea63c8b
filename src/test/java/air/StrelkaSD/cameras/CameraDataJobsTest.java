/*
 * Runs the camera-data work end to end against a replacement server: the database load with user
 * files, the update button with its ad gate and cancel, votes, camera creation and edits, bump
 * tiles and the road sensor report, all through the app's activities and service. That work runs
 * on real background threads, so await() polls a condition while advancing the main looper and
 * sleeping in real time, with a 20 s cap. CameraDatabase, its api, ApiFileStore and
 * AccelerationSensor are singletons or statics, so setUp clears their fields before each test and
 * tearDown destroys any service started. Small helpers write files, parse JSON, build fixes, send
 * sensor events and search the view tree for text.
 */
package air.StrelkaSD.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ApiFileStore;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainService;
import air.StrelkaSD.RewardUpdateYandexActivity;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.AccelerationSensor;
import model.Camera;
import radar.RadarController;
import server.SpeedServer;

/** The camera-data jobs, each through the app's own screens and classes against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CameraDataJobsTest {
    private SpeedServer server;
    private ServiceController<MainService> service;
    /**
     * The singleton database; setUp resets the fields an earlier test could have left set.
     */
    private final CameraDatabase db = CameraDatabase.INSTANCE;

    /** Waits (bounded) for background threads, running the main looper meanwhile. */
    public static void await(String what, BooleanSupplier done) {
        // The 20 s deadline is wall-clock time, because the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 20000;
        // done is checked first, so if it already holds, only the final idle runs.
        while (!done.getAsBoolean()) {
            // Each round advances the main looper by 50 simulated ms, then sleeps 20 real ms so
            // the other threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last pass runs anything the finished work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void write(String name, String text) throws IOException {
        // Overwrites the file of that name in the app's files directory.
        try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
            out.write(text);
        }
    }

    static JsonObject json(String text) {
        // Gson's getAsJsonObject throws IllegalStateException when the text isn't a JSON object.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Before
    public void setUp() throws IOException {
        // Unlike TestRoad.startServer, this setup also sets the country to ru, the key the tests
        // fill on the server.
        server = new SpeedServer(0).start();
        AppSettings settings = AppSettings.getInstance();
        settings.setServerAddress(server.url());
        settings.setDataBaseCountry("ru");
        settings.setOnBoardingCompleted(true);
        // These singleton and static fields outlive a test in the same process; clearing them
        // keeps a queued sync, a pending fetch or old bumps from leaking in.
        db.loaded = false;
        db.loading = false;
        db.api.syncQueue.clear();
        db.api.isSyncing = false;
        db.api.lastAddObjectTime = 0;
        db.api.fetchTask = null;
        db.api.lastAmbushRequest = 0;
        ApiFileStore.filesDirPath = "";
        ApiFileStore.tilesDirPath = "";
        db.globalAmbushes = new java.util.ArrayList();
        db.bumps.clear();
        db.bumpsLoading = false;
        db.bumpsLatitude = db.bumpsLongitude = 0f;
        db.bumpsReloadDistance = 0;
        db.api.lastUpdate = 0;
        // The sensor singleton is stopped and marked not running, so a test that waits for its
        // timer starts from a stopped sensor.
        AccelerationSensor.INSTANCE.stopListening();
        AccelerationSensor.INSTANCE.running = false;
    }

    @After
    public void tearDown() {
        // Only tests that called startRadar have a service to destroy.
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    private LocationManager startRadar() {
        Application app = RuntimeEnvironment.getApplication();
        // Only location is granted here; the service is created and started in one chain.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() takes the activity through create, start and resume, and the wait lets the load
        // complete before the test looks at the database.
        await("database loaded", () -> db.loaded);
        return main;
    }

    @Test
    public void startLoadsBundledDatabaseWithUsersOwnCamerasAndHeat() throws IOException {
        // All four files are written before startMain, so the first load reads them.
        write("user_cams.json", "[{\"id\":-5,\"type\":1,\"lat\":55.7,\"lng\":37.6}]");
        write("deleted_cams.json", "[{\"camId\":100002}]");
        write("id_changes.json", "[{\"oldId\":-7,\"newId\":100003}]");
        write("ambushes_heat.json", SpeedServer.writeLines(java.util.Arrays.asList(
                json("{\"id\":1,\"type\":5,\"lat\":55.1,\"lng\":37.1}"), json("{\"id\":2,\"type\":5,\"lat\":55.2,\"lng\":37.2}"))));

        startMain();

        // 12 cameras after the load, and userCams holds the one camera written above.
        assertEquals(12, db.cams.size());
        assertEquals(1, db.userCams.size());
        // Camera 100002 is marked deleted, and the id -7 resolves to 100003 through
        // id_changes.json.
        assertTrue(db.isCameraDeleted(100002));
        assertEquals(100003, db.getCamById(-7).getId());
        assertEquals(2, db.ambushesHeat.size());
    }

    @Test
    public void updateButtonDownloadsDatabaseHeatAndAmbushesFromServer() {
        for (int i = 0; i < 20; i++) {
            // Ids 500 to 519, with longitudes built from the text "37." + i. Both i = 1 and i = 10
            // give 37.1, but the distinct ids still make 20 cameras.
            server.putCamera("ru", json("{\"id\":" + (500 + i) + ",\"type\":1,\"lat\":55.7,\"lng\":37." + i + "}"));
        }
        server.heat.put("ru", new java.util.ArrayList<>(java.util.Arrays.asList(json("{\"id\":9,\"type\":5,\"lat\":55.1,\"lng\":37.1}"))));
        server.ambushes.put("ru", new java.util.ArrayList<>(java.util.Arrays.asList(json("{\"id\":8,\"type\":5,\"lat\":55.3,\"lng\":37.3}"))));
        MainActivity activity = startMain().get();
        // Cleared after the start, so no earlier download is on record when the button is pressed.
        RuntimeEnvironment.getApplication().getSharedPreferences("database_meta", Context.MODE_PRIVATE).edit().clear().commit();

        activity.findViewById(R.id.btn_update).performClick();

        // The message shows once the database is in, for a few seconds, while heat and ambushes still download.
        await("success message shown", () -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.database_updated_successfully)));
        // Waits on ambushes only; the camera and heat counts are asserted once they are in.
        await("ambushes downloaded", () -> db.globalAmbushes.size() == 1);
        assertEquals(20, db.cams.size());
        assertEquals(1, db.ambushesHeat.size());
    }

    @Test
    public void userWithoutProWatchesRewardedAdBeforeTheUpdate() {
        server.putCamera("ru", json("{\"id\":700,\"type\":1,\"lat\":55.7,\"lng\":37.6}"));
        ActivityController<MainActivity> main = startMain();
        RuntimeEnvironment.getApplication().getSharedPreferences("database_meta", Context.MODE_PRIVATE).edit()
                .putString("loadingDateOfFile" + "cams_ru.json", "10:00 01-01-2020").commit();

        main.get().findViewById(R.id.btn_update).performClick();
        // The update button starts the ad screen for a result instead of downloading.
        Intent adScreen = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(RewardUpdateYandexActivity.class.getName(), adScreen.getComponent().getClassName());
        RewardUpdateYandexActivity reward = Robolectric.buildActivity(RewardUpdateYandexActivity.class, adScreen).setup().get();
        // The database is outdated, and the screen's image says so.
        ImageView image = reward.findViewById(R.id.reward_update_image);
        assertEquals(R.drawable.img_reward_update_outdated, shadowOf(image.getDrawable()).getCreatedFromResId());
        reward.showAddButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reward.isFinishing());
        // The ad screen's result is handed back to the main activity by hand, and the download is
        // awaited after that.
        shadowOf(main.get()).receiveResult(adScreen, shadowOf(reward).getResultCode(), shadowOf(reward).getResultIntent());

        await("database downloaded", () -> db.cams.size() == 1);
    }

    @Test
    public void cancelStopsTheDownload() {
        ActivityController<MainActivity> main = startMain();
        RuntimeEnvironment.getApplication().getSharedPreferences("database_meta", Context.MODE_PRIVATE).edit().clear().commit();
        server.failNext = 0;
        // Holds the server's monitor across the click and the cancel; the fetch task exists and
        // the cancel has been handled before the monitor is released.
        synchronized (server) {
            main.get().findViewById(R.id.btn_update).performClick();
            assertNotNull(db.api.fetchTask);
            main.get().progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cancel clears the api callback and the progress dialog.
        assertEquals(null, db.api.callback);
        assertEquals(null, main.get().progressDialog);

        server.putCamera("ru", json("{\"id\":701,\"type\":1,\"lat\":55.7,\"lng\":37.6}"));
        // A second press after the cancel still downloads the camera added since.
        main.get().findViewById(R.id.btn_update).performClick();
        await("second update downloaded", () -> db.cams.size() == 1);
    }

    @Test
    public void voteForTheActiveCameraReachesServerOnce() {
        MainActivity activity = startMain().get();
        // The like button acts on this id.
        activity.lastNearestCamId = 100001;

        activity.findViewById(R.id.btn_like).performClick();
        // Pressed twice, yet exactly one vote must reach the server, with the sync queue drained.
        activity.findViewById(R.id.btn_like).performClick();

        await("vote sent", () -> server.votes.size() == 1 && db.api.syncQueue.isEmpty());
        assertEquals(100001, server.votes.get(0).get("targetId").getAsInt());
        assertEquals(1, server.votes.get(0).get("voteType").getAsInt());
    }

    @Test
    public void cameraAddedAndEditedInEditorReachesServerWithItsNewId() {
        AppSettings.getInstance().setUserProFlags(true, false);
        startMain();
        // The coordinates go into the intent as floats: 37.41f widens to about 37.40999985, which
        // the 1e-4 tolerance below absorbs.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), CamEditorActivity.class)
                .putExtra("latitude", 55.61f).putExtra("longitude", 37.41f).putExtra("dir", 90);
        CamEditorActivity editor = Robolectric.buildActivity(CamEditorActivity.class, add).setup().get();
        editor.findViewById(R.id.btn_speed_up).performClick();
        editor.findViewById(R.id.btn_speed_up).performClick();
        editor.findViewById(R.id.btb_save).performClick();

        await("object created", () -> !server.calls("addObjectCreation").isEmpty() && db.api.syncQueue.isEmpty());
        // With exactly one creation call, the new id is the largest key among the server's ru
        // cameras; otherwise it is 0, which fails the equality below.
        int oid = server.calls("addObjectCreation").size() == 1 ? server.cams.get("ru").keySet().stream().max(Integer::compare).get() : 0;
        // The last user camera is the one just saved, and its id must now be the server's.
        Camera mine = (Camera) db.userCams.get(db.userCams.size() - 1);
        assertEquals(oid, mine.getId());
        assertEquals(37.41, server.camera(oid).get("lng").getAsDouble(), 1e-4);
        // Kept for the edit below, where one more speed-up press must raise it by 10.
        int speed = mine.getSpeeds(1)[0];

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CamEditorActivity.class).putExtra("cameraID", oid);
        editor = Robolectric.buildActivity(CamEditorActivity.class, edit).setup().get();
        editor.findViewById(R.id.btn_speed_up).performClick();
        // Type item 2 and the rear mode press change type and direction in the same save.
        editor.camTypeItems[2].performClick();
        editor.findViewById(R.id.btn_rear_mode).performClick();
        editor.findViewById(R.id.btb_save).performClick();

        // Type and speed go in one update, the direction in a second one, sent after the first.
        await("object updated", () -> server.calls("addObjectUpdate").size() == 2 && db.api.syncQueue.isEmpty());
        // The server's type is the id behind item 2, and dirType is 3 after the rear mode press.
        assertEquals(editor.camTypeIds[2], server.camera(oid).get("type").getAsInt());
        assertEquals(3, server.camera(oid).get("dirType").getAsInt());
        assertEquals(speed + 10, server.camera(oid).getAsJsonArray("speedControls").get(0).getAsJsonObject().get("speed").getAsInt());
    }

    @Test
    public void bumpTilesAroundTheUserAreDownloadedAndNearestBumpIsFound() {
        // One bump at 55.7510, 37.6100, on the same longitude as every fix below.
        server.bumps.add(json("{\"act\":1,\"lat\":55.7510,\"lng\":37.6100,\"sev\":4,\"dir\":0,\"size\":1}"));
        AppSettings settings = AppSettings.getInstance();
        settings.showBumpsBeta = true;
        // Saved before startRadar, so the service starts with the setting on.
        settings.saveSettings();
        LocationManager locations = startRadar();

        // Two fixes 2 simulated seconds apart and 0.0005 degrees, about 56 m, apart on the road
        // north.
        shadowOf(locations).simulateLocation(fix(55.7490, 37.6100));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shadowOf(locations).simulateLocation(fix(55.7495, 37.6100));
        // The nine cached tile paths, nine requests under /tiles/json/12/ and nine files in
        // bumpTiles must all agree.
        await("tiles parsed", () -> db.api.cachedFilePaths.size() == 9 && db.bumps.size() == 1 && !db.bumpsLoading);
        assertEquals(9, server.paths.stream().filter(p -> p.startsWith("/tiles/json/12/")).count());
        assertEquals(9, new File(RuntimeEnvironment.getApplication().getFilesDir(), "bumpTiles").list().length);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // A third fix at 55.7500, from which the bump lies ahead.
        shadowOf(locations).simulateLocation(fix(55.7500, 37.6100));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, RadarController.INSTANCE.bumpsInRadius.size());
        // The bump lies 110 m ahead on the road north: it is the nearest critical one (severity 4).
        assertEquals(4, RadarController.INSTANCE.nearestBumpIndex);
        // 0.0010 degrees of latitude × 111195 m per degree ≈ 111 m, checked within 2 m.
        assertEquals(111, RadarController.INSTANCE.nearestBumpDistance, 2);
    }

    @Test
    public void roadSensorRunsWhenServerAllowsAndItsReportIsPosted() throws InterruptedException {
        // The server's constants are changed before the radar starts, so every later read gets
        // these values.
        server.roadsState.getAsJsonObject("constants").addProperty("stabilizationTimeout", 0);
        server.roadsState.getAsJsonObject("constants").addProperty("sendEventRate", 5000);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[]{Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LINEAR_ACCELERATION}) {
            // All three sensor types are added before the radar starts, so getDefaultSensor finds
            // each one.
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        LocationManager locations = startRadar();
        // The timer is started last, after all three listeners and the meter's reset.
        await("sensor listening", () -> AccelerationSensor.INSTANCE.timer != null);

        shadowOf(locations).simulateLocation(fix(55.7500, 37.6100));
        shadowOf(Looper.getMainLooper()).idle();
        sense(sensors, Sensor.TYPE_GRAVITY, 0f, 0f, 9.81f);
        sense(sensors, Sensor.TYPE_MAGNETIC_FIELD, 0f, 20f, -40f);
        // The first sample starts the (wall-clock) stability window of 0 ms; later ones count. About
        // one in ten is kept for the report's extremes, so many are sent before the 5 s window closes.
        sense(sensors, Sensor.TYPE_LINEAR_ACCELERATION, 0f, 0f, 5f);
        // A real sleep, because the stability window runs on wall-clock time and the later samples
        // must fall after it.
        Thread.sleep(5);
        for (int i = 0; i < 300; i++) {
            sense(sensors, Sensor.TYPE_LINEAR_ACCELERATION, 0f, 0f, 5f);
        }

        await("road report posted", () -> !server.inputs.isEmpty());
        // The posted text doubles as the failure message, so a wrong prefix shows what was
        // actually sent.
        assertTrue(server.inputs.get(0), server.inputs.get(0).startsWith("6;5;55.75"));
    }

    static void sense(SensorManager sensors, int type, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    static Location fix(double lat, double lng) {
        // A GPS fix at 15 m/s and 5 m accuracy with no bearing, stamped with wall-clock time and
        // simulated realtime.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setSpeed(15f);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    static boolean shows(View view, String text) {
        // Searches the view tree depth-first; contentEquals compares against any CharSequence,
        // styled text included. Visibility is not checked, so a hidden TextView holding the text
        // also counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
