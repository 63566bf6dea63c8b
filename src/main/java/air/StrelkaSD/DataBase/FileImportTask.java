/*
 * Imports a freshly downloaded file into the shared CameraDatabase held in holder.obj0, then
 * starts the next download. Kind 0 treats the file as the camera list: a non-empty parse replaces
 * cams, is copied over the local file for databaseName, and its import time is saved in the
 * database_meta preferences. An empty parse instead deletes the download and reloads from the
 * bundled asset. Either way a DataBaseUpdatedEvent is posted and a DownloadTask fetches the URL
 * built from databaseName and reload, reporting to an AmbushCallback. Any other kind fills
 * ambushesHeat from the file, caches it as ambushes_heat.json and asks the API for ambushes.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.API.AmbushCallback;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import camera.DownloadTask;

import org.greenrobot.eventbus.EventBus;

import files.FileUtils;

import app.holder.ResourceHolder;

import events.DataBaseUpdatedEvent;

import model.Ambush;
import model.Camera;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import requests.RequestHeaders;

import resources.ResourceUtils;

public final class FileImportTask implements Runnable {
    /**
     * A file name relative to the app's files directory, since every path below is built as
     * filesDir plus "/" plus this name.
     */
    public final String downloadedFile;
    public final String databaseName;
    public final ResourceHolder holder;
    /**
     * Selects the import: 0 for the camera database, any other value for the ambush heat list.
     */
    public final int kind;
    public final Boolean reload;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraDatabase database = (CameraDatabase) this.holder.obj0;
                CameraDatabase instance = CameraDatabase.INSTANCE;
                // Replaces cams with whatever parses from the download before its size is checked,
                // so an empty parse leaves cams empty until the fallback below refills it.
                database.cams = CameraDatabase.readCamsFile(this.downloadedFile);
                if (((CameraDatabase) this.holder.obj0).cams.size() > 0) {
                    ((CameraDatabase) this.holder.obj0).cams.size();
                    // Copying the download over the local file for databaseName means later loads
                    // of that name read this data.
                    FileUtils.copyFile(MainApplication.appContext.getFilesDir() + "/" + this.downloadedFile, MainApplication.appContext.getFilesDir() + "/" + ResourceUtils.localFileName(this.databaseName));
                    Date date = new Date();
                    SharedPreferences prefs = MainApplication.appContext.getSharedPreferences("database_meta", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    String format = new SimpleDateFormat("HH:mm dd-MM-yyyy").format(date);
                    // The key joins a fixed prefix with the local file name, so each database
                    // keeps its own time of last successful import.
                    editor.putString("loadingDateOfFile" + ResourceUtils.localFileName(this.databaseName), format);
                    editor.apply();
                    // The event carries the new camera count and 0 here, versus 1 in the fallback
                    // branch.
                    EventBus.getDefault().post(new DataBaseUpdatedEvent(((CameraDatabase) this.holder.obj0).cams.size(), 0, (byte) 2));
                } else {
                    Log.e("HUD_Speed", "Database: data from server is corrupted or empty");
                    String path = MainApplication.appContext.getFilesDir() + "/" + this.downloadedFile;
                    try {
                        // Only the rejected download is removed; the catch keeps the fallback
                        // going if deletion throws.
                        new File(path).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The bundled asset is copied back over the local file before loadCams, so
                    // cams is refilled from the bundled copy.
                    CameraDatabase.copyAssetToFiles(this.databaseName);
                    ((CameraDatabase) this.holder.obj0).loadCams(this.databaseName);
                    EventBus.getDefault().post(new DataBaseUpdatedEvent(((CameraDatabase) this.holder.obj0).cams.size(), 1, (byte) 2));
                }
                // Both outcomes go on to request the next download, built from databaseName and
                // reload, whose result goes to an AmbushCallback on the same SpeedApi.
                SpeedApi api = ((CameraDatabase) this.holder.obj0).api;
                String filename = this.databaseName;
                Boolean reload = this.reload;
                RequestHeaders.buildUrl(filename, reload);
                DownloadTask task = new DownloadTask();
                String url = RequestHeaders.buildUrl(filename, reload);
                AmbushCallback callback = new AmbushCallback(api, 1);
                // The listener is set before execute: this runs on a worker thread, so the task
                // could finish before a later assignment.
                task.listener = callback;
                task.execute(url);
                return;
            default:
                ((CameraDatabase) this.holder.obj0).ambushesHeat.clear();
                Iterator<Camera> it = CameraDatabase.readCamsFile(this.downloadedFile).iterator();
                while (it.hasNext()) {
                    ((CameraDatabase) this.holder.obj0).ambushesHeat.add(new Ambush(it.next()));
                }
                // This cache is what the database load in TaskRunnable reads back as
                // ambushes_heat.json on a later start.
                FileUtils.copyFile(MainApplication.appContext.getFilesDir() + "/" + this.downloadedFile, MainApplication.appContext.getFilesDir() + "/ambushes_heat.json");
                ((CameraDatabase) this.holder.obj0).ambushesHeat.size();
                ((CameraDatabase) this.holder.obj0).api.getAmbushesFromServer(this.databaseName, true, this.reload);
                return;
        }
    }

    /**
     * kind selects the branch in run().
     */
    public FileImportTask(ResourceHolder holder, String downloadedFile, String databaseName, Boolean reload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.downloadedFile = downloadedFile;
        this.databaseName = databaseName;
        this.reload = reload;
    }
}
