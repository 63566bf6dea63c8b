/*
 * Acts as a single client for the camera and road service and sends each request asynchronously
 * through OkHttp. Most calls post JSON-RPC 2.0 bodies that carry appInfo and auth headers, and
 * results go to callback objects. Camera edits pass through a persistent FIFO: addToSyncQueue
 * appends and saves, startSyncIfIdle starts a chain, syncNextObject sends the head, and
 * removeSyncedObject drops it, saves, and schedules the next step. Bump tiles download one URL at
 * a time from pendingUrls, and files under a day old are reused. The collected paths then go to
 * the CameraDatabase for parsing. The constructor restores the saved queue and prunes old tiles.
 */
package air.StrelkaSD.API;

import air.StrelkaSD.MainApplication;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.DataBase.TaskRunnable;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import camera.DownloadTask;
import app.ads.Clock;
import app.holder.DependencyDao;
import app.holder.ResourceHolder;

import crash.CrashReporter;
import crashcore.CrashCore;

import model.Camera;
import model.CamRequest;
import model.SpeedLimitEntry;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import requests.RequestHeaders;

import resources.ResourceUtils;

import files.RadarChecks;

public final class SpeedApi {
    /**
     * Built on the first access to the class. MainApplication.appContext must already be set. The
     * Handler fields bind to the main looper.
     */
    public static final SpeedApi instance = new SpeedApi();
    public DownloadTask fetchTask;
    public final CrashReporter logger = CrashReporter.getInstance();

    /**
     * This must be a CameraDatabase by the time a tile batch ends, because finishTileDownloads
     * casts it.
     */
    public DataSource dataBase;
    public ResourceHolder callback;
    public long lastAddObjectTime = 0;
    /**
     * Clock.now() of the last ambush request that passed the cooldown; the initial 0 lets the
     * first call through.
     */
    public long lastAmbushRequest = 0;
    /**
     * Must be non-null before getConstantFromCache2 runs, because it is dereferenced without a
     * check.
     */
    public JsonObject constantsCache = null;
    /**
     * Null means no config has been received; getRoadApiParamsFromCache then returns null.
     */
    public JsonObject roadApiConfig = null;
    // When roadApiConfig was received (Clock.now()); RadarController reuses it for 5 minutes.
    public long roadApiParamsTime = 0;
    public long lastQueueTime = 0;
    /**
     * Stops a second send chain from starting. startSyncIfIdle sets it, and it is cleared only
     * when syncNextObject or removeSyncedObject finds the queue empty.
     */
    public boolean isSyncing = false;
    /**
     * Holds CamRequest items in order. The head is the request being sent and stays in place until
     * removeSyncedObject drops it, so after a restart the constructor sends it again.
     */
    public final ArrayList syncQueue;
    public long lastSyncTime = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns a new object on each call, which is placed under params.appInfo in each JSON-RPC
     * body built here.
     */
    public static JsonObject buildAppInfo() {
        JsonObject appInfo = new JsonObject();
        appInfo.addProperty("appName", "HUD Speed LITE");
        appInfo.addProperty("appVersion", "70.1");
        appInfo.addProperty("os", "Android");
        // RELEASE is the version number; CODENAME is "REL" on every release build.
        appInfo.addProperty("osVersion", Build.VERSION.RELEASE);
        appInfo.addProperty("manufacturer", Build.MANUFACTURER);
        return appInfo;
    }

    /**
     * Delays the next queue step by 250 ms after a removal.
     */
    public final Handler queueHandler = new Handler(Looper.getMainLooper());

    /**
     * Tile URLs still to fetch; downloadNextTile takes them from the front.
     */
    public final ArrayList<String> pendingUrls = new ArrayList<String>();
    /**
     * Local paths of each tile in the batch, whether downloaded or reused, handed to the database
     * parser at the end.
     */
    public final ArrayList<String> cachedFilePaths = new ArrayList<String>();
    public final Handler tileHandler = new Handler(Looper.getMainLooper());
    public long lastUpdate = 0;
    public boolean isBumpTilesSyncBusy = false;

