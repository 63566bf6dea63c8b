/*
 * Keeps the app's single in-memory store of downloaded cameras, global ambushes, user-added
 * cameras, deletion markers and id remappings, and acts as the SpeedApi's data source. Camera
 * files in app storage are read in chunks and parsed by Gson through custom list readers. User
 * edits are written back as whole JSON files and, where allowed, queued as CamRequest objects on
 * the API's sync queue, which is saved before a sync is started. Every id lookup first passes the
 * id through the recorded id changes and then scans the lists, and getCamsInRadius merges all
 * three camera lists into one filtered result. Loading and downloading run off the calling thread,
 * and a second call is skipped while the loading flag is set or the API's fetch task is non-null.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.API.AmbushCallback;
import air.StrelkaSD.API.ApiFileStore;
import air.StrelkaSD.API.DataSource;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import app.camera.CameraTypes;
import camera.DownloadTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import events.DataBaseUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

import app.hud.AlertJsonReader;
import app.hud.HudSpeedJsonReader;

import model.IdChange;
import model.CamRequest;
import model.Camera;
import model.DeletedCam;

import requests.RequestHeaders;

import resources.ResourceUtils;

import air.StrelkaSD.Settings.AppSettings;

import files.RadarChecks;

import app.ads.Clock;

import app.holder.GeoUtils;
import app.holder.ResourceHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;

public final class CameraDatabase implements DataSource {
    /**
     * Shared instance. The constructor registers it as the API's dataBase, so building another
     * instance would repoint the API at the new object.
     */
    public static final CameraDatabase INSTANCE = new CameraDatabase();
    public final SpeedApi api = SpeedApi.instance;
    public Boolean updating;
    /**
     * The chained assignment sets both flags to FALSE. loading is set to TRUE by loadDataBase and
     * is the flag it checks to skip a second call.
     */
    public Boolean loading = updating = Boolean.FALSE;
    // TRUE once the local database has been loaded (set by TaskRunnable kind 0)
    public Boolean loaded = Boolean.FALSE;
    /**
     * loadCams replaces this list with a new one instead of filling it in place. The lookups below
     * iterate the lists without a lock and treat a ConcurrentModificationException as "not found".
     */
    public ArrayList cams = new ArrayList();
    public ArrayList globalAmbushes = new ArrayList();
    public final ArrayList ambushesHeat = new ArrayList();
    public final ArrayList bumps = new ArrayList();
    public ArrayList userCams = new ArrayList();
    public ArrayList deletedCams = new ArrayList();
    public ArrayList idChanges = new ArrayList();
    public float userLatitude = 0.0F;
    public float userLongitude = 0.0F;
    public float bumpsLatitude = 0.0F;
    public float bumpsLongitude = 0.0F;

    public int bumpsReloadDistance = 0;
    public boolean bumpsLoading = false;

    /**
     * Links the API back to this store. For INSTANCE this happens during class initialisation,
     * before any caller can use it.
     */
    public CameraDatabase() {
        this.api.dataBase = this;
    }

    /**
     * Reads the stored date string from the private "database_meta" preferences, under a key built
     * from the normalised file name. A missing entry yields the default, which isFileOutdated
     * cannot parse, so it reports such a file as outdated.
     */
    public static String getLoadingDateOfFile(String filename) {
        return MainApplication.appContext.getSharedPreferences("database_meta", Context.MODE_PRIVATE)
                .getString("loadingDateOfFile".concat(ResourceUtils.toFileName(filename)), "");
    }

    /**
     * Parses with AlertJsonReader, which is not the reader used for camera files. On any parse
     * error it logs and returns an empty list, so callers cannot tell corrupt input from an empty
     * document.
     */
    public static ArrayList parseCamsFromString(String str) {
        GsonBuilder builder = new GsonBuilder();
        // The reader reads the whole {meta, objects} document into a list, so it is registered
        // for the list type that is parsed below.
        TypeToken token = new TypeToken<ArrayList<Camera>>() {};
        builder.registerTypeAdapter(token.getType(), new AlertJsonReader());
        try {
            return (ArrayList) builder.create().fromJson(str, new TypeToken<ArrayList<Camera>>() {}.getType());
        } catch (Exception e) {
            Log.e("HUD_Speed", "DataBase: ... jsonString is corrupted, " + e.getMessage());
            return new ArrayList();
        }
    }

    /**
     * Expects a document whose first line opens the object list, then one object per line ending
     * in a separator, and a last line of "]}". The header line is prefixed to each chunk so that
     * every chunk parses as a complete document. A missing file or read error drops everything
     * collected so far and returns an empty list. Parse errors in a single chunk are handled
     * inside parseCamsJson, so that chunk adds nothing and reading goes on.
     */
    public static ArrayList readCamsFile(String fileName) {
        ArrayList result = new ArrayList();
        File file = new File(MainApplication.appContext.getFilesDir(), fileName);
        StringBuilder buffer = new StringBuilder();
        BufferedReader bufferedReader = null;
        String line;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String firstLine = "";
            while (true) {
                line = bufferedReader.readLine();
                if (line == null) {
                    break; // Конец файла
                }

                // Сохраняем первую строку отдельно, если она ещё не была установлена
                if (firstLine.isEmpty()) {
                    // The first non-empty line becomes the header. Leading empty lines are skipped
                    // while the header is still unset.
                    firstLine = line;
                    continue;
                }

                buffer.append(line);

                // Если накоплено больше 500 000 символов, парсим этот "кусок"
                if (buffer.length() > 500_000) {
                    String chunk;
                    // Example: the buffer passes 500,000 characters on a line ending "},". That
                    // trailing character is cut and "]}" is appended, giving header + objects +
                    // "]}". If the line that crossed the limit is the closing "]}" itself, the
                    // buffer already ends the document.
                    if (line.equals("]}")) {
                        // Если строка закрывающая, парсим всё в одном
                        chunk = firstLine + buffer.toString();
                    } else {
                        // Иначе обрезаем последний символ (например, запятую или т.п.)
                        chunk = firstLine + buffer.substring(0, buffer.length() - 1) + "]}";
                    }

                    // Парсим полученный JSON-кусок
                    ArrayList chunkResult = parseCamsJson(chunk);
                    // The chunk's objects are appended in file order, so the result keeps the
                    // order of the file.
                    result.addAll(chunkResult);

                    // Очищаем буфер
                    buffer.setLength(0);
                }
            }

            // Остаток, ещё не разобранный из buffer
            if (buffer.length() > 0) {
                // The remainder is parsed unchanged, so it parses only if it ends with the file's
                // own closing "]}" line.
                String chunk = firstLine + buffer.toString();
                ArrayList chunkResult = parseCamsJson(chunk);
                result.addAll(chunkResult);
            }


        } catch (Exception e) {
            e.printStackTrace();
            result = new ArrayList();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Parser used for camera file chunks. It registers HudSpeedJsonReader for the list type, and
     * on failure it logs and returns an empty list like parseCamsFromString.
     */
    public static ArrayList parseCamsJson(String str) {
        GsonBuilder builder = new GsonBuilder();
        // The reader reads the whole {meta, objects} document into a list, so it is registered
        // for the list type that is parsed below.
        TypeToken token = new TypeToken<ArrayList<Camera>>() {};
        builder.registerTypeAdapter(token.getType(), new HudSpeedJsonReader());
        try {
            return (ArrayList) builder.create().fromJson(str, new TypeToken<ArrayList<Camera>>() {}.getType());
        } catch (Exception e) {
            Log.e("HUD_Speed", "... jsonString is corrupted, " + e.getMessage());
            return new ArrayList();
        }
    }

    /**
     * Copies the bundled asset "database/<name>" into the app's files directory under the same
     * normalised name, replacing any existing file. Errors are only printed, so callers get no
     * signal that the copy failed.
     */
    public static void copyAssetToFiles(String fileName) {
        AssetManager assets = MainApplication.appContext.getAssets();
        File file = new File(MainApplication.appContext.getFilesDir().getPath(), ResourceUtils.toFileName(fileName));
        InputStream is = null;
        OutputStream os = null;

        try {
            is = assets.open("database/".concat(ResourceUtils.toFileName(fileName)));
            os = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the stream. The 1 KB buffer is never empty, so it
            // never returns 0 and the loop ends only at the end of the stream.
            while ((read = is.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares the stored loading time with now, using the default locale and time zone. Example:
     * a file loaded 25 hours ago gives 90,000,000 ms, more than 86,400,000, so it is outdated. A
     * stored time in the future gives a negative difference, so it is not outdated.
     */
    public static boolean isFileOutdated(String fileName) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd-MM-yyyy"); // Define the format that matches the stored date format

        try {
            String productionDateAsString = getLoadingDateOfFile(fileName);
            Date productionDate = dateFormat.parse(productionDateAsString);
            Date currentDate = new Date();

            long differenceInMillis = currentDate.getTime() - productionDate.getTime();
            long oneDayInMillis = 24 * 60 * 60 * 1000; // 24 hours in milliseconds

            return differenceInMillis > oneDayInMillis;

        } catch (ParseException e) {
            // Handle the case where the string cannot be parsed into a date
            return true;
        }
    }

    /**
     * Records a deletion under the current id, after any id change, so a marker stays valid after
     * a temporary id is replaced. Repeated calls add duplicate markers. The whole list is
     * rewritten to deleted_cams.json under this object's monitor, the same lock that loadCams and
     * saveUserCams hold. It then posts an update event carrying the main list's size and kind 4.
     */
    public final void markCameraDeleted(final int camId) {
        int id = camId;
        if (this.hasIdChange(id)) {
            id = this.getIdChange(id);
        }

        DeletedCam deletedCam = new DeletedCam();
        deletedCam.camId = id;
        this.deletedCams.add(deletedCam);
        synchronized(this) {
            TypeToken<ArrayList<DeletedCam>> tt = new TypeToken<ArrayList<DeletedCam>>() {};
            File file = new File(MainApplication.appContext.getFilesDir(), "deleted_cams.json");
            RadarChecks.writeFile(file, new Gson().toJson(this.deletedCams, tt.getType()));
        }
        EventBus.getDefault().post(new DataBaseUpdatedEvent(this.cams.size(), 0, (byte) 4));
    }

    /**
     * The camera is always kept and saved locally. It is uploaded only when sendToServer is set,
     * the id is zero or negative and the user has the pro flag.
     */
    public final void addUserCam(final Camera cam, final String deviceId, final String token, final Boolean useBetaServer, final boolean sendToServer) {
        this.userCams.add(cam);
        this.saveUserCams();
        if (sendToServer) {
            boolean betaServer = useBetaServer;
            SpeedApi api = this.api;
            if (cam.getId() <= 0) {
                // "Speed activated": the user's HUD Speed Pro flag.
                if (!AppSettings.getInstance().userHasHudSpeedPro) {
                    Log.e("HUD_Speed", "API: addObject skipped, not speed activated");
                } else {
                    // Uploads are rate-limited: 10 minutes when no token is given, 3 minutes otherwise
                    long elapsed = Clock.now() - api.lastAddObjectTime;
                    boolean emptyToken = token.equals("");
                    int delay = 180000;
                    // Example: with an empty token and the last upload 240,000 ms ago, 240,000 <
                    // 600,000, so the upload is skipped and 360,000 ms is logged as remaining.
                    // With a token, the window is 180,000 ms.
                    if (elapsed < (emptyToken ? 600000 : 180000)) {
                        Log.e("HUD_Speed",
                                new StringBuilder("API: addObject skipped, ADD_OBJECT_TIME_DELAY: ")
                                .append((emptyToken ? 600000 : delay) - (Clock.now() - api.lastAddObjectTime)).toString());
                        api.lastAddObjectTime = new Date().getTime();
                    } else {
                        api.lastAddObjectTime = Clock.now();
                        // Kind 1 is queued with the camera object itself. The queue is saved
                        // through ApiFileStore before the sync starts, so the saved queue already
                        // holds the request.
                        CamRequest request = new CamRequest((byte) 1, cam, deviceId, token, betaServer);
                        ArrayList queue = api.syncQueue;
                        queue.add(request);
                        ApiFileStore.saveSyncQueue(queue);
                        api.startSyncIfIdle();
                    }
                }
            }
        }
        EventBus.getDefault().post(new DataBaseUpdatedEvent(this.cams.size(), 0, (byte) 4));
    }

    /**
     * Sends a vote on an existing camera to the server as a queued request. Nothing is changed or
     * saved locally and no event is posted. A vote is sent only when the id, after translation, is
     * positive and the camera is found in one of the lists.
     */
    public final void addCamChange(int id, final int vote, final String deviceId, final String token, final Boolean useBetaServer) {
        if (this.hasIdChange(id)) {
            id = this.getIdChange(id);
        }

        Camera originalCam = this.getCamById(id);
        if (id > 0 && originalCam != null) {
            SpeedApi api = this.api;
            // The vote's sign only picks the kind of request. Its value is not passed on.
            if (vote > 0) {
                boolean betaServer = useBetaServer;
                if (originalCam.getId() >= 0) {
                    CamRequest request = new CamRequest((byte) 2, originalCam, deviceId, token, betaServer);
                    ArrayList queue = api.syncQueue;
                    queue.add(request);
                    ApiFileStore.saveSyncQueue(queue);
                    api.startSyncIfIdle();
                }
            } else {
                boolean betaServer = useBetaServer;
                if (originalCam.getId() >= 0) {
                    CamRequest request = new CamRequest((byte) 3, originalCam, deviceId, token, betaServer);
                    ArrayList queue = api.syncQueue;
                    queue.add(request);
                    ApiFileStore.saveSyncQueue(queue);
                    api.startSyncIfIdle();
                }
            }
        }
    }

    /**
     * Linear scan of the deletion markers by translated id. If the list changes during the scan,
     * the camera is reported as not deleted.
     */
    public final Boolean isCameraDeleted(final int cameraId) {
        int id = cameraId;
        if (this.hasIdChange(id)) {
            id = this.getIdChange(id);
        }
        try {
            for (DeletedCam dc : (ArrayList<DeletedCam>) this.deletedCams) {
                if (dc.camId == id) {
                    return true;
                }
            }
            return false;
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in checkIsCameraDeleted");
            return false;
        }
    }

    /**
     * Same scan as isCameraDeleted, over the user cameras. A concurrent change also returns false
     * here.
     */
    public final Boolean containsUserCamId(final int cameraId) {
        int id = cameraId;
        if (this.hasIdChange(id)) {
            id = this.getIdChange(id);
        }
        try {
            for (Camera c : (ArrayList<Camera>) this.userCams) {
                if (c.getId() == id) {
                    return true;
                }
            }
            return false;
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in checkUserCamsContainID");
            return false;
        }
    }

    /**
     * Searches user cameras, then global ambushes, then the main list, and returns the first
     * match. A user camera therefore shadows a main-list camera with the same id. Returns null
     * when nothing matches or a list changes during the scan.
     */
    public final Camera getCamById(final int cameraId) {
        int id = cameraId;
        if (this.hasIdChange(id)) {
            id = this.getIdChange(id);
        }
        try {
            for (Camera c : (ArrayList<Camera>) this.userCams) {
                if (c.getId() == id) return c;
            }
            for (Camera c : (ArrayList<Camera>) this.globalAmbushes) {
                if (c.getId() == id) return c;
            }
            for (Camera c : (ArrayList<Camera>) this.cams) {
                if (c.getId() == id) return c;
            }
            return null;
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getCamById");
            return null;
        }
    }

    /**
     * Returns the new id of the first record whose oldId matches. Positive or unknown ids give -1,
     * so callers check hasIdChange first and never use -1 as an id.
     */
    public final Integer getIdChange(final int cameraId) {
        if (cameraId > 0) {
            return -1;
        }
        for (IdChange ic : (ArrayList<IdChange>) this.idChanges) {
            if (ic.oldId == cameraId) {
                return ic.newId;
            }
        }
        return -1;
    }

    /**
     * Builds the cameras to show around a point. The result holds main-list cameras first, then
     * ambushes, then user cameras. Each id comes from only one list, in the order user cameras,
     * ambushes, main list. If a list changes mid-scan, the cameras gathered so far are returned.
     */
    public final ArrayList getCamsInRadius(final double latitude, final double longitude, final int radiusInMeters, final float speed, final boolean routeActive) {
        ArrayList resultList = new ArrayList();
        System.currentTimeMillis();
        try {
            // Wider bounding box for large radii
            float tolerance = (radiusInMeters < 10_000) ? 0.05f : 1.0f;

            // Loop over main camera list
            for (Camera camera : (ArrayList<Camera>) cams) {
                // Quick bounding check on lat/lon
                if (Math.abs(camera.getLatitude() - latitude) > tolerance ||
                        Math.abs(camera.getLongitude() - longitude) > tolerance) {
                    // Uses the tolerance chosen above, so large radii are not cut off by the small
                    // box.
                    continue;
                }

                // Check if camera is deleted
                if (isCameraDeleted(camera.getId())) {
                    continue;
                }

                // Compute geodesic distance
                double distance = GeoUtils.distance(camera.getLatitude(),
                        camera.getLongitude(),
                        latitude,
                        longitude);
                if (distance > radiusInMeters) {
                    continue;
                }

                // Filter by allowed camera types
                short camType = camera.getType();
                boolean typeFound = false;
                // Only types found in the first 38 entries of CameraTypes.typeIds are shown.
                for (int index = 0; index < 38; index++) {
                    if (CameraTypes.typeIds[index] == camType) {
                        typeFound = true;
                        break;
                    }
                }
                if (!typeFound) {
                    continue;
                }

                // Skip cameras whose speed value is below the current speed, except types 5, 61 and 63
                boolean allowedType =
                        (camera.getRank() >= speed) ||
                                (camera.getType() == 5) ||
                                (camera.getType() == 61) ||
                                (camera.getType() == 63);
                // Example: a camera with rank 60 at speed 72 is dropped unless its type is 5, 61
                // or 63. At speed 50 it is kept.
                if (!allowedType) {
                    continue;
                }

                // Skip flagged cameras if the filter is active
                if (camera.isNewbie() && routeActive) {
                    continue;
                }

                // Skip if in user cams
                if (containsUserCamId(camera.getId())) {
                    // A user camera with the same id is added by the last loop instead, so it
                    // replaces this entry.
                    continue;
                }

                // Skip if also in global ambushes
                int camId = camera.getId();
                boolean inGlobalAmbushes = false;
                try {
                    for (Camera globalAmbush : (ArrayList<Camera>) globalAmbushes) {
                        if (globalAmbush.getId() == camId) {
                            inGlobalAmbushes = true;
                            break;
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // If the ambush list changes during this check, the camera is kept.
                    Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in checkGlobalAmbushesContainID");
                }
                if (inGlobalAmbushes) {
                    continue;
                }

                // If all checks pass, add to result list
                resultList.add(camera);
            }

            // Loop over global ambushes
            for (Camera ambush : (ArrayList<Camera>) globalAmbushes) {
                if (Math.abs(ambush.getLatitude() - latitude) > tolerance ||
                        Math.abs(ambush.getLongitude() - longitude) > tolerance) {
                    continue;
                }
                if (isCameraDeleted(ambush.getId())) {
                    continue;
                }
                double distance = GeoUtils.distance(ambush.getLatitude(),
                        ambush.getLongitude(),
                        latitude,
                        longitude);
                if (distance > radiusInMeters) {
                    continue;
                }
                // Filter by allowed camera types
                short ambushType = ambush.getType();
                boolean validType = false;
                for (int index = 0; index < 38; index++) {
                    if (CameraTypes.typeIds[index] == ambushType) {
                        validType = true;
                        break;
                    }
                }
                if (!validType) {
                    continue;
                }
                if (containsUserCamId(ambush.getId())) {
                    continue;
                }
                // Ambushes get the type filter but no rank, speed or flag filter.
                resultList.add(ambush);
            }

            // Loop over user cams
            for (Camera userCam : (ArrayList<Camera>) userCams) {
                // Use a fixed tolerance of 0.05 for user cams
                if (Math.abs(userCam.getLatitude() - latitude) > 0.05 ||
                        Math.abs(userCam.getLongitude() - longitude) > 0.05) {
                    continue;
                }
                if (isCameraDeleted(userCam.getId())) {
                    continue;
                }
                double distance = GeoUtils.distance(userCam.getLatitude(),
                        userCam.getLongitude(),
                        latitude,
                        longitude);
                if (distance > radiusInMeters) {
                    continue;
                }
                resultList.add(userCam);
            }

        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getCamsInRadius");
        }

        System.currentTimeMillis();
        return resultList;
    }

    /**
     * Positive ids are never remapped. For zero or negative ids, idChanges is scanned. Example: a
     * camera created with -5 that later got id 3120 returns true here, and getIdChange(-5) gives
     * 3120.
     */
    public final boolean hasIdChange(final int cameraId) {
        if (cameraId > 0) return false;

        for (IdChange ic : (ArrayList<IdChange>) this.idChanges) {
            if (ic.oldId == cameraId) return true;
        }
        return false;
    }

    /**
     * An empty country is ignored. The loading flag is set before the work is handed to
     * AsyncTask's serial executor, so a second call made meanwhile returns at the check above.
     */
    public final void loadDataBase(final String country) {
        if (country.equals("")) {
            Log.e("HUD_Speed", "DataBase: Country not defined. Skip this call.");
            return;
        }
        if (this.loading
                .booleanValue()) {
            Log.e("HUD_Speed", "DataBase: loadDataBase already running. Skip this call.");
            return;
        }
        this.loading = Boolean.TRUE;

        AsyncTask.execute(new TaskRunnable(this, 0, country));
    }

    /**
     * Reads the file named after the normalised country and swaps in the new list. Code still
     * iterating the old list keeps that list.
     */
    public final synchronized void loadCams(final String country) {
        this.cams = readCamsFile(ResourceUtils.toFileName(country));
        this.cams.size();
    }

    /**
     * Serialises the whole user list to user_cams.json. It holds the same monitor as
     * markCameraDeleted's write block.
     */
    public final synchronized void saveUserCams() {
        TypeToken<ArrayList<Camera>> tt = new TypeToken<ArrayList<Camera>>() {};
        File file = new File(MainApplication.appContext.getFilesDir(), "user_cams.json");
        RadarChecks.writeFile(file, new Gson().toJson(this.userCams, tt.getType()));
    }

    /**
     * Changes the id on the found camera object, in whichever list holds it, and records the
     * mapping so lookups by the old id still reach it. The mapping is recorded even when no camera
     * is found. User cameras are saved because the changed object may be one of them, then
     * id_changes.json is rewritten.
     */
    public final void changeCamId(int oldId, final int newId) {
        Camera cameraToChange = this.getCamById(oldId);
        if (cameraToChange != null) {
            cameraToChange.setId(newId);
        }

        this.idChanges.add(new IdChange(oldId, newId));

        this.saveUserCams();

        TypeToken<ArrayList<IdChange>> tt = new TypeToken<ArrayList<IdChange>>() {};
        File file = new File(MainApplication.appContext.getFilesDir(), "id_changes.json");
        RadarChecks.writeFile(file, new Gson().toJson(this.idChanges, tt.getType()));
    }

    /**
     * A non-null api.fetchTask means a download is already running, so the call only logs and
     * returns. Otherwise a DownloadTask for this country's update URL is started with an
     * AmbushCallback listener.
     */
    public final void updateDataBase(final String country, final Boolean force) {
        boolean forceUpdate = force;
        SpeedApi api = this.api;
        Boolean started;
        if (api.fetchTask != null) {
            started = Boolean.FALSE;
        } else {
            RequestHeaders.buildUpdateUrl(country, forceUpdate);
            // The listener is set before execute: a caller on a worker thread (DelayedTask) could
            // otherwise see the task finish first.
            (api.fetchTask = new DownloadTask()).listener = new AmbushCallback(api, 0);
            api.fetchTask.execute(new String[]{RequestHeaders.buildUpdateUrl(country, Boolean.valueOf(forceUpdate))});
            started = Boolean.TRUE;
        }

        if (!started) {
            Log.e("HUD_Speed", "DataBase: ... updating already in progress");
            return;
        }
        // The callback is assigned only on the path that started a download, after execute has
        // been called.
        api.callback = new ResourceHolder(this, country, force, 5);
    }
}
