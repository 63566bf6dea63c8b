/*
 * Handles clicks in the camera editor screen; each listener is bound to one action id, and onClick
 * either changes the editor's speed or direction type and asks it to refresh its views, or saves
 * and closes. Saving creates a new user camera when the editor's cameraId is 0. For an existing
 * camera it writes the changed type, direction type and speed limit into the camera object, queues
 * server sync requests for Pro users, saves the user cameras and posts a DataBaseUpdatedEvent. The
 * editor's initial type, speed and direction type decide whether anything changed and which result
 * code the editor returns.
 */
package app.ads;

import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.API.ApiFileStore;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AppSettings;
import app.camera.CameraTypes;
import events.DataBaseUpdatedEvent;
import model.CamRequest;
import model.Camera;
import model.SpeedLimitEntry;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class CamEditorClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 and 1 step the speed, 2 to 4 pick a direction type, 5
     * saves, and any other value closes the editor.
     */
    public final int actionId;
    public final CamEditorActivity editor;

    public CamEditorClickListener(CamEditorActivity editor, int actionId)
    {
        this.actionId = actionId;
        this.editor = editor;
    }

    @Override
    public final void onClick(View ignored)
    {
        switch (this.actionId)
        {
            // Speed rises in steps of 10, wraps past 130 to 0 and skips 10: 0 becomes 10 and then
            // 20, and 130 becomes 140 and then 0, so the cycle is 0, 20, 30, ... 130, 0.
            case 0:
                if ((this.editor.speed += 10) > 130) this.editor.speed = 0;
                if (this.editor.speed == 10) this.editor.speed = 20;
                this.editor.updateViewState();
                break;
            // The reverse cycle: 20 becomes 10 and then 0, and 0 becomes -10 and then 130, so 10
            // is never kept as a value.
            case 1:
                if ((this.editor.speed -= 10) == 10) this.editor.speed = 0;
                if (this.editor.speed < 0) this.editor.speed = 130;
                this.editor.updateViewState();
                break;
            // Actions 2, 3 and 4 set direction type 1, 3 and 4 respectively.
            case 2:
                this.editor.dirType = 1;
                this.editor.updateViewState();
                break;
            case 3:
                this.editor.dirType = 3;
                this.editor.updateViewState();
                break;
            case 4:
                this.editor.dirType = 4;
                this.editor.updateViewState();
                break;
            case 5:
            {
                final CamEditorActivity editor = this.editor;
                final AppSettings settings = editor.settings;
                final boolean hasProAccess = settings.hasProAccess();
                // types 4, 41 and 42 use speed limit kind 2, all others kind 1
                final int typeValue = (editor.type == 4 || editor.type == 41 || editor.type == 42) ? 2 : 1;
                // A cameraId of 0 means a new camera: it is built from the editor's position,
                // direction, type and default speed control setting with source 18, and gets one
                // speed limit entry even when the speed is 0. It is handed to addUserCam with the
                // user's credentials and Pro flag, and control then falls to the result code
                // below, which gives RESULT_OK.
                if (editor.cameraId == 0)
                {
                    final Camera camera = new Camera();
                    camera.init();
                    camera.setSource(18);
                    camera.setDirType(editor.dirType);
                    camera.markCreated();
                    camera.setDirection(editor.dir);
                    camera.setLongitude(editor.longitude);
                    camera.setLatitude(editor.latitude);
                    camera.setType(editor.type);
                    camera.setSpeedControlDefault(editor.speedControlDefault);
                    final SpeedLimitEntry speedLimit = new SpeedLimitEntry();
                    speedLimit.setSpeed(editor.speed);
                    speedLimit.setType(typeValue);
                    camera.addSpeedControl(speedLimit);
                    CameraDatabase.INSTANCE.addUserCam(camera,
                            settings.getAppId(),
                            settings.getUserToken(),
                            settings.getUseBetaServer(),
                            hasProAccess);
                }
                else if (editor.type != editor.initialType || editor.speed != editor.initialSpeed || editor.dirType != editor.initialDirType)
                {
                    final CameraDatabase database = CameraDatabase.INSTANCE;
                    final int newDirType = editor.dirType;
                    final int controlId = editor.initialSpeedControlId;
                    final int newSpeed = editor.speed;
                    final String appId = settings.getAppId();
                    final String key = settings.getUserToken();
                    final Boolean betaServer = settings.getUseBetaServer();
                    int camId = editor.cameraId;
                    // a camera id may have been replaced, use the current one
                    if (database.hasIdChange(camId))
                    {
                        camId = database.getIdChange(camId);
                    }
                    // Cameras found in userCams are edited in place in that list; any other camera
                    // is fetched with getCamById in the else branch.
                    if (database.containsUserCamId(camId))
                    {
                        final Iterator<Camera> iterator = database.userCams.iterator();
                        while (iterator.hasNext())
                        {
                            final Camera camera = iterator.next();
                            // Only the first camera with the matching id is changed; the break at
                            // the end of this block leaves the loop.
                            if (camera.getId() == camId)
                            {
                                // Each change flag is set only when the stored value really
                                // differs, so unchanged fields produce no sync request.
                                boolean typeChanged = false;
                                if (camera.getType() != editor.type)
                                {
                                    camera.setType(editor.type);
                                    typeChanged = true;
                                }
                                boolean dirTypeChanged = false;
                                if (camera.getDirType() != newDirType)
                                {
                                    camera.setDirType(newDirType);
                                    dirTypeChanged = true;
                                }
                                boolean speedChanged = false;
                                // A non-zero speed either adds a new limit entry, when controlId
                                // is -1, or overwrites speed and kind of the entry at index
                                // controlId. A speed of 0 clears every speed limit entry and
                                // counts as a change only if at least one existed.
                                if (newSpeed != 0)
                                {
                                    if (controlId == -1)
                                    {
                                        final SpeedLimitEntry speedLimit = new SpeedLimitEntry();
                                        speedLimit.setSpeed(newSpeed);
                                        speedLimit.setType(typeValue);
                                        camera.addSpeedControl(speedLimit);
                                        speedChanged = true;
                                    }
                                    else
                                    {
                                        // Both speed and kind are compared before being
                                        // overwritten; for example an entry of 60 with kind 1,
                                        // saved again as 60 with type 41 (kind 2), still marks the
                                        // speed as changed.
                                        if (camera.getSpeedControls().get(controlId).getSpeed() != newSpeed) speedChanged = true;
                                        if (camera.getSpeedControls().get(controlId).getSpeedType() != typeValue)
                                        {
                                            speedChanged = true;
                                        }
                                        camera.getSpeedControls().get(controlId).setSpeed(newSpeed);
                                        camera.getSpeedControls().get(controlId).setType(typeValue);
                                    }
                                }
                                else
                                {
                                    if (camera.getSpeedControls().size() > 0)
                                    {
                                        speedChanged = true;
                                    }
                                    camera.getSpeedControls().clear();
                                }
                                // Server sync happens only for Pro users and, in this branch, only
                                // when the camera id is positive. Type and speed changes go
                                // through addToSyncQueue as one request, and a direction type
                                // change is queued separately.
                                if (camera.getId() > 0 && hasProAccess)
                                {
                                    if (typeChanged || speedChanged)
                                    {
                                        database.api.addToSyncQueue(camera, typeChanged, speedChanged, appId, key, betaServer);
                                    }
                                    if (dirTypeChanged)
                                    {
                                        SpeedApi speedApi = database.api;
                                        if (camera.getId() >= 0)
                                        {
                                            // A direction type change is sent as its own request
                                            // of kind 7. The queue is saved with the request in it
                                            // before startSyncIfIdle runs.
                                            final CamRequest request = new CamRequest((byte) 7, camera, appId, key, betaServer);
                                            final ArrayList<CamRequest> syncQueue = speedApi.syncQueue;
                                            syncQueue.add(request);
                                            ApiFileStore.saveSyncQueue(syncQueue);
                                            speedApi.startSyncIfIdle();
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    else
                    {
                        // Cameras outside userCams get the same change detection, but type and
                        // speed changes are queued whenever the user has Pro access, without the
                        // positive id check used above, and the camera is then passed to
                        // addUserCam.
                        final Camera camera2 = database.getCamById(camId);
                        boolean typeChanged = false;
                        if (camera2.getType() != editor.type)
                        {
                            camera2.setType(editor.type);
                            typeChanged = true;
                        }
                        boolean dirTypeChanged = false;
                        if (camera2.getDirType() != newDirType)
                        {
                            camera2.setDirType(newDirType);
                            dirTypeChanged = true;
                        }
                        boolean speedChanged = false;
                        if (newSpeed != 0)
                        {
                            if (controlId == -1)
                            {
                                final SpeedLimitEntry speedLimit = new SpeedLimitEntry();
                                speedLimit.setSpeed(newSpeed);
                                speedLimit.setType(typeValue);
                                camera2.addSpeedControl(speedLimit);
                                speedChanged = true;
                            }
                            else
                            {
                                if (camera2.getSpeedControls().get(controlId).getSpeed() != newSpeed) speedChanged = true;
                                if (camera2.getSpeedControls().get(controlId).getSpeedType() != typeValue)
                                {
                                    speedChanged = true;
                                }
                                camera2.getSpeedControls().get(controlId).setSpeed(newSpeed);
                                camera2.getSpeedControls().get(controlId).setType(typeValue);
                            }
                        }
                        else
                        {
                            if (camera2.getSpeedControls().size() > 0)
                            {
                                speedChanged = true;
                            }
                            camera2.getSpeedControls().clear();
                        }
                        if (hasProAccess)
                        {
                            if (typeChanged || speedChanged)
                            {
                                database.api.addToSyncQueue(camera2, typeChanged, speedChanged, appId, key, betaServer);
                            }
                            if (dirTypeChanged)
                            {
                                SpeedApi speedApi2 = database.api;
                                if (camera2.getId() >= 0)
                                {
                                    // Same kind 7 request as in the userCams branch, queued only
                                    // for ids of 0 or more.
                                    final CamRequest request2 = new CamRequest((byte) 7, camera2, appId, key, betaServer);
                                    final ArrayList<CamRequest> syncQueue2 = speedApi2.syncQueue;
                                    syncQueue2.add(request2);
                                    ApiFileStore.saveSyncQueue(syncQueue2);
                                    speedApi2.startSyncIfIdle();
                                }
                            }
                        }
                        // Called after the edits and sync requests, with the same credentials and
                        // Pro flag used for a new camera.
                        database.addUserCam(camera2, appId, key, betaServer, hasProAccess);
                    }
                    // Both update paths end here: the user cameras are saved, subscribers learn
                    // the database changed, and the editor closes with RESULT_OK; the return skips
                    // the result code logic below.
                    database.saveUserCams();
                    EventBus.getDefault().post(new DataBaseUpdatedEvent(database.cams.size(), 0, (byte) 4));
                    editor.setResult(Activity.RESULT_OK, null);
                    editor.finish();
                    return;
                }
                // Reached only for a new camera or for an existing one with no changes, so this
                // yields RESULT_OK for cameraId 0 and RESULT_CANCELED otherwise.
                int resultCode;
                if (editor.cameraId == 0 ||
                        editor.type != editor.initialType ||
                        editor.speed != editor.initialSpeed ||
                        editor.dirType != editor.initialDirType)
                {
                    resultCode = Activity.RESULT_OK;
                }
                else
                {
                    resultCode = Activity.RESULT_CANCELED;
                }
                editor.setResult(resultCode, null);
                editor.finish();
                break;
            }
            // Any other action closes the editor without calling setResult here.
            default:
            {
                this.editor.finish();
                break;
            }
        }
    }
}