    public SpeedApi() {
        isSyncing = false;

        // Restore the pending sync queue saved on disk
        ArrayList list;
        synchronized (ApiFileStore.class) {
            list = new ArrayList<>();
            File queueFile = new File(MainApplication.appContext.getFilesDir(), "sync_queue_objects.json");
            if (queueFile.exists()) {
                Gson serializer = new Gson();
                try {
                    // If reading or parsing fails, the empty list stays in place; Gson returns
                    // null for empty content, which the null check below handles.
                    list = (ArrayList) serializer.fromJson(RadarChecks.readFile(queueFile), new TypeToken<ArrayList<CamRequest>>() {}.getType());
                } catch (Exception ex) {
                    Log.e("HUD_Speed", "API IO: ... jsonString is corrupted... " + ex.getMessage());
                }
            }
            if (list == null) {
                list = new ArrayList<>();
            } else {
                for (CamRequest request : (ArrayList<CamRequest>) list) {
                    // Items saved without a token get an empty one, which syncNextObject treats as
                    // sending no auth headers.
                    if (request.authToken == null) {
                        request.authToken = "";
                    }
                }
            }
        }
        syncQueue = list;
        if (syncQueue.size() > 0) {
            // A queue left over from the last run starts sending as soon as the instance exists.
            startSyncIfIdle();
        }

        File cacheFolder = new File(ApiFileStore.getTilesDirectory());
        File[] files = cacheFolder.listFiles();
        if (files != null) {
            for (File tile : files) {
                // For example, a tile modified 25 hours ago has an age of 90,000,000 ms. That is
                // over the 86,400,000 ms limit, so the tile is deleted.
                long age = Clock.now() - tile.lastModified();
                long maxAge = 1000L * 60L * 60L * 24L;

                // Drop cached tiles older than one day
                if (age > maxAge) {
                    String tilePath = tile.toString();
                    try {
                        new File(tilePath).delete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                String tileName = tile.getName();

                long ageInSeconds = age / 1000L;
                long ageInMinutes = ageInSeconds / 60L;
                long timeLeft = maxAge - age;
                long timeLeftInMinutes = (timeLeft / 1000L) / 60L;
            }
        }
    }

    //===========================================================================================

    public final QueueRunnable syncRunnable = new QueueRunnable(this, 1);

    /**
     * Posts a signed getSessionUser call, and the response reaches listener through
     * ApiResponseCallback. userToken must be non-null. An empty token reports onProgress(-1) and
     * sends nothing.
     */
    public static void getUserInfoByToken2(final ResultListener listener, String deviceId, String userToken, boolean premium) {
        if (!userToken.equals("")) {
            final JsonObject params = new JsonObject();
            JsonObject appInfo = SpeedApi.buildAppInfo();
            params.add("appInfo", appInfo);

            JsonObject root = new JsonObject();
            root.addProperty("jsonrpc", "2.0");
            // The id is a random whole number from 0 to 1000, so two calls can share an id.
            long randomId = Math.round(Math.random() * 1000.0);
            root.addProperty("id", randomId);
            root.addProperty("method", "getSessionUser");
            root.add("params", params);

            Gson serializer = new Gson();
            String body = serializer.toJson(root);

            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

            Request.Builder builder = new Request.Builder();
            builder.url(RequestHeaders.apiUrl(premium));
            // The auth headers are built from the serialized body, so they match the bytes that
            // are posted.
            builder.headers(Headers.of(RadarChecks.buildAuthHeaders(body, deviceId, userToken, premium)));
            builder.method("POST", requestBody);
            Request request = builder.build();

            client.newCall(request).enqueue(new ApiResponseCallback(listener, serializer, 0));
        } else {
            listener.onProgress(-1);
            Log.e("HUD_Speed", "API: getUserInfoByToken() canceled, empty userToken.");
        }
    }

    /**
     * Returns the cached constant as a String or Boolean depending on type, or logs and returns
     * null when the key is missing, the type name is neither of those two, or the conversion
     * throws.
     */
    public final Object getConstantFromCache2(String key, String type) {
        String errorMessage;

        if (constantsCache.get(key) == null) {
            errorMessage = "API: getConstantFromCache() error: Constant not found";
        } else if (type.equals("String")) {
            try {
                return constantsCache.get(key).getAsString();
            } catch (UnsupportedOperationException | IllegalStateException ex) {
                Log.e("HUD_Speed", "API: getClientConstants() error: Constant is not a string value");
            }
            errorMessage = "API: getConstantFromCache() error: unknown constantType = " + type;
        } else if (type.equals("Boolean")) {
            errorMessage = "API: getConstantFromCache() error: Constant is not a boolean value";
            try {
                return constantsCache.get(key).getAsBoolean();
            } catch (UnsupportedOperationException | IllegalStateException ex) {
                // reported by the log below
            }
        } else {
            errorMessage = "API: getConstantFromCache() error: unknown constantType = " + type;
        }

        Log.e("HUD_Speed", errorMessage);
        return null;
    }

    /**
     * Requests ambushes for a country once per cooldown, which is 10 minutes when forced and 30
     * otherwise. For example, an unforced call 20 minutes after the last one gives 1,200,000 <
     * 1,800,000 ms, so it logs that it will be available after 600,000 ms and returns.
     */
    public final void getAmbushesFromServer(final String country, boolean isForced, boolean useBetaServer) {
        long delay = 1000L * 60L * 10L;
        if (!isForced) {
            delay = 1000L * 60L * 30L;
        }

        final long cooldownMs = Clock.now() - lastAmbushRequest;
        if (cooldownMs < delay) {
            Log.e("HUD_Speed", Clock.builderOf("API: getAmbushesFromServer skipped, delay: ", (int) delay, ", available after: ").append(delay - (Clock.now() - lastAmbushRequest)).toString());
            return;
        }

        // The time is stored before the request goes out, so a request that fails still starts the
        // cooldown.
        lastAmbushRequest = Clock.now();

        RequestHeaders.ambushesUrl(country, useBetaServer);

        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        builder.url(RequestHeaders.ambushesUrl(country, useBetaServer));
        Request request = builder.build();

        client.newCall(request).enqueue(new AmbushCallback(this, 0));
    }

    /**
     * Follows the same signed JSON-RPC flow as getUserInfoByToken2 but sends no params. An empty
     * token reports onProgress(-2) instead and sends nothing.
     */
    public final void getQuickLoginToken(final DownloadListener listener, final String deviceId, final String userToken, final boolean useBetaServer) {
        if (!userToken.equals("")) {
            JsonObject root = new JsonObject();
            root.addProperty("jsonrpc", "2.0");
            long randomId = Math.round(Math.random() * 1000.0);
            root.addProperty("id", randomId);
            root.addProperty("method", "getQuickLoginToken");

            Gson serializer = new Gson();
            String body = serializer.toJson(root);

            OkHttpClient client = new OkHttpClient();

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

            Request.Builder builder = new Request.Builder();
            builder.url(RequestHeaders.apiUrl(useBetaServer));
            builder.headers(Headers.of(RadarChecks.buildAuthHeaders(body, deviceId, userToken, useBetaServer)));
            builder.method("POST", requestBody);
            Request request = builder.build();

            // ResourceHolder kind 1 receives this instance, the listener and the serializer for
            // handling the response.
            client.newCall(request).enqueue(new ResourceHolder(this, listener, serializer, 1));
        } else {
            listener.onProgress(-2);
        }
    }

    /**
     * Copies allowed and five floats from constants into a new RoadApiParams. A missing key throws
     * NullPointerException, and a value of the wrong JSON kind throws one of the other caught
     * exceptions. Each is logged and returns null, so a partly filled object is never returned.
     */
    public final RoadApiParams getRoadApiParamsFromCache() {
        if (roadApiConfig == null) {
            return null;
        } else {
            RoadApiParams roadApiParams = new RoadApiParams();

            try {
                roadApiParams.allowed = roadApiConfig.get("allowed").getAsBoolean();

                roadApiParams.accelerationThreshold = roadApiConfig.get("constants").getAsJsonObject().get("accelerationThreshold").getAsFloat();
                roadApiParams.speedThreshold = roadApiConfig.get("constants").getAsJsonObject().get("speedThreshold").getAsFloat();
                roadApiParams.rotationThreshold = roadApiConfig.get("constants").getAsJsonObject().get("rotationThreshold").getAsFloat();
                roadApiParams.stabilizationTimeout = roadApiConfig.get("constants").getAsJsonObject().get("stabilizationTimeout").getAsFloat();
                roadApiParams.sendEventRate = roadApiConfig.get("constants").getAsJsonObject().get("sendEventRate").getAsFloat();

                return roadApiParams;
            } catch (UnsupportedOperationException ex) {
                Log.e("HUD_Speed", "API: getRoadApiParamsFromCache() error: " + ex.getMessage());
                return null;
            } catch (ClassCastException ex) {
                Log.e("HUD_Speed", "API: getRoadApiParamsFromCache() error: " + ex.getMessage());
                return null;
            } catch (IllegalStateException ex) {
                Log.e("HUD_Speed", "API: getRoadApiParamsFromCache() error: " + ex.getMessage());
                return null;
            } catch (NullPointerException ex) {
                Log.e("HUD_Speed", "API: getRoadApiParamsFromCache() error: " + ex.getMessage());
                return null;
            }
        }
    }

    public final void sendRoadInputData(float latitude, float longitude, float speed, int magnitude, int bearing, int eventCount, float averagePeak, float averageEventSpeed, float averageAccel, float maxAccel, float minAccel, float averageSpeed, float minSpeed, float sampleRatio,
                                  String sessionId, String deviceId, boolean useBetaServer) {
        // Sends a semicolon-separated text line, not JSON, and the position of each field is its
        // only marker. The line starts with record tag 6 and ends with sessionId. Latitude and
        // longitude pass 5 to ResourceUtils.format, the later floats pass 1, and magnitude,
        // bearing and eventCount are written as integers.
        StringBuilder sb = new StringBuilder();
        sb.append("6;").append(magnitude).append(";");
        sb.append(ResourceUtils.format(5, latitude)).append(";");
        sb.append(ResourceUtils.format(5, longitude)).append(";");
        sb.append(ResourceUtils.format(1, speed)).append(";");
        sb.append(bearing).append(";");
        sb.append(eventCount).append(";");
        sb.append(ResourceUtils.format(1, averagePeak)).append(";");
        sb.append(ResourceUtils.format(1, averageEventSpeed)).append(";");
        sb.append(ResourceUtils.format(1, averageAccel)).append(";");
        sb.append(ResourceUtils.format(1, maxAccel)).append(";");
        sb.append(ResourceUtils.format(1, minAccel)).append(";");
        sb.append(ResourceUtils.format(1, averageSpeed)).append(";");
        sb.append(ResourceUtils.format(1, minSpeed)).append(";");
        sb.append(ResourceUtils.format(1, sampleRatio)).append(";");
        sb.append(sessionId);

        String inputRaw = sb.toString();

        final OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), inputRaw);

        Request.Builder builder = new Request.Builder();
        builder.url(RequestHeaders.inputUrl());
        // With an empty user token, the headers for this request depend only on the raw line and
        // deviceId.
        builder.headers(Headers.of(RadarChecks.buildAuthHeaders(inputRaw, deviceId, "", useBetaServer)));
        builder.method("POST", body);
        Request request = builder.build();

        client.newCall(request).enqueue(new DependencyDao(this, 1, inputRaw));
    }

