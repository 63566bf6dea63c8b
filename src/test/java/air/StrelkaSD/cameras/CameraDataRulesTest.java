/*
 * Robolectric tests for the camera-data layer: parsing the line-format cameras file, the database
 * update path, votes, the persisted sync queue and the cached bump tiles. Each test drives the
 * shared singletons CameraDatabase.INSTANCE and SpeedApi.instance against a local SpeedServer on a
 * free port, whose url() is made the app's server address. setUp resets the fields those
 * singletons keep between tests. Background work is observed through DataBaseUpdatedEvent posts
 * collected by onEvent and through the server's recorded paths, votes and calls, waited on with
 * await. Retries scheduled on the main looper run only when the Robolectric clock is advanced with
 * idleFor.
 */
package air.StrelkaSD.cameras;

import static air.StrelkaSD.cameras.CameraDataJobsTest.await;
import static air.StrelkaSD.cameras.CameraDataJobsTest.json;
import static air.StrelkaSD.cameras.CameraDataJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import air.StrelkaSD.API.ApiFileStore;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AppSettings;
import events.DataBaseUpdatedEvent;
import model.Camera;
import server.SpeedServer;

/** The rules the camera-data jobs rest on: the line format, the download fallback and errors, votes, the sync queue, the tile cache. */
@RunWith(RobolectricTestRunner.class)
public class CameraDataRulesTest {
    private SpeedServer server;
    private final CameraDatabase db = CameraDatabase.INSTANCE;
    private final SpeedApi api = SpeedApi.instance;
    private final List<DataBaseUpdatedEvent> events = new ArrayList<>();

    /**
     * Registered on the default EventBus in setUp; it records every update event so tests can look
     * for the latest one of a given state.
     */
    @Subscribe
    public void onEvent(DataBaseUpdatedEvent event) {
        // Locks the same list that lastEvent reads, so a search never runs while an event is being
        // appended.
        synchronized (events) {
            events.add(event);
        }
    }

