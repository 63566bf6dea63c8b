/*
 * Finds the tile cache folder under the app's files directory and saves the camera sync queue as
 * JSON. Both paths are kept in static fields once resolved. saveSyncQueue locks the class, which
 * is the same lock the SpeedApi constructor holds while it reads the file back.
 */
package air.StrelkaSD.API;

import air.StrelkaSD.MainApplication;

import app.ads.Clock;

import files.RadarChecks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import model.CamRequest;

import java.io.File;
import java.util.ArrayList;

public abstract class ApiFileStore {
    public static String tilesDirPath = "";
    public static String filesDirPath = "";

    public static String getTilesDirectory() {
        if (tilesDirPath.equals("")) {
            // An empty filesDirPath is filled from the app context first, so both fields are set
            // once this line has run.
            tilesDirPath = Clock.concat(new StringBuilder(), filesDirPath.equals("") ? filesDirPath = MainApplication.appContext.getFilesDir().toString() : filesDirPath, "/bumpTiles");
        }

        File result = new File(tilesDirPath);
        if (!result.exists()) {
            // The folder is created again on any call that finds it missing.
            result.mkdirs();
        }

        return tilesDirPath;
    }

    public static synchronized void saveSyncQueue(ArrayList syncQueue) {
        String object = new Gson().toJson(syncQueue, new TypeToken<ArrayList<CamRequest>>() {}.getType());

        RadarChecks.writeFile(new File(MainApplication.appContext.getFilesDir(), "sync_queue_objects.json"), object);
    }
}
