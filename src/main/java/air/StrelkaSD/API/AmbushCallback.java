/*
 * Handles the results of camera-database requests for a SpeedApi owner, both through the app's
 * RequestCallback interface and as an OkHttp Callback. The mode chosen at construction picks the
 * branch: mode 0 covers the full database download and the ambush list, and any other value falls
 * into the case 1 branch. Successful downloads go to a FileImportTask run through AsyncTask. The
 * ambush response is parsed into the shared CameraDatabase, and listeners are told through
 * EventBus. The owner's callback holder supplies the import path in context and the refresh flag
 * in obj1, and owner.fetchTask is cleared when a mode 0 request ends.
 */
package air.StrelkaSD.API;

import android.os.AsyncTask;
import android.util.Log;

import app.holder.ResourceHolder;

import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.DataBase.FileImportTask;

import events.DataBaseUpdatedEvent;
import events.ProgressUpdateEvent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import request.RequestCallback;

import java.io.IOException;
import java.util.ArrayList;

public final class AmbushCallback implements RequestCallback, Callback {

    /**
     * Only 0 is tested; 1 and every other value share the same switch branch.
     */
    public final int mode;
    public final SpeedApi owner;
    public AmbushCallback(final SpeedApi owner, int mode){
        this.mode = mode;
        this.owner = owner;
    }
    /**
     * In mode 0 the error goes to the owner's holder if one is set. In the other modes it is only
     * logged.
     */
    @Override
    public void onRequestError(int statusCode, String message) {
        switch (this.mode) {
            case 0:
                Log.e("HUD_Speed", "API:getDataBaseFromServer Request Error, message: "+message);
                SpeedApi owner = this.owner;
                ResourceHolder holder = owner.callback;
                if (holder != null) {
                    holder.onRequestError(statusCode, message);
                }
                // Cleared even when no holder is attached, so the owner no longer records a
                // request as running.
                owner.fetchTask = null;
                break;
            case 1:
            default:
                Log.e("HUD_Speed", "API:getAmbushesHeatFromServer Request Failure, message: "+message);
                break;
        }
    }

    /**
     * In both modes the body text is queued for import on AsyncTask's executor, tagged 0 or 1 by
     * mode. Without a holder nothing is imported.
     */
    @Override
    public void onSuccess(String message) {
        SpeedApi owner = this.owner;
        switch (this.mode) {
            case 0: {
                ResourceHolder holder = owner.callback;
                if (holder != null) {
                    // Progress is reported as 99% before the import is queued.
                    EventBus.getDefault().post(new ProgressUpdateEvent(0.99f));
                    String path = (String)holder.context;
                    Boolean refresh = (Boolean) holder.obj1;
                    AsyncTask.execute(new FileImportTask(holder, message, path, refresh, 0));
                }
                // Only mode 0 clears fetchTask, and it does so whether or not a holder existed.
                owner.fetchTask = null;
                break;
            }
            case 1:
            default: {
                ResourceHolder holder = owner.callback;
                if (holder != null) {
                    CameraDatabase db = (CameraDatabase) holder.obj0;
                    // The holder was already read into a local, so it still reaches the import
                    // task after the database API's callback is cleared.
                    db.api.callback = null;
                    String path = (String)holder.context;
                    Boolean refresh = (Boolean) holder.obj1;
                    AsyncTask.execute(new FileImportTask(holder, message, path, refresh, 1));
                }
            }
        }
    }
    /**
     * Only mode 0 logs the failure; the other modes do nothing.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        switch (this.mode) {
            case 0:
                Log.e("HUD_Speed", "API: getAmbushesFromServer Request Failure, message: "+e.toString());
                break;
            case 1:
            default:
        }
    }
    /**
     * Only mode 0 acts on the response. In the other modes the response is just closed by the
     * try-with-resources.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The response is closed once it has been handled.
        try (response) {
            switch (this.mode){
                case 0: {
                    boolean success = response.isSuccessful();
                    ResponseBody body = response.body();
                    if (success && body != null) {
                        String bodyString = body.string();
                        CameraDatabase db = (CameraDatabase) this.owner.dataBase;
                        // A null parse result is replaced by an empty list, so globalAmbushes is
                        // never left null after a successful response.
                        db.globalAmbushes = CameraDatabase.parseCamsJson(bodyString);
                        if (db.globalAmbushes == null) {
                            db.globalAmbushes = new ArrayList<>();
                        }
                        db.globalAmbushes.size();
                        // The event carries the current camera count, then 0, then the type byte
                        // 3.
                        EventBus.getDefault().post(new DataBaseUpdatedEvent(db.cams.size(), 0, (byte) 3));
                    } else {
                        // Logs the error body text, or an empty string when there is no body.
                        Log.e("HUD_Speed", "API: getAmbushesFromServer Response not success, message: " + (body != null ? body.string() : ""));
                    }
                    break;
                }
            }
        }
    }
}