    /**
     * Scans from the end, so it returns the most recent event with that state, or null if none has
     * arrived yet; await conditions poll it repeatedly.
     */
    private DataBaseUpdatedEvent lastEvent(int state) {
        synchronized (events) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i).state == state) {
                    return events.get(i);
                }
            }
            return null;
        }
    }

    /**
     * The database and API objects are singletons, so queue, sync flags, pending task, callback,
     * ambush timer, stored directory paths and the loading flag are reset here to keep one test's
     * leftovers out of the next.
     */
    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; the chosen address is then read back through
        // url().
        server = new SpeedServer(0).start();
        AppSettings.getInstance().setServerAddress(server.url());
        api.syncQueue.clear();
        api.isSyncing = false;
        api.fetchTask = null;
        api.callback = null;
        api.lastAmbushRequest = 0;
        ApiFileStore.filesDirPath = "";
        ApiFileStore.tilesDirPath = "";
        db.loading = false;
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering stops events from later tests landing in this instance's list; stopping the
     * server frees its port.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * One camera object in the download format, at fixed coordinates with a single "current" speed
     * control of 60; the parsing test checks those fields come back unchanged.
     */
    private static String camera(int id) {
        return "{\"id\":" + id + ",\"type\":1,\"lat\":55.75,\"lng\":37.61,\"dir\":90,\"speedControls\":[{\"speed\":60,\"type\":\"current\"}]}";
    }

    @Test
    public void lineFormatIsReadLineByLineInChunks() throws IOException {
        // Builds a line-format file: the header line ending in "[", one object per line followed
        // by "," except the last, and "]}" on its own line.
        StringBuilder big = new StringBuilder("{\"meta\":{\"build\":0},\"objects\":[\n");
        for (int id = 1; id <= 6000; id++) {
            big.append(camera(id)).append(id < 6000 ? ",\n" : "\n");
        }
        write("big.json", big.append("]}\n").toString());
        write("one_line.json", "{\"meta\":{\"build\":0},\"objects\":[" + camera(1) + "," + camera(2) + "]}");
        write("bad_object.json", "{\"meta\":{\"build\":0},\"objects\":[\n" + camera(1) + ",\n{\"id\":2,\"type\":\n]}\n");
        write("no_close.json", "{\"meta\":{\"build\":0},\"objects\":[\n" + camera(1) + ",\n");

        // More than 500 000 characters: parsed in several chunks, every object kept, coordinates as written.
        ArrayList<Camera> all = CameraDatabase.readCamsFile("big.json");
        assertEquals(6000, all.size());
        assertEquals(6000, all.get(5999).getId());
        assertEquals(55.75, all.get(0).getLatitude(), 1e-9);
        assertEquals(60, all.get(0).getSpeeds(1)[0]);
        // A one-line file is only a header; a broken object or a missing "]}" spoils its chunk.
        assertTrue(CameraDatabase.readCamsFile("one_line.json").isEmpty());
        assertTrue(CameraDatabase.readCamsFile("bad_object.json").isEmpty());
        assertTrue(CameraDatabase.readCamsFile("no_close.json").isEmpty());
        assertTrue(CameraDatabase.readCamsFile("missing.json").isEmpty());
    }

    @Test
    public void downloadThatParsesToNothingIsReplacedByTheBundledCopy() {
        // The local server serves nothing for "ru" yet, so the download parses to no cameras; the
        // test expects result 1, the 12 bundled cameras loaded and written as cams_ru.json, and an
        // empty loading date.
        db.updateDataBase("ru", false);

        await("fallback, then heat and ambushes", () -> lastEvent(2) != null && server.paths.contains("/ambushes/ru"));
        assertEquals(1, lastEvent(2).result);
        assertEquals(12, db.cams.size());
        assertEquals("", CameraDatabase.getLoadingDateOfFile("ru"));
        assertEquals(12, CameraDatabase.readCamsFile("cams_ru.json").size());
    }

    @Test
    public void downloadErrorIsReportedAndAllowsTheNextUpdate() {
        // Makes the next server request fail; the test expects that failure to arrive as result
        // 503 in the state-2 event.
        server.failNext = 1;
        db.updateDataBase("ru", false);

        await("error event", () -> lastEvent(2) != null);
        assertEquals(503, lastEvent(2).result);
        // Both the callback and the fetch task must be cleared after an error, otherwise the
        // second updateDataBase call below would not run.
        assertEquals(null, api.callback);
        assertEquals(null, api.fetchTask);

        server.putCamera("ru", json(camera(42)));
        db.updateDataBase("ru", false);
        await("downloaded", () -> lastEvent(2).result == 0 && server.paths.contains("/ambushes/ru"));
        assertEquals(1, db.cams.size());
        // Unlike the bundled fallback, a real download records a non-empty loading date.
        assertFalse(CameraDatabase.getLoadingDateOfFile("ru").isEmpty());
    }

    @Test
    public void dislikeMarksCameraDeletedAndSendsOneDownVote() throws IOException {
        // Writes one camera in line format and loads it, so camera 77 exists before it is marked
        // deleted.
        write("cams_ru.json", SpeedServer.writeLines(java.util.Collections.singletonList(json(camera(77)))));
        db.loadCams("ru");

        db.markCameraDeleted(77);
        // Two changes are queued, for 77 with vote -1 and for -3 with vote 1, yet exactly one vote
        // must reach the server: the down vote for 77 carrying the device id.
        db.addCamChange(77, -1, "device-1", "", false);
        db.addCamChange(-3, 1, "device-1", "", false);

        await("vote sent", () -> server.votes.size() == 1 && api.syncQueue.isEmpty());
        JsonObject vote = server.votes.get(0);
        assertEquals(77, vote.get("targetId").getAsInt());
        assertEquals(-1, vote.get("voteType").getAsInt());
        assertEquals("device-1", vote.get("uuid").getAsString());
        assertTrue(db.isCameraDeleted(77));
        // A 1000 m radius around the deleted camera's own coordinates returns nothing, so deleted
        // cameras are kept out of radius queries.
        assertTrue(db.getCamsInRadius(55.75, 37.61, 1000, 0f, false).isEmpty());
    }

    @Test
    public void syncQueueKeepsItemOnFailureRetriesAfterAMinuteAndRemovesItOnSuccess() {
        Camera camera = new Camera();
        camera.setId(88);
        camera.setType(2);
        server.putCamera("ru", json(camera(88)));
        server.failNext = 1;

        // The first attempt hits the forced failure; the item must stay in memory and in
        // sync_queue_objects.json, and a retry must be posted on the API handler.
        api.addToSyncQueue(camera, true, false, "device-1", "", false);
        await("first try failed", () -> !api.isSyncing && api.handler.hasCallbacks(api.syncRunnable));
        assertEquals(1, api.syncQueue.size());
        assertTrue(readQueueFile().contains("\"id\":88"));
        // The failed request is not counted as an addObjectUpdate call.
        assertEquals(0, server.calls("addObjectUpdate").size());

        // Advancing the main looper clock by 60 s runs the posted sync runnable; after it succeeds
        // the server's camera has type 2 and the queue file is back to "[]".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await("retry sent", () -> api.syncQueue.isEmpty() && !api.isSyncing);
        assertEquals(1, server.calls("addObjectUpdate").size());
        assertEquals(2, server.camera(88).get("type").getAsInt());
        assertEquals("[]", readQueueFile());
    }

    @Test
    public void newCameraIsUploadedOnlyAfterTheWaitAndGetsTheServerId() throws IOException {
        // Pro flags are set so addUserCam can upload the camera.
        AppSettings.getInstance().setUserProFlags(true, false);
        // With the last creation just now, the first camera is stored but not queued.
        api.lastAddObjectTime = System.currentTimeMillis();
        Camera first = new Camera();
        first.init();
        first.setLatitude(55.6);
        first.setLongitude(37.4);
        db.addUserCam(first, "device-1", "token", false, true);
        assertTrue(api.syncQueue.isEmpty());

        // Now minus 180 001 ms, one millisecond past three minutes, so the second camera is queued
        // for creation.
        api.lastAddObjectTime = System.currentTimeMillis() - 3 * 60 * 1000 - 1;
        Camera second = new Camera();
        second.init();
        second.setLatitude(55.61);
        second.setLongitude(37.41);
        int localId = second.getId();
        // First a network that answers every request with its own page: not JSON, so the camera stays queued.
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>Sign in to the network</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        // Every request now goes to the page-serving server; the camera must stay queued and a
        // retry must be scheduled.
        AppSettings.getInstance().setServerAddress("http://127.0.0.1:" + portal.getAddress().getPort());
        db.addUserCam(second, "device-1", "token", false, true);
        await("answer without JSON", () -> !api.isSyncing && api.handler.hasCallbacks(api.syncRunnable));
        portal.stop(0);
        assertEquals(1, api.syncQueue.size());

        // Back on the real server, a 60 s clock advance runs the retry, which creates the camera
        // on the server.
        AppSettings.getInstance().setServerAddress(server.url());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await("created", () -> api.syncQueue.isEmpty() && !api.isSyncing);
        assertEquals(1, server.calls("addObjectCreation").size());
        // New cameras carry a negative local id; after creation the same object holds the server's
        // id, the only key stored for "ru", and a lookup by the old local id still finds it.
        assertTrue(localId < 0);
        assertEquals(server.cams.get("ru").keySet().iterator().next().intValue(), second.getId());
        assertEquals(second.getId(), db.getCamById(localId).getId());
    }

    @Test
    public void bumpTilesYoungerThanADayComeFromTheCache() throws IOException {
        server.bumps.add(json("{\"act\":1,\"lat\":55.751,\"lng\":37.61,\"sev\":4,\"dir\":0,\"size\":1}"));
        // tileOf gives the tile x and y of the server's bump; "fresh" is that tile's URL and "old"
        // the neighbouring tile one step in x.
        int[] tile = SpeedServer.tileOf(55.751, 37.61);
        String fresh = server.url() + "/tiles/json/12/" + tile[0] + "/" + tile[1] + "/month.json";
        String old = server.url() + "/tiles/json/12/" + (tile[0] + 1) + "/" + tile[1] + "/month.json";
        File tiles = new File(ApiFileStore.getTilesDirectory());
        // Cached tiles are named by the URL with every "/" replaced by "_", inside the tiles
        // directory; the files are written under bumpTiles to match.
        File oldFile = new File(tiles, old.replace("/", "_"));
        write("bumpTiles/" + fresh.replace("/", "_"), SpeedServer.writeLines(java.util.Collections.singletonList(
                json("{\"act\":1,\"lat\":55.7,\"lng\":37.6,\"sev\":1,\"dir\":0,\"size\":1}"))));
        write("bumpTiles/" + oldFile.getName(), "stale");
        // Backdated by 25 hours, so it is older than one day; the fresh copy keeps its current
        // time.
        assertTrue(oldFile.setLastModified(System.currentTimeMillis() - 25L * 60 * 60 * 1000));

        api.cachedFilePaths.clear();
        api.pendingUrls.add(fresh);
        api.pendingUrls.add(old);
        api.downloadNextTile();

        // The fresh tile is read from cache, giving its one bump at lat 55.7 instead of the
        // server's 55.751; only the stale tile is fetched, which makes one server request and
        // overwrites "stale" with the server's longer answer.
        await("tiles parsed", () -> api.pendingUrls.isEmpty() && !api.isBumpTilesSyncBusy && !db.bumpsLoading && db.bumps.size() == 1);
        assertEquals(1, server.paths.size());
        assertEquals(55.7, ((model.Alert) db.bumps.get(0)).lat, 1e-6);
        assertTrue(oldFile.length() > "stale".length());
    }

    /**
     * Reads the persisted queue straight from the app's files directory; an IO error fails the
     * test instead of being declared.
     */
    private static String readQueueFile() {
        try {
            return new String(java.nio.file.Files.readAllBytes(
                    new File(RuntimeEnvironment.getApplication().getFilesDir(), "sync_queue_objects.json").toPath()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