    //===========================================================================================

    public final void addToSyncQueue(Camera camera, Boolean add, Boolean update, String deviceId, String token, boolean useBetaServer) {
        // Ids below zero are ignored. The flags choose the action: both set gives 6 (type and
        // speed limits), add alone gives 4 (type only), update alone gives 5 (limits only), and
        // neither queues nothing. For example, add=true with update=false queues type 4, which is
        // sent as addObjectUpdate with typeId.
        if (camera.getId() >= 0) {
            byte type;
            if (add && update) {
                type = 6;
            } else if (add) {
                type = 4;
            } else if (update) {
                type = 5;
            } else {
                return;
            }

            CamRequest req = new CamRequest(type, camera, deviceId, token, useBetaServer);
            syncQueue.add(req);

            // The queue is saved before sending, so the edit survives a restart even if the
            // request never completes.
            ApiFileStore.saveSyncQueue(syncQueue);

            startSyncIfIdle();
        }
    }

    /**
     * While a chain is running this returns at once, and the new item waits behind the current
     * head.
     */
    public final void startSyncIfIdle() {
        boolean syncing = isSyncing;
        int queueSize = syncQueue.size();
        if (syncing) return;

        isSyncing = true;
        syncNextObject();
    }

    /**
     * Builds and sends the request for the queue head without removing it. The action picks the
     * method: 1 is addObjectCreation with position and geometry, 2 and 3 are votes of +1 and -1,
     * and 4 to 7 are addObjectUpdate with oid and the changed fields. Any other action is dropped
     * through removeSyncedObject and sends nothing.
     */
    public final void syncNextObject() {
        if (syncQueue.size() == 0) {
            isSyncing = false;
            return;
        }

        CamRequest camRequest = (CamRequest) syncQueue.get(0);
        byte type = camRequest.action;
        String objectJson = new Gson().toJson(camRequest, camRequest.getClass());

        CrashCore core = logger.core;
        // Records the JSON of the request about to be sent with the crash reporter under "Last
        // synced object", using its common worker pool.
        core.workers.common.submit(new androidx.car.app.utils.b_2(core, "Last synced object", objectJson, 5));

        JsonObject root = new JsonObject();
        root.addProperty("jsonrpc", "2.0");
        long randomId = Math.round(Math.random() * 1000.0);
        root.addProperty("id", randomId);

        JsonObject params = new JsonObject();
        JsonObject appInfo = SpeedApi.buildAppInfo();
        params.add("appInfo", appInfo);

        JsonObject data = new JsonObject();
        JsonArray controls;
        Integer voteType;

        switch (type) {
            case 1:
                root.addProperty("method", "addObjectCreation");

                data.addProperty("distance", camRequest.camera.getDistance());
                data.addProperty("reverseDistance", camRequest.camera.getReverseDistance());
                data.addProperty("dir", camRequest.camera.getDirection());
                data.addProperty("dirType", camRequest.camera.getDirType());
                data.addProperty("lat", camRequest.camera.getLatitude());
                data.addProperty("lng", camRequest.camera.getLongitude());
                data.addProperty("typeId", camRequest.camera.getType());
                break;

            case 2:
                root.addProperty("method", "vote");

                // Vote fields go in params rather than data, so data stays empty and is left out
                // below.
                params.addProperty("targetId", camRequest.camera.getId());
                params.addProperty("targetType", "object");
                params.addProperty("voteAction", "add");
                voteType = 1;
                params.addProperty("voteType", voteType);
                break;

            case 3:
                root.addProperty("method", "vote");

                params.addProperty("targetId", camRequest.camera.getId());
                params.addProperty("targetType", "object");
                params.addProperty("voteAction", "add");
                voteType = -1;
                params.addProperty("voteType", voteType);
                break;

            case 4:
                root.addProperty("method", "addObjectUpdate");

                params.addProperty("oid", camRequest.camera.getId());
                data.addProperty("typeId", camRequest.camera.getType());
                break;

            case 5:
                params.addProperty("oid", camRequest.camera.getId());
                root.addProperty("method", "addObjectUpdate");

                // An empty limit list still sends speedControls as an empty array instead of
                // leaving the key out.
                if (camRequest.camera.getSpeedControls().size() > 0) {
                    controls = new JsonArray();
                    for (SpeedLimitEntry item : camRequest.camera.getSpeedControls()) {
                        JsonObject limit = new JsonObject();
                        limit.addProperty("speed", item.getSpeed());
                        // speedType 1 maps to "current", and any other value maps to "average".
                        limit.addProperty("speedType", item.getSpeedType() == 1 ? "current" : "average");

                        // vehicleTypes is added only when hasVehicleTypes() is true, and its
                        // entries are written in the order truck, bike, car.
                        if (item.hasVehicleTypes()) {
                            JsonArray typeArr = new JsonArray();
                            if (item.isTruck()) typeArr.add("truck");
                            if (item.isBike()) typeArr.add("bike");
                            if (item.isCar()) typeArr.add("car");

                            limit.add("vehicleTypes", typeArr);
                        }

                        controls.add(limit);
                    }

                    data.add("speedControls", controls);
                } else {
                    controls = new JsonArray();
                    data.add("speedControls", controls);
                }
                break;

            case 6:
                // Combines case 4 and case 5: typeId is sent together with the full speedControls
                // array.
                params.addProperty("oid", camRequest.camera.getId());
                root.addProperty("method", "addObjectUpdate");

                data.addProperty("typeId", camRequest.camera.getType());
                if (camRequest.camera.getSpeedControls().size() > 0) {
                    controls = new JsonArray();
                    for (SpeedLimitEntry item : camRequest.camera.getSpeedControls()) {
                        JsonObject limit = new JsonObject();
                        limit.addProperty("speed", item.getSpeed());
                        limit.addProperty("speedType", item.getSpeedType() == 1 ? "current" : "average");

                        if (item.hasVehicleTypes()) {
                            JsonArray typeArr = new JsonArray();
                            if (item.isTruck()) typeArr.add("truck");
                            if (item.isBike()) typeArr.add("bike");
                            if (item.isCar()) typeArr.add("car");

                            limit.add("vehicleTypes", typeArr);
                        }

                        controls.add(limit);
                    }

                    data.add("speedControls", controls);
                } else {
                    controls = new JsonArray();
                    data.add("speedControls", controls);
                }
                break;

            case 7:
                root.addProperty("method", "addObjectUpdate");

                params.addProperty("oid", camRequest.camera.getId());
                data.addProperty("dirType", camRequest.camera.getDirType());
                break;

            default:
                removeSyncedObject();
                return;
        }

        // For votes, data is empty, so the request carries no data key.
        if (data.size() > 0) {
            params.add("data", data);
        }

        root.add("params", params);

        Gson serializer = new Gson();
        String body = serializer.toJson(root);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        headers.put("User-Agent", "HUD Speed/LITE/70.1");
        headers.put("x-uuid", camRequest.uuid);
        // testServer true sends salt id 1, otherwise 4. The same flag picks the hash suffix and
        // the URL below.
        headers.put("x-salt-id", camRequest.testServer ? "1" : "4");
        // Signature over the body, the uuid and the salt of the target server
        String tokenBefore = body + camRequest.uuid;
        tokenBefore = camRequest.testServer ? (tokenBefore + "TEST_SALT_PLACEHOLDER") : (tokenBefore + "SALT_PLACEHOLDER");
        headers.put("x-cv-token", RadarChecks.hash(tokenBefore));

        String authToken = camRequest.authToken;
        // Auth headers are added only for a non-empty token, and the request is sent either way.
        if (authToken != null && !authToken.equals("")) {
            headers.put("x-auth-fp", RadarChecks.fingerprint());
            headers.put("x-auth-token", camRequest.authToken);
        }

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Headers requestHeaders = Headers.of(headers);

        Request.Builder builder = new Request.Builder();
        builder.url(RequestHeaders.apiUrl(camRequest.testServer));
        builder.headers(requestHeaders);
        builder.method("POST", requestBody);
        Request request = builder.build();

        // ResourceHolder kind 4 receives the CamRequest, and the item stays at the head of the
        // queue until removeSyncedObject runs.
        client.newCall(request).enqueue(new ResourceHolder(this, camRequest, serializer, 4));
    }

    /**
     * Drops the handled head and saves the shorter queue. It then posts a kind-0 QueueRunnable
     * after 250 ms instead of continuing on the current stack. An empty queue just ends the chain.
     */
    public final void removeSyncedObject() {
        if (syncQueue.size() == 0) {
            isSyncing = false;
            return;
        }

        syncQueue.remove(0);
        ApiFileStore.saveSyncQueue(syncQueue);

        queueHandler.postDelayed(new QueueRunnable(this, 0), 250L);
    }

    //===========================================================================================

    public final void downloadNextTile() {
        if (pendingUrls.size() == 0) {
            finishTileDownloads();
        } else {
            String nextTile = pendingUrls.remove(0);
            String fileName = nextTile.replace("https://", "").replace("/", "_");
            int tilesLeft = pendingUrls.size();

            final long now = new Date().getTime();
            final long cacheTtl = 1000L * 60L * 60L * 24L;
            final long modified = new File(ApiFileStore.getTilesDirectory(), fileName).lastModified();

            // A tile downloaded less than a day ago is taken from the cache
            if ((!new File(ApiFileStore.getTilesDirectory(), fileName).exists() ? -1L : modified) != -1L) {
                final long fileAge = now - modified;
                if (fileAge < cacheTtl) {
                    cachedFilePaths.add(ApiFileStore.getTilesDirectory() + "/" + fileName);
                    finishTileDownloads();
                    return;
                }
            }

            DownloadTask downloadTask = new DownloadTask();
            // ResourceHolder kind 3 receives the URL and the target file name for the finished
            // download.
            downloadTask.listener = new ResourceHolder(this, nextTile, fileName, 3);
            downloadTask.execute(new String[]{nextTile});
        }
    }

    /**
     * Runs after each tile. While URLs remain, it posts DispatchRunnable on the main looper after
     * 100 ms; otherwise it closes the batch.
     */
    public final void finishTileDownloads() {
        if (pendingUrls.size() > 0) {
            tileHandler.postDelayed(new DispatchRunnable(0, this), 100L);
        } else {
            // The batch is finished. The requested tile becomes the loaded one, old objects are
            // cleared, and all collected files are parsed off the calling thread. dataBase must be
            // a CameraDatabase.
            isBumpTilesSyncBusy = false;
            CameraDatabase database = (CameraDatabase) dataBase;
            database.bumpsLatitude = database.userLatitude;
            database.bumpsLongitude = database.userLongitude;
            database.bumpsLoading = true;
            database.bumps.clear();
            AsyncTask.execute(new TaskRunnable(database, 1, cachedFilePaths));
        }
    }
}
