/*
 * Turns each location fix into radar state. onLocationUpdate calibrates speed, tracks GPS quality
 * through setGpsStatus and setGpsFix, and advances position, heading and trip distance. It then
 * calls refreshCams, which grows or decays a per-camera probability and raises visual, voice and
 * beep alerts once that probability crosses a distance-based threshold. refreshCams ends by
 * running updateActiveCamAlerts, updateSectionCheck and updateTruckCamAlerts, and the same
 * location pass also rates ambush density and road bumps. Lists, distances and GPS flags live on
 * INSTANCE and are shared by these methods, and setRadarActive must start the radar first because
 * it creates the Trip that later calls dereference.
 */
package radar;

import air.StrelkaSD.API.RoadApiParams;
import air.StrelkaSD.API.ServerReplyCallback;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.CarAuto.CarAutoSession;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.DataBase.DistanceComparator;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.AccelerationSensor;
import air.StrelkaSD.Statistics.OnboardComputer;
import air.StrelkaSD.Statistics.TripStorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.Clock;
import app.ads.DelayedTask;

import app.camera.CameraTypes;
import app.camera.CarConnectionMonitor;

import events.DataBaseUpdatedEvent;
import events.GpsStateEvent;
import events.LocationEvent;
import events.RadarStateEvent;

import app.holder.ResourceHolder;
import app.holder.GeoUtils;
import app.holder.SpeedAlertHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

import model.ActiveCam;
import model.Alert;
import model.Ambush;
import model.IdChange;
import model.CamDetectedEvent;
import model.Camera;
import model.GpsState;
import model.Trip;

import requests.RequestHeaders;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.car.actions.ScreenSortComparator;

import audio.SoundPlayer;

import utils.BitmapUtils;

import files.RadarChecks;

import zone.RadarUtils;

public final class RadarController {
    /**
     * Created when the class loads, so the Handlers and the CarConnectionMonitor declared below
     * are built at that moment, on the loading thread.
     */
    public static final RadarController INSTANCE = new RadarController();
    
    public final CameraDatabase database = CameraDatabase.INSTANCE;
    public final AppSettings settings = AppSettings.getInstance();
    public final SpeedApi api = SpeedApi.instance;
    public final OnboardComputer statistics = OnboardComputer.INSTANCE;
    public final AccelerationSensor roadsSync = AccelerationSensor.INSTANCE;
    public final SpeedAlertHelper carAutoNotifier = new SpeedAlertHelper(1);
    public final CarConnectionMonitor carConnectionMonitor = new CarConnectionMonitor(MainApplication.appContext);
    /**
     * Shared sound queue: callers append file names to pendingSounds and call playNext only when
     * mediaPlayer is null, so a sound added during playback is left in pendingSounds rather than
     * starting a second player; its time fields serve as per-kind rate limits.
     */
    public final SoundPlayer soundQueue = new SoundPlayer();
    
    // Location
    public final GpsState gpsState = new GpsState();
    /**
     * Null until setRadarActive starts the radar; recordDetectedCam, saveTrip and the movement
     * branch of onLocationUpdate dereference it without a check.
     */
    public Trip trip;
    
    // Cameras, radars, etc.
    public final ArrayList<Camera> nearbyCams = new ArrayList();
    /**
     * Cameras under consideration, each with a probability score that refreshCams adds, grows,
     * decays and removes; an entry becomes visible once its score exceeds a tenth of its distance
     * in metres.
     */
    public final ArrayList<ActiveCam> activeCams = new ArrayList();
    /**
     * Ambush heat points within 3000 m of the user, rebuilt on each accepted movement while the
     * heat alert setting is on.
     */
    public final ArrayList<Ambush> ambushes = new ArrayList();
    /**
     * Sorted nearest first by updateTruckCamAlerts, which reads index 0 to set
     * nearestTruckDistance.
     */
    public final ArrayList<Camera> truckCams = new ArrayList();
    /**
     * Bumps that pass the critical and regular filters within 1500 m; activeBumps is the subset
     * that is ahead, aligned with the heading and not yet passed.
     */
    public final ArrayList<Alert> bumpsInRadius = new ArrayList();
    public final ArrayList<Alert> activeBumps = new ArrayList();
    
    /**
     * Lets setRadarActive ignore a repeated start or stop; setGpsFix also checks it before playing
     * GPS sounds.
     */
    public Boolean radarEnabled = Boolean.FALSE;
    
    /**
     * Written by updateActiveCamAlerts, which clears it first and leaves it true only when it
     * returned on an over-speed camera.
     */
    public Boolean alerting = Boolean.FALSE;
    
    /**
     * True after a location with accuracy under 60; cleared on radar start and by
     * setGpsFix(false), which setGpsStatus calls for every status except GPS_ON.
     */
    public Boolean gpsFixed = Boolean.FALSE;
    
    /**
     * Holds GPS_OFF, GPS_LOW or GPS_ON as written by setGpsStatus; because it starts as GPS_OFF, a
     * start that requests GPS_OFF while it still holds that value changes nothing and posts no
     * event.
     */
    public String gpsStatus = "GPS_OFF";
    /**
     * Gap in milliseconds between the last two location updates, 0 on the first; refreshCams needs
     * it above 5000 before it creates a camera at full probability without a fix.
     */
    public int msSinceLastFix = 0;
    public int satelliteCount = 0;
    public float gpsAccuracy = 0.0F;
    /**
     * Share of nearby ambushes lying ahead, plus bonuses, clamped to 1; prevAmbushDensity keeps
     * the previous pass so that only an upward crossing of 0.6 beeps.
     */
    public float ambushDensity = 0.0F;
    public float prevAmbushDensity = 0.0F;
    /**
     * 0 means no location since the radar started; onLocationUpdate then seeds the position, and
     * setRadarActive writes 0 again on each start.
     */
    public long lastLocationTime = 0L;
    /**
     * Average-speed section state: sectionStartCam is the linked start camera, minCamDistance the
     * least distance seen from it and prevCamDistance the latest, both -1 when unknown;
     * resetSection clears all four.
     */
    public boolean sectionActive = false;
    public Camera sectionStartCam = null;
    public int minCamDistance = -1;
    public int prevCamDistance = -1;
    /**
     * The sign carries state: positive when the nearest truck camera came closer than on the
     * previous pass, negative otherwise, -1 when there is none or the setting is off.
     */
    public int nearestTruckDistance = -1;
    /**
     * -1 when no critical bump is active; nearestBumpIndex then holds the sev value of that
     * nearest bump.
     */
    public int nearestBumpDistance = -1;
    public int nearestBumpIndex = -1;
    /**
     * Set once a fix under 60 m accuracy reports a raw speed above 7; setRadarActive is the one
     * place that clears it.
     */
    public boolean movedFast = false;
    
    /**
     * The three tasks differ only in the number given to RadarTask; onLocationUpdate rearms them
     * after 45000 ms, 10000 ms and the auto turn-off timeout respectively.
     */
    public final RadarTask gpsLostRunnable = new RadarTask(this, 1);
    public final RadarTask stopDetectRunnable = new RadarTask(this, 2);
    public final RadarTask alwaysBeeperRunnable = new RadarTask(this, 3);
    
    /**
     * Built with the no-argument Handler constructor, so each binds to the looper of the thread
     * that loads this class, and that thread must have a looper.
     */
    public final Handler gpsLostHandler = new Handler();
    public final Handler stopDetectHandler = new Handler();
    public final Handler alwaysBeeperHandler = new Handler();
    
    public final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(MainApplication.appContext);
    
    public RadarController() {}
    
    /**
     * Returns true as soon as one active camera is visible; if the list changes during the walk,
     * the exception is logged and false is returned, even when a visible camera lay further on.
     */
    public final boolean hasVisualAlerts() {
        try {
            Iterator iterator = this.activeCams.iterator();
            
            while (iterator.hasNext()) {
                ActiveCam cam = (ActiveCam) iterator.next();
                if (cam.visible)
                    return true;
            }
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "Radar: ConcurrentModificationException detected in activeCamsHasVisualNotifications");
        }
        return false;
    }
    
    /**
     * Called from refreshCams at the moment a camera turns visible. The event stores the first of
     * the camera's speed limits for the vehicle mode, and the speeding test uses current and
     * average speed against the threshold setting divided by 3.6, so a threshold of 18 gives a
     * margin of 5.0. Both counters in the trips_stat preferences are read and written back plus
     * one, so each call adds exactly one detection and at most one over-speed count.
     */
    public final void recordDetectedCam(ActiveCam cam) {
        Trip currentTrip = this.trip;
        CamDetectedEvent event = new CamDetectedEvent(cam.getLatitude(), cam.getLongitude(), this.gpsState.speed, cam.getSpeedLimitsMs(this.settings.getVehicleMode())[0], cam.getId());
        currentTrip.addCamEvent(event);
        SharedPreferences prefs = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("camsDetected", prefs.getInt("camsDetected", 0) + 1);
        editor.apply();

        float speed = this.gpsState.speed;
        float averageSpeed = this.gpsState.getAverageSpeed();
        byte mode = this.settings.getVehicleMode();
        // Settings are loaded on demand here so the threshold below comes from loaded values.
        if (!this.settings.loaded) this.settings.loadSettings();
        if (cam.isOverSpeeding(speed, averageSpeed, mode, this.settings.getAlertSpeedingThreshold() / 3.6F)) {
            prefs = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.putInt("overSpeedingCount", prefs.getInt("overSpeedingCount", 0) + 1);
            editor.apply();

        }
        
        // Save the trip at least every 10 minutes
        if (Clock.now() - this.trip.getEndTime() > 600000L) {
            // saveTrip stamps the end time with the current time, so the next save from here waits
            // another 600000 ms.
            this.saveTrip();
        }
        
    }
    
    /**
     * Ends an average-speed section once the user is 500 m farther from the start camera than the
     * closest point seen; for example a minimum of 120 m and a current 650 m give 530 and a reset.
     * Without a start camera both distances stay -1, their difference is 0, and the section ends
     * only when no camera is visible.
     */
    public final void updateSectionCheck() {
        if (this.sectionActive) {
            if (this.sectionStartCam != null) {
                this.prevCamDistance = GeoUtils.distance(this.sectionStartCam.getLatitude(), this.sectionStartCam.getLongitude(), this.gpsState.lat, this.gpsState.lon);
                if (this.minCamDistance == -1 || this.prevCamDistance < this.minCamDistance)
                    this.minCamDistance = this.prevCamDistance;
            }
            
            if (this.prevCamDistance - this.minCamDistance > 500)
                this.resetSection();
            if (this.sectionStartCam == null && !this.hasVisualAlerts())
                this.resetSection();
        }
        
    }
    
    /**
     * With the setting off only the distance is cleared. Otherwise truck cameras from the main and
     * the user lists are gathered, skipping deleted ids and main-list cameras for which
     * containsUserCamId is true, so the user copy is the one kept.
     */
    public final void updateTruckCamAlerts() {
        if (!this.settings.getAlertNearestTruckCam()) {
            this.nearestTruckDistance = -1;
        } else {
            this.truckCams.clear();
            double userLat = this.gpsState.lat;
            double userLon = this.gpsState.lon;
            // Truck cams (types 17, 171, 172) within 5 km, nearest first
            ArrayList nearbyTruckCams = new ArrayList();
            try {
                for (Object item : this.database.cams) {
                    Camera cam = (Camera) item;
                    if (cam.getType() != 17 && cam.getType() != 171 && cam.getType() != 172)
                        continue;
                    // A 0.15 degree box test rejects far cameras before the costlier distance
                    // call.
                    if (Math.abs(cam.getLatitude() - userLat) > 0.15 || Math.abs(cam.getLongitude() - userLon) > 0.15)
                        continue;
                    if (this.database.isCameraDeleted(cam.getId()))
                        continue;
                    if (GeoUtils.distance(cam.getLatitude(), cam.getLongitude(), userLat, userLon) <= 5000 && !this.database.containsUserCamId(cam.getId())) {
                        nearbyTruckCams.add(cam);
                    }
                }
                for (Object item : this.database.userCams) {
                    Camera cam = (Camera) item;
                    if (cam.getType() != 17 && cam.getType() != 171 && cam.getType() != 172)
                        continue;
                    if (Math.abs(cam.getLatitude() - userLat) > 0.15 || Math.abs(cam.getLongitude() - userLon) > 0.15)
                        continue;
                    if (this.database.isCameraDeleted(cam.getId()))
                        continue;
                    if (GeoUtils.distance(cam.getLatitude(), cam.getLongitude(), userLat, userLon) <= 5000) {
                        nearbyTruckCams.add(cam);
                    }
                }
            } catch (ConcurrentModificationException e) {
                Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getTruckCamsInRadius");
            }
            Collections.sort(nearbyTruckCams, new DistanceComparator(userLat, userLon));
            this.truckCams.addAll(nearbyTruckCams);
            if (this.truckCams.size() > 0) {
                int distance = GeoUtils.distance(this.truckCams.get(0).getLatitude(), this.truckCams.get(0).getLongitude(), this.gpsState.lat, this.gpsState.lon);
                // Compared with the absolute value so the stored sign does not matter. Trace: a
                // stored -1 gives a limit of 1, so a first distance of 3000 becomes -3000; then
                // 2900 is below 3000 and is stored positive with a beep if 60000 ms passed since
                // truckBeepTime; then 2950 is not below 2900 and becomes -2950.
                if (distance < Math.abs(this.nearestTruckDistance)) {
                    float volume = this.settings.getRelativeVolume();
                    int stream = this.settings.getSoundChannel();
                    boolean focus = this.settings.getRequestAudioFocus();
                    // The beep is rate-limited, but the positive distance is stored whether or not
                    // it plays.
                    if (new Date().getTime() - this.soundQueue.truckBeepTime >= 60000L) {
                        this.soundQueue.truckBeepTime = Clock.now();
                        this.soundQueue.pendingSounds.add("double_beep.mp3");
                        if (this.soundQueue.mediaPlayer == null) {
                            this.soundQueue.volumeScale = volume;
                            this.soundQueue.audioStream = stream;
                            this.soundQueue.focusRequested = focus;
                            this.soundQueue.playNext();
                        }
                    }
                } else {
                    distance *= -1;
                }
                
                this.nearestTruckDistance = distance;
            } else {
                this.nearestTruckDistance = -1;
            }
            
        }
    }
    
    /**
     * Acts only with GPS_ON; otherwise it just clears alerting. It looks for the first active
     * camera in list order that is visible, not visual-only and over the speed margin, plays its
     * voice announcement or alert sound once, queues a beep with beepDistance when the player is
     * idle, and returns, so later cameras are not checked on that call.
     */
    public final void updateActiveCamAlerts() {
        this.alerting = false;
        if (this.gpsStatus.equals("GPS_ON")) {
            Iterator iterator = this.activeCams.iterator();
            
            while (iterator.hasNext()) {
                ActiveCam cam = (ActiveCam) iterator.next();
                if (this.settings.getNotificationMode(cam.getType()) == AlertMode.visualonly)
                    continue;
                boolean overSpeeding = false;
                if (cam.visible) {
                    float speed = this.gpsState.speed;
                    float averageSpeed = this.gpsState.getAverageSpeed();
                    byte mode = this.settings.getVehicleMode();
                    if (!this.settings.loaded) this.settings.loadSettings();
                    overSpeeding = cam.isOverSpeeding(speed, averageSpeed, mode, this.settings.getAlertSpeedingThreshold() / 3.6F);
                }
                // Each examined camera overwrites alerting, so it is true only on the return path
                // below.
                this.alerting = overSpeeding;
                if (this.alerting) {
                    int distance = GeoUtils.distance(cam.getLatitude(), cam.getLongitude(), this.gpsState.lat, this.gpsState.lon);
                    // soundPlayed makes the announcement one-shot per camera; the beep further
                    // down has no such guard and is requested on each call while over speed, but
                    // only starts when nothing is playing.
                    if (!cam.soundPlayed && this.settings.getSpeakOut()) {
                        int visibleCount = 0;
                        for (ActiveCam activeCam : this.activeCams) {
                            if (activeCam.visible) visibleCount++;
                        }
                        // More than one visible camera is passed as a flag to playCamAlert; the
                        // spoken distance is 0 when distance speaking is off.
                        this.soundQueue.playCamAlert(cam.getType(), cam.getDirType(), cam.getSpeeds(this.settings.getVehicleMode())[0], this.settings.getSpeakDistance() ? distance : 0, visibleCount > 1, this.settings.getRelativeVolume(), this.settings.getSoundChannel(), this.settings.getRequestAudioFocus());
                        cam.soundPlayed = true;
                    } else if (!cam.soundPlayed) {
                        float volume = this.settings.getRelativeVolume();
                        int stream = this.settings.getSoundChannel();
                        boolean focus = this.settings.getRequestAudioFocus();
                        this.soundQueue.pendingSounds.add("alert.mp3");
                        if (this.soundQueue.mediaPlayer == null) {
                            this.soundQueue.volumeScale = volume;
                            this.soundQueue.audioStream = stream;
                            this.soundQueue.focusRequested = focus;
                            this.soundQueue.playNext();
                        }
                        cam.soundPlayed = true;
                    }

                    float volume = this.settings.getRelativeVolume();
                    int stream = this.settings.getSoundChannel();
                    boolean focus = this.settings.getRequestAudioFocus();
                    if (this.soundQueue.mediaPlayer == null) {
                        this.soundQueue.volumeScale = volume;
                        this.soundQueue.audioStream = stream;
                        this.soundQueue.focusRequested = focus;
                        this.soundQueue.beepDistance = distance;
                        this.soundQueue.pendingSounds.add("beep.mp3");
                        this.soundQueue.playNext();
                    }
                    return;
                }
            }
            
        }
    }
    
    /**
     * Builds a new list on each call, holding only visible active cameras, ordered by
     * ScreenSortComparator.
     */
    public final ArrayList getVisibleCams() {
        ArrayList list = new ArrayList();
        Iterator iterator = this.activeCams.iterator();
        
        while (iterator.hasNext()) {
            ActiveCam it = (ActiveCam) iterator.next();
            if (it.visible)
                list.add(it);
        }
        
        Collections.sort(list, new ScreenSortComparator(1, this));
        return list;
    }
    
    /**
     * 0 stands for no bump to show: either no bumps are active or no critical one among them set a
     * distance.
     */
    public final int getNearestBumpDistance() {

        return this.activeBumps.size() != 0 && this.nearestBumpDistance != -1 ? this.nearestBumpDistance : 0;
    }
    
    /**
     * Both conditions are needed: GPS_ON is set for any accuracy under 1000, while gpsFixed needs
     * accuracy under 60.
     */
    public final boolean hasGpsFix() {
        if (this.gpsStatus.equals("GPS_ON") && this.gpsFixed) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Called from both onLocationUpdate and onDataBaseUpdateEvent, and synchronized. Each nearby
     * camera is tested against zone, heading, passed state, vehicle compatibility and notification
     * mode; a camera that stays close gains the current speed in probability on each call while
     * below 100, one that does not loses half the speed. At 15 m/s a new close camera goes 15, 30,
     * 45, while at 20 m/s a camera out of range drops by 10 per call.
     */
    public final synchronized void refreshCams() {
        this.nearbyCams.clear();

        // The rank argument is -1.5 when only high-rank cameras are wanted and -3.0 otherwise;
        // 1600 m is also the range past which an active camera is dropped below, because it then
        // leaves nearbyCams.
        ArrayList found = database.getCamsInRadius(
                gpsState.lat,
                gpsState.lon,
                1600,
                settings.getOnlyHighRank().booleanValue() ? -1.5F : -3.0F,
                settings.getOnlyNonNewbie().booleanValue()
        );
        this.nearbyCams.addAll(found);

        // True only with no fix and alertNoCams set; it widens the zone test and the angle limit
        // below.
        boolean noGPSFix = !gpsFixed && (settings.alertNoCams);

        for (Camera cam : nearbyCams) {
            boolean isClose = (cam.getDirType() != 0)
                    ? RadarUtils.isInDirectionalZone(cam, gpsState, settings.getAlertDistance())
                    : RadarUtils.isInZone(cam, gpsState, settings.getAlertDistance());

            // Fallback zone for the no-fix case: a copy of the camera with angle 20 and distance
            // 750 is tested directionally, leaving the database camera unchanged.
            if (!isClose && noGPSFix) {
                Camera c = new Camera(cam);
                c.setAngle((short) 20);
                c.setDistance(750);
                isClose = RadarUtils.isInDirectionalZone(c, gpsState, settings.getAlertDistance());
            }

            // Marks cameras to be created at full probability: close, no fix, more than 5000 ms
            // since the previous update and moving above 7.
            boolean onlyNoGPS = isClose && noGPSFix && msSinceLastFix > 5000
                    && gpsState.speed > 7.0f;

            // Heading must be within 25 degrees of the camera direction, or 30 without a fix;
            // two-way cameras also accept the opposite direction, so a camera facing 90 also
            // accepts bearings near 270.
            if (isClose && cam.getDirType() != 0) {
                int maxAngle = 25;
                if (noGPSFix) maxAngle = 30;

                if (GeoUtils.angleDiff(cam.getDirection(), gpsState.bearing) > maxAngle) {
                    if (cam.getDirType() == 2) {
                        // Two-way camera: check the opposite direction too
                        isClose = (GeoUtils.angleDiff(cam.getDirection() + 180, gpsState.bearing)
                                <= maxAngle);
                    } else {
                        isClose = false;
                    }
                }
            }

            // A camera already passed is not close, even if every test above held.
            if (isClose) {
                boolean passed = RadarUtils.isPassed(
                        cam.getLatitude(), cam.getLongitude(), cam.getDirType(),
                        cam.getReverseDistance(),
                        gpsState);
                isClose = !passed;
            }

            // Vehicle mode 2 keeps only camera types that CameraTypes reports as compatible with
            // the direction type.
            if (isClose && settings.getVehicleMode() == 2) {
                isClose = CameraTypes.isCompatible(cam.getType(), cam.getDirType());
            }

            if (isClose && cam.getType() == 18 && gpsState.speed > 5f) {
                isClose = false;
            }

            if (isClose && settings.getNotificationMode(cam.getType()) == AlertMode.never) {
                isClose = false;
            }

            // Within 25 m, a camera with a negative id or one listed as newId among the database
            // id changes is forced close at full probability, overriding every filter above
            // including the never mode.
            if (RadarUtils.isInZone(cam, gpsState, 25)) {
                int camId = cam.getId();
                boolean idChanged = camId < 0;
                if (!idChanged) {
                    for (Object item : database.idChanges) {
                        IdChange changed = (IdChange) item;
                        if (changed.newId == camId) {
                            idChanged = true;
                            break;
                        }
                    }
                }
                if (idChanged) {
                    isClose = true;
                    onlyNoGPS = true;
                }
            }

            if (isClose) {
                boolean alreadyInActive = false;
                // Only the first active entry with the same id is updated; probability can pass
                // 100 by up to one speed step, for example 95 plus 15 gives 110.
                for (ActiveCam progressCam : activeCams) {
                    if (progressCam.getId() == cam.getId()) {
                        alreadyInActive = true;
                        if (progressCam.probability < 100)
                            progressCam.probability += gpsState.speed;
                        break;
                    }
                }
                if (!alreadyInActive) {
                    activeCams.add(onlyNoGPS
                            ? new ActiveCam(cam, 100.0F) // 100% probability to fire the alert
                            : new ActiveCam(cam, gpsState.speed)
                    );
                }
            } else {
                // Decay applies to every matching entry; removal happens in the second pass once
                // probability reaches 0 or below.
                for (ActiveCam regressionCam : activeCams) {
                    if (regressionCam.getId() == cam.getId()) {
                        regressionCam.probability -= gpsState.speed * 0.5f;
                    }
                }
            }
        }

        // Second pass over activeCams: it drops entries, turns entries visible and plays their
        // first alert, using the iterator's remove so the list can shrink during the walk.
        Iterator<ActiveCam> iter = activeCams.iterator();
        while (iter.hasNext()) {
            ActiveCam activeCam = iter.next();

            int distToCam = GeoUtils.distance(
                    activeCam.getLatitude(), activeCam.getLongitude(), gpsState.lat, gpsState.lon);

            // Average-speed handling is disabled on each pass while the setting is off.
            if (!settings.getAlertAverageSpeed()) {
                activeCam.disableAverageSpeed();
            }

            boolean foundInNearby = false;
            for (Camera nearbyCam : nearbyCams) {
                if (activeCam.getId() == nearbyCam.getId()) {
                    foundInNearby = true;
                    break;
                }
            }


            // An entry is zeroed when it left the 1600 m search, is gone from the database, has
            // been passed, or its direction differs from the heading by more than 45 degrees, both
            // ways for two-way cameras; 45 is looser than the 25 or 30 used when adding.
            if (!foundInNearby) {
                activeCam.probability = 0;
            }

            Camera inDB = database.getCamById(activeCam.getId());
            if (inDB == null) activeCam.probability = 0;

            boolean passedCheck = RadarUtils.isPassed(
                    activeCam.getLatitude(), activeCam.getLongitude(), activeCam.getDirType(),
                    activeCam.getReverseDistance(),
                    gpsState);
            if (passedCheck) activeCam.probability = 0;

            if (activeCam.getDirType() != 0) {
                int angle = GeoUtils.angleDiff(gpsState.bearing, activeCam.getDirection());
                if (angle > 45) {
                    if (activeCam.getDirType() == 2){
                        angle = GeoUtils.angleDiff(gpsState.bearing, activeCam.getDirection() + 180);
                        if (angle > 45) activeCam.probability = 0;
                    } else {
                        activeCam.probability = 0;
                    }
                }
            }

            // Removed entries still run through the rest of the loop body, but with probability at
            // or below 0 they cannot become visible or sound, since both later tests need a
            // positive score.
            if (activeCam.probability <= 0) {
                iter.remove();
                // Leaving an average-speed camera while a section is active: an end camera resets
                // the section and, if its alert had sounded and speech is on, queues the finish
                // phrase unless its type is 42; a start camera restarts the average-speed sum and
                // links sectionStartCam through getLinkedId; a restart camera restarts the sum
                // only.
                if (sectionActive) {
                    if (activeCam.isSectionEnd()) {
                        resetSection();
                        if (activeCam.getType() != (short)42) {
                            if (activeCam.soundPlayed){
                                if (settings.getSpeakOut()){
                                    float volume = settings.getRelativeVolume();
                                    int stream = settings.getSoundChannel();
                                    boolean focus = settings.getRequestAudioFocus();
                                    soundQueue.pendingSounds.add("average_speed_section_finish.mp3");
                                    if (soundQueue.mediaPlayer == null) {
                                        soundQueue.volumeScale = volume;
                                        soundQueue.audioStream = stream;
                                        soundQueue.focusRequested = focus;
                                        soundQueue.playNext();
                                    }
                                }

                            }
                        }
                    }
                    if (activeCam.isSectionStart()) {
                        gpsState.avgSpeedCount = 1L;
                        gpsState.avgSpeedSum = gpsState.speed;
                        sectionStartCam = database.getCamById(activeCam.getLinkedId());
                        this.minCamDistance = -1;
                    }
                    if (activeCam.isSectionRestart()) {
                        gpsState.avgSpeedCount = 1L;
                        gpsState.avgSpeedSum = gpsState.speed;
                    }
                }

                // Checked after the removal, so this runs only once the last visible camera is
                // gone: a stop phrase for sounded cameras of types other than 41 and 43, and the
                // default car notification when the removed camera was visible, getConnectionType
                // returns 2 and the car screen is not showing.
                if (!hasVisualAlerts()) {
                    if (activeCam.soundPlayed) {
                        if (!settings.loaded) settings.loadSettings();
                        if (settings.alertNoCams
                                && settings.getSpeakOut()
                                && activeCam.getType() != (short)41
                                && activeCam.getType() != (short)43
                                && CameraTypes.getTypeInfo(activeCam.getType()).isCamera) {
                            float volume = settings.getRelativeVolume();
                            int stream = settings.getSoundChannel();
                            boolean focus = settings.getRequestAudioFocus();
                            soundQueue.pendingSounds.add("cam_stop_voice.mp3");
                            if (soundQueue.mediaPlayer == null) {
                                soundQueue.volumeScale = volume;
                                soundQueue.audioStream = stream;
                                soundQueue.focusRequested = focus;
                                soundQueue.playNext();
                            }
                        }
                    }
                    if (activeCam.visible && settings.getShowCarAutoNotifications() && carConnectionMonitor.getConnectionType() == 2 && !CarAutoSession.visible) {
                        carAutoNotifier.showDefaultNotification(MainApplication.appContext);
                    }
                }
            }

            // The detection threshold grows with the distance to the camera
            if (activeCam.probability > distToCam * 0.1 && !activeCam.visible) {
                // At 400 m the score must exceed 40, reached on the third close call at 15 m/s
                // (15, 30, 45), while a camera 50 m away shows once its score passes 5.
                activeCam.visible = true;
                recordDetectedCam(activeCam);

                short type = activeCam.getType();
                Bundle objectDetected = new Bundle();
                objectDetected.putInt("object_type", type);
                analytics.logEvent("object_detected", objectDetected);

                // A restart camera resets the section and links a new start camera through
                // getLinkedId before the section is marked active; other average-speed cameras
                // only mark it active.
                if (activeCam.isAverageSection()) {
                    if (activeCam.isSectionRestart()) {
                        resetSection();
                        gpsState.avgSpeedCount = 1L;
                        gpsState.avgSpeedSum = gpsState.speed;
                        sectionStartCam = database.getCamById(activeCam.getLinkedId());
                    }
                    sectionActive = true;
                }
                if (settings.getShowCarAutoNotifications() && carConnectionMonitor.getConnectionType() == 2 && !CarAutoSession.visible) {
                    carAutoNotifier.showSpeedNotification(MainApplication.appContext, activeCam.getType(), activeCam.getDirType(),
                            activeCam.getSpeeds(settings.getVehicleMode())[0], activeCam.getUnits());
                }
            }

            // First alert for a visible camera, held back while any already-sounded camera is
            // nearer than this one. Modes other than always and always_with_beeper pass only for
            // always_except_low_speed above speed 10.
            if (activeCam.probability > 0 && activeCam.visible && !activeCam.soundPlayed && !hasNearestSoundAlerts(distToCam)) {
                AlertMode alertMode = settings.getNotificationMode(activeCam.getType());
                if (!Arrays.asList(AlertMode.always, AlertMode.always_with_beeper).contains(alertMode)) {
                    AlertMode mode = settings.getNotificationMode(activeCam.getType());
                    if (mode != AlertMode.always_except_low_speed)
                        continue;

                    if (!(gpsState.speed > 10.0F))
                        continue;
                }

                // Set before playing so the alert is not repeated on later calls.
                activeCam.soundPlayed = true;
                if (settings.getSpeakOut()) {
                    int visibleCount = 0;
                    for (ActiveCam cam : activeCams) {
                        if (cam.visible) visibleCount++;
                    }
                    soundQueue.playCamAlert(activeCam.getType(), activeCam.getDirType(), activeCam.getSpeeds(this.settings.getVehicleMode())[0], this.settings.getSpeakDistance() ? distToCam : 0, visibleCount > 1, this.settings.getRelativeVolume(), this.settings.getSoundChannel(), this.settings.getRequestAudioFocus());
                    // The average-speed start phrase follows the camera alert, skipped for section
                    // ends and for types 4, 41 and 43.
                    if (activeCam.isAverageSection()
                            && !activeCam.isSectionEnd()
                            && activeCam.getType() != (short)4
                            && activeCam.getType() != (short)41
                            && activeCam.getType() != (short)43
                    ) {
                        float volume = settings.getRelativeVolume();
                        int stream = settings.getSoundChannel();
                        boolean focus = settings.getRequestAudioFocus();
                        soundQueue.pendingSounds.add("average_speed_section_start.mp3");
                        if (soundQueue.mediaPlayer == null) {
                            soundQueue.volumeScale = volume;
                            soundQueue.audioStream = stream;
                            soundQueue.focusRequested = focus;
                            soundQueue.playNext();
                        }
                    }
                    continue;
                }

                // Without speech the plain alert sound is queued instead.
                float volume = settings.getRelativeVolume();
                int stream = settings.getSoundChannel();
                boolean focus = settings.getRequestAudioFocus();
                soundQueue.pendingSounds.add("alert.mp3");
                if (soundQueue.mediaPlayer == null) {
                    soundQueue.volumeScale = volume;
                    soundQueue.audioStream = stream;
                    soundQueue.focusRequested = focus;
                    soundQueue.playNext();
                }
            }

        }

        // Runs after both passes so alerts, section state and truck distance see this call's
        // activeCams.
        updateActiveCamAlerts();
        updateSectionCheck();
        updateTruckCamAlerts();
    }

    /**
     * Looks the camera up in activeCams; a camera not in the list is not ahead. A camera 200 m
     * away at a relative angle of 60 degrees projects to 100 and counts; at 120 degrees it
     * projects to -100 and does not.
     */
    public final boolean isCamAhead(int camId) {
        ActiveCam ac = null;
        Iterator iterator = this.activeCams.iterator();
        
        while (iterator.hasNext()) {
            ActiveCam cam = (ActiveCam) iterator.next();
            if (cam.getId() == camId) {
                ac = cam;
                break;
            }
        }
        
        if (ac != null) {
            int distToCam = GeoUtils.distance(ac.getLatitude(), ac.getLongitude(), this.gpsState.lat, this.gpsState.lon);
            double relativeAngle = -this.gpsState.bearing + GeoUtils.bearing(ac.getLatitude(), ac.getLongitude(), this.gpsState.lat, this.gpsState.lon);
            // Projection of the distance onto the heading, positive when the cam is ahead
            int distToX = (int)Math.round(Math.cos(relativeAngle * 0.017453) * distToCam);
            if (distToX > 0) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * True when any camera that already sounded is closer than the given distance, so a sounded
     * camera at 300 m holds back a new one at 500 m but not one at 250 m. On a concurrent change
     * it logs and returns false, letting the alert through.
     */
    public final boolean hasNearestSoundAlerts(int distance) {
        try {
            Iterator iterator = this.activeCams.iterator();
            
            while (iterator.hasNext()) {
                ActiveCam cam = (ActiveCam) iterator.next();
                if (!cam.soundPlayed)
                    continue;
                int distToCam = GeoUtils.distance(cam.getLatitude(), cam.getLongitude(), this.gpsState.lat, this.gpsState.lon);
                if (distance > distToCam) {
                    return true;
                }
            }
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "Radar: ConcurrentModificationException detected in nearestActiveCamsHasSoundNotifications");
        }
        
        return false;
    }
    
    /**
     * Restarts the average-speed accumulator with a count of 1 and a sum equal to the current
     * speed.
     */
    public final void resetSection() {
        this.sectionActive = false;
        this.sectionStartCam = null;
        this.minCamDistance = -1;
        this.prevCamDistance = -1;
        this.gpsState.avgSpeedCount = 1L;
        this.gpsState.avgSpeedSum = this.gpsState.speed;
    }
    
    /**
     * Stamps the end time, loads stored trips on demand, and either replaces the entry with the
     * same id and saves at once, or inserts the trip at the front. With 15 stored trips a new one
     * makes 16, and the last one, at index 15, is removed before saving.
     */
    public final void saveTrip() {
        this.trip.setEndTime((new Date()).getTime());
        this.trip.setEndDate(new Date());
        TripStorage storage = new TripStorage();
        
        Trip currentTrip = this.trip;
        synchronized(storage) {
            if (!storage.loaded) {
                storage.load();
            }
            
            for (int i = 0; i < storage.trips.size(); i++) {
                if (storage.trips.get(i).getId() == currentTrip.getId()) {
                    storage.trips.set(i, currentTrip);
                    storage.save();
                    return;
                }
            }
            
            storage.trips.add(0, currentTrip);
            // Keep at most 15 trips
            if (storage.trips.size() > 15) {
                ArrayList trips = storage.trips;
                if (trips != null && trips.size() > 0) {
                    storage.trips.remove(storage.trips.size() - 1);
                }
            }
            
            storage.save();
            return;
        }
    }
    
    /**
     * Acts only on a change of state: a start while running or a stop while stopped does nothing.
     * Start resets fix tracking, sets GPS_OFF or GPS_LOW from the device setting, posts the state,
     * registers for events, creates the trip with the speeding tolerance divided by 3.6, requests
     * road-API parameters, starts the statistics timer and logs radar_start.
     */
    public final void setRadarActive(Boolean active) {
        if (active && !radarEnabled) {
            this.radarEnabled = Boolean.TRUE;
            this.lastLocationTime = 0L;
            this.movedFast = false;
            this.gpsFixed = Boolean.FALSE;
            this.setGpsStatus(!BitmapUtils.isGpsEnabled(MainApplication.appContext) ? "GPS_OFF" : "GPS_LOW");
            EventBus.getDefault().post(new RadarStateEvent(radarEnabled));
            // Registration lets onDataBaseUpdateEvent receive database-update events; the stop
            // branch unregisters, keeping the pair balanced.
            EventBus.getDefault().register(this);
            trip = new Trip();
            this.trip.setStartDate(new Date());
            this.trip.setSpeedTolerance((float) ((double)settings.getAlertSpeedingThreshold() / 3.6D));

            AppSettings roadsSettings = roadsSync.settings;
            // The roads fetch runs when the token is empty or expired and no run is in progress;
            // running is set first so a second start does not launch another.
            if ((roadsSettings.getRoadsToken().equals("") || roadsSettings.isRoadsTokenExpired()) && !roadsSync.running) {
                roadsSync.running = true;
                ServerReplyCallback roadsCallback = new ServerReplyCallback(roadsSync, roadsSync);
                String deviceId = roadsSettings.getAppId();
                boolean useBackupServer = roadsSettings.getUseBetaServer();
                SpeedApi roadsApi = roadsSync.api;
                // A cached roads API state is reused for 5 minutes
                if (roadsApi.roadApiConfig != null && Clock.now() - roadsApi.roadApiParamsTime < 300000L) {
                    if (roadsApi.getRoadApiParamsFromCache() != null) {
                        RoadApiParams state = roadsApi.getRoadApiParamsFromCache();
                        boolean enabled = state.allowed;
                        roadsCallback.onRoadsApiState(state.accelerationThreshold, state.speedThreshold, state.rotationThreshold, state.stabilizationTimeout, state.sendEventRate, enabled);
                    } else {
                        roadsCallback.onRoadsApiStateFailed();
                    }
                } else {
                    // JSON-RPC 2.0 request with a random id from 0 to 1000; the serialized body is
                    // passed with the app id to buildAuthHeaders, the call is sent asynchronously,
                    // and the reply goes to the ResourceHolder callback.
                    JsonObject params = new JsonObject();
                    params.add("appInfo", SpeedApi.buildAppInfo());
                    params.addProperty("formatVersion", 6);
                    JsonObject rpcRequest = new JsonObject();
                    rpcRequest.addProperty("jsonrpc", "2.0");
                    rpcRequest.addProperty("id", Math.round(Math.random() * 1000.0));
                    rpcRequest.addProperty("method", "getRoadsAPIState");
                    rpcRequest.add("params", params);
                    Gson json = new Gson();
                    String body = json.toJson(rpcRequest);
                    OkHttpClient client = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(RequestHeaders.apiUrl(useBackupServer));
                    requestBuilder.headers(Headers.of(RadarChecks.buildAuthHeaders(body, deviceId, "", useBackupServer)));
                    requestBuilder.method("POST", requestBody);
                    Request httpRequest = requestBuilder.build();
                    client.newCall(httpRequest).enqueue(new ResourceHolder(roadsApi, roadsCallback, json, 2));
                }
            }

            // One-second fixed-rate timer with a 1000 ms initial delay; the stop branch cancels it
            // and nulls the field.
            this.statistics.timer = new Timer();
            this.statistics.timer.scheduleAtFixedRate(new DelayedTask(this.statistics), 1000L, 1000L);

            final Bundle bundle = new Bundle();
            bundle.putString("database_country", settings.getDataBaseCountry());
            // Vehicle mode 1 is logged as car, 2 as bike and any other value as truck.
            bundle.putString("database_mode", settings.getVehicleMode() == 1 ? "car" : (settings.getVehicleMode() == 2 ? "bike" : "truck"));
            bundle.putString("show_bumps", settings.getShowBumpsBeta() ? "true" : "false");
            bundle.putString("show_bumps_only_critical", settings.isOnlyCriticalBumps() ? "true" : "false");
            bundle.putString("show_bumps_large", settings.getShowBumpsLarge() ? "true" : "false");
            analytics.logEvent("radar_start", bundle);

        } else if (!active && radarEnabled) {
            this.radarEnabled = Boolean.FALSE;
            this.nearbyCams.clear();
            this.activeCams.clear();
            this.ambushes.clear();
            this.truckCams.clear();
            this.resetSection();
            this.soundQueue.stop();
            this.roadsSync.stopListening();
            Timer timer = this.statistics.timer;
            if (timer != null) {
                timer.cancel();
                this.statistics.timer = null;
            }

            EventBus.getDefault().post(new RadarStateEvent(radarEnabled));
            EventBus.getDefault().unregister(this);
            // A trip with no distance is not saved here.
            if (this.trip.getDistance() > 0) {
                this.saveTrip();
            }

        }
    }

    /**
     * Speed is scaled by speedCalibration before use, so a factor of 1.05 turns 20 into 21, while
     * roadsSync receives the raw value. Accuracy gates three levels: under 1000 keeps GPS_ON and
     * rearms the 45000 ms lost timer; under 60 also marks a fix, records speed and feeds
     * roadsSync; movement processing then needs positive speed and a move larger than the
     * accuracy.
     */
    public final void onLocationUpdate(double lat, double lng, double speed, double accuracy, int satelliteCount) {
        if (!settings.loaded) settings.loadSettings();
        double calibratedSpeed = settings.speedCalibration * speed;

        this.gpsState.setSpeed(calibratedSpeed);
        this.gpsAccuracy = (float) accuracy;
        this.satelliteCount = satelliteCount;
        this.statistics.gpsAccuracy = Math.round(this.gpsAccuracy);
        // The first update after start seeds current and previous position so the first distance
        // step is zero, then refreshes cameras once.
        if (this.lastLocationTime == 0L) {
            this.gpsState.lat = (float) lat;
            this.gpsState.lon = (float) lng;
            this.gpsState.prevLat = this.gpsState.lat;
            this.gpsState.prevLon = this.gpsState.lon;

            this.refreshCams();

            EventBus.getDefault().post(new LocationEvent(gpsState.lat, gpsState.lon));
        }

        // Measured with wall-clock time; 0 on the first update.
        this.msSinceLastFix = this.lastLocationTime == 0L ? 0 : (int) (System.currentTimeMillis() - this.lastLocationTime);
        this.lastLocationTime = System.currentTimeMillis();
        if (this.gpsAccuracy < 1000.0F) {
            // Removing then reposting moves the deadline 45000 ms past each update under 1000, so
            // gpsLostRunnable runs only after that long without one.
            this.gpsLostHandler.removeCallbacks(this.gpsLostRunnable);
            this.gpsLostHandler.postDelayed(this.gpsLostRunnable, 45000L);
            if (!this.gpsStatus.equals("GPS_ON")) {
                this.setGpsStatus("GPS_ON");
            }

            if (this.gpsAccuracy < 60.0F) {
                if (roadsSync.running) {
                    int bearing = this.gpsState.bearing;
                    roadsSync.lastLatitude = (float) lat;
                    roadsSync.lastLongitude = (float) lng;
                    roadsSync.speed = (float) speed;
                    roadsSync.bearing = bearing;
                    roadsSync.lastSensorTime = Clock.now();
                }

                if (speed > 7.0D) {
                    this.movedFast = true;
                }

                statistics.recordSpeed(this.gpsState.speed);

                // Same pattern with a 10000 ms deadline for stopDetectRunnable, pushed back by
                // each update under 60.
                this.stopDetectHandler.removeCallbacks(this.stopDetectRunnable);
                this.stopDetectHandler.postDelayed(this.stopDetectRunnable, 10000L);
                this.setGpsFix(true);
            }

            // Position is assigned inside the condition, so it advances only while speed is above
            // 0. Small moves leave prevLat and prevLon untouched and so add up: with accuracy 20,
            // a 12 m step is skipped and the next one, 24 m from the last accepted point, is
            // processed.
            if (this.gpsState.speed > 0 && GeoUtils.distance(this.gpsState.lat = (float) lat, this.gpsState.lon = (float) lng, this.gpsState.prevLat, this.gpsState.prevLon) > this.gpsAccuracy) {
                // In the background with the service started and speed over 2,
                // alwaysBeeperRunnable is pushed back by the auto turn-off timeout; a timeout of 0
                // leaves it unarmed.
                if (settings.getAutoTurnOffTimeout() != 0 && this.gpsState.speed > 2.0F && !Boolean.valueOf(MainApplication.inForeground) && MainApplication.serviceStarted) {
                    this.alwaysBeeperHandler.removeCallbacks(this.alwaysBeeperRunnable);
                    this.alwaysBeeperHandler.postDelayed(this.alwaysBeeperRunnable, (long) settings.getAutoTurnOffTimeout());
                }

                int distDiff = GeoUtils.distance(this.gpsState.lat, this.gpsState.lon, this.gpsState.prevLat, this.gpsState.prevLon);
                if (!this.statistics.loaded) {
                    this.statistics.load();
                }

                this.statistics.pathLength += distDiff;
                // The trip's distance grows with the onboard computer's, so a trip that moved is
                // saved when the radar stops.
                this.trip.distance += distDiff;
                this.statistics.saveIfDue("IMPORTANCE_LOW");
                this.gpsState.prevCourse = this.gpsState.course;
                int course = GeoUtils.bearing(this.gpsState.lat, this.gpsState.lon, this.gpsState.prevLat, this.gpsState.prevLon);
                this.gpsState.course = course;
                int prevCourse = this.gpsState.prevCourse;

                // Heading is the average of the last two courses, wrapping around 360
                int heading;
                // Courses 350 then 20 differ by 330, so heading is (20 + 350 + 360) / 2 = 365,
                // wrapped to 5; courses 10 and 20 give 15.
                if (Math.abs(course - prevCourse) > 180) {
                    heading = (course + prevCourse + 360) / 2;
                    if (heading > 360) {
                        heading -= 360;
                    }
                } else {
                    heading = (course + prevCourse) / 2;
                }
                this.gpsState.bearing = heading;

                this.gpsState.prevLat = this.gpsState.lat;
                this.gpsState.prevLon = this.gpsState.lon;

                // Cameras are refreshed only after heading and previous position are updated,
                // since the direction and passed tests read gpsState.bearing.
                this.refreshCams();

                // Only the first visible camera in always_with_beeper mode is considered, and the
                // loop breaks after it whether or not 7000 ms have passed; this beep does not
                // request audio focus.
                if (!this.settings.isBeeperDisabled()) {
                    try {
                        Iterator iterator = this.activeCams.iterator();

                        while (iterator.hasNext()) {
                            ActiveCam cam = (ActiveCam) iterator.next();
                            if (cam.visible && this.settings.getNotificationMode(cam.getType()) == AlertMode.always_with_beeper) {
                                float volume = this.settings.getRelativeVolume();
                                int stream = this.settings.getSoundChannel();
                                if (new Date().getTime() - this.soundQueue.beeperTime >= 7000L) {
                                    // Stamped like the other beeps, so the 7000 ms limit holds.
                                    this.soundQueue.beeperTime = Clock.now();
                                    this.soundQueue.pendingSounds.add("double_beep.mp3");
                                    if (this.soundQueue.mediaPlayer == null) {
                                        this.soundQueue.volumeScale = volume;
                                        this.soundQueue.audioStream = stream;
                                        this.soundQueue.focusRequested = false;
                                        this.soundQueue.playNext();
                                    }
                                }
                                break;
                            }
                        }
                    } catch (ConcurrentModificationException e) {
                        Log.e("HUD_Speed", "Radar: ConcurrentModificationException detected in checkAlwaysWithBeeperObjects");
                    }
                }

                this.api.getAmbushesFromServer(this.settings.getDataBaseCountry(), this.settings.getAmbushesAutoUpdate(), this.settings.getUseBetaServer());

                if (this.settings.getAmbushesHeatAlert()) {
                    this.ambushes.clear();
                    double userLat = this.gpsState.lat;
                    double userLon = this.gpsState.lon;
                    ArrayList result = new ArrayList();

                    try {
                        Iterator ambushIterator = this.database.ambushesHeat.iterator();

                        while (ambushIterator.hasNext()) {
                            Ambush am = (Ambush) ambushIterator.next();
                            // A 0.1 degree box test comes first, then the 3000 m distance.
                            if (Math.abs(am.latitude - userLat) > 0.1 || Math.abs(am.longitude - userLon) > 0.1) {
                                continue;
                            }
                            if (GeoUtils.distance(am.latitude, am.longitude, userLat, userLon) <= 3000) {
                                result.add(am);
                            }
                        }
                    } catch (ConcurrentModificationException e) {
                        Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getAmbushesInRadius");
                    }

                    this.ambushes.addAll(result);
                    int hitsCount = 0;
                    // A hit is an ambush ahead within 1500 m and 45 degrees whose direction is
                    // within 50 degrees of the bearing, either way round.
                    for (Ambush am : this.ambushes) {
                        boolean ahead = RadarUtils.isAhead(am.latitude, am.longitude, 1500, 45, this.gpsState);
                        if (ahead && GeoUtils.angleDiff(am.direction, this.gpsState.bearing) > 50 && GeoUtils.angleDiff(am.direction + 180, this.gpsState.bearing) > 50 || !ahead) {
                            continue;
                        }
                        ++hitsCount;
                    }

                    // 30 nearby ambushes with 18 hits give 0.6, plus 0.05 for more than 10 hits,
                    // 0.65; 22 of 25 give 0.88 plus 0.15, clamped to 1.0. Five or fewer nearby
                    // ambushes give 0.
                    if (hitsCount != 0 && this.ambushes.size() > 5) {
                        this.ambushDensity = (float) hitsCount / (float) this.ambushes.size();
                    } else {
                        this.ambushDensity = 0.0F;
                    }

                    if (hitsCount > 10) {
                        this.ambushDensity = (float) ((double) this.ambushDensity + 0.05D);
                    }

                    if (hitsCount > 20) {
                        this.ambushDensity = (float) ((double) this.ambushDensity + 0.1D);
                    }

                    if (this.ambushDensity > 1.0F) {
                        this.ambushDensity = 1.0F;
                    }

                    // Beeps only when density crosses 0.6 upward with no camera visible and 10000
                    // ms since ambushBeepTime; staying above 0.6 does not repeat it.
                    if (this.ambushDensity > 0.6F && this.prevAmbushDensity <= 0.6F && !this.hasVisualAlerts()) {
                        float volume = this.settings.getRelativeVolume();
                        int stream = this.settings.getSoundChannel();
                        boolean focus = this.settings.getRequestAudioFocus();
                        if (new Date().getTime() - this.soundQueue.ambushBeepTime >= 10000L) {
                            this.soundQueue.ambushBeepTime = Clock.now();
                            this.soundQueue.pendingSounds.add("double_beep.mp3");
                            if (this.soundQueue.mediaPlayer == null) {
                                this.soundQueue.volumeScale = volume;
                                this.soundQueue.audioStream = stream;
                                this.soundQueue.focusRequested = focus;
                                this.soundQueue.playNext();
                            }
                        }
                    }

                    // Stored after the check so the next pass can detect a fresh crossing.
                    this.prevAmbushDensity = this.ambushDensity;
                } else {
                    // With the heat alert off, density and history reset, so turning it on again
                    // can beep on the first crossing.
                    this.ambushDensity = 0.0F;
                    this.prevAmbushDensity = 0.0F;
                    if (this.ambushes.size() > 0) {
                        this.ambushes.clear();
                    }
                }

                // Bump processing rebuilds both lists on each accepted movement. While bump data
                // is loading the result is empty; otherwise it may start a tile reload and then
                // filters database.bumps.
                if (settings.getShowBumpsBeta()) {
                    activeBumps.clear();
                    bumpsInRadius.clear();
                    float userLat = gpsState.lat;
                    float userLon = gpsState.lon;
                    boolean onlyCritical = settings.isOnlyCriticalBumps();
                    boolean onlyRegular = !settings.getShowBumpsLarge();
                    settings.getUseBetaServer();
                    ArrayList allBumps = database.bumps;
                    double centerLat = userLat;
                    double centerLon = userLon;
                    // The user position is handed to the database before any reload check.
                    database.userLatitude = userLat;
                    database.userLongitude = userLon;
                    ArrayList found;
                    if (database.bumpsLoading) {
                        found = new ArrayList();
                    } else {
                        // Reload the bump tiles around the user after moving far enough
                        if (GeoUtils.distance(centerLat, centerLon, database.bumpsLatitude, database.bumpsLongitude) > database.bumpsReloadDistance) {
                            SpeedApi bumpsApi = database.api;
                            boolean busy = bumpsApi.isBumpTilesSyncBusy;
                            // A reload starts only when the API is not busy and 60000 ms have
                            // passed since its last update; it then marks the API busy, clears
                            // cached paths and queues nine tile URLs.
                            if (!busy) {
                                if (busy) {
                                    Log.e("HUD_Speed", "API: getBumpTiles() call skipped, isBumpTilesSyncBusy = true");
                                } else if (Clock.now() - bumpsApi.lastUpdate < 60000L) {
                                    Log.e("HUD_Speed",
                                            "API: getBumpTiles() call skipped, available after: "
                                            + (60000L - (Clock.now() - bumpsApi.lastUpdate)));
                                } else {
                                    bumpsApi.lastUpdate = Clock.now();
                                    bumpsApi.isBumpTilesSyncBusy = true;
                                    bumpsApi.cachedFilePaths.clear();
                                    // 3x3 block of zoom 12 map tiles centred on the user's tile
                                    int[][][] tiles = new int[3][3][2];
                                    double zoom = 12;
                                    // Web Mercator tile math at zoom 12: 4096 tiles per axis,
                                    // indices 0 to 4095. Longitude 0 gives tileX floor(4096 x 0.5)
                                    // = 2048, and latitude 0 gives a fraction of 0.5 and tileY
                                    // 2048.
                                    int maxTile = (int) (Math.pow(2.0, zoom) - 1.0);
                                    int tileX = (int) Math.floor(Math.pow(2.0, zoom) * ((centerLon + 180.0) / 360.0));
                                    double latRad = centerLat * 3.141592653589793 / 180.0;
                                    double tan = Math.tan(latRad);
                                    double tileYFraction = (1.0 - Math.log(1.0 / Math.cos(latRad) + tan) / 3.141592653589793) / 2.0;
                                    int tileY = (int) Math.floor(Math.pow(2.0, zoom) * tileYFraction);
                                    // Neighbours wrap at the edges, so tileX 0 takes 4095 as its
                                    // left neighbour and 4095 takes 0 as its right.
                                    int left = tileX > 0 ? tileX - 1 : maxTile;
                                    int right = tileX < maxTile ? tileX + 1 : 0;
                                    int top = tileY > 0 ? tileY - 1 : maxTile;
                                    int bottom = tileY < maxTile ? tileY + 1 : 0;
                                    tiles[0][0][0] = left;
                                    tiles[0][0][1] = top;
                                    tiles[1][0][0] = tileX;
                                    tiles[1][0][1] = top;
                                    tiles[2][0][0] = right;
                                    tiles[2][0][1] = top;
                                    tiles[0][1][0] = left;
                                    tiles[0][1][1] = tileY;
                                    tiles[1][1][0] = tileX;
                                    tiles[1][1][1] = tileY;
                                    tiles[2][1][0] = right;
                                    tiles[2][1][1] = tileY;
                                    tiles[0][2][0] = left;
                                    tiles[0][2][1] = bottom;
                                    tiles[1][2][0] = tileX;
                                    tiles[1][2][1] = bottom;
                                    tiles[2][2][0] = right;
                                    tiles[2][2][1] = bottom;
                                    // Row by row from top to bottom, left to right, each URL is
                                    // built from tilesUrl, /12/, x, y and month.json;
                                    // downloadNextTile then starts on the queue.
                                    for (int row = 0; row < 3; row++) {
                                        for (int column = 0; column < 3; column++) {
                                            int[] tile = tiles[column][row];
                                            bumpsApi.pendingUrls.add(RequestHeaders.tilesUrl() + "/12/" + tile[0] + "/"
                                                    + tile[1] + "/month.json");
                                        }
                                    }
                                    bumpsApi.downloadNextTile();
                                }
                            }
                        }
                        // Filtering still runs while a reload is pending, on whatever bumps the
                        // database already holds.
                        found = new ArrayList();
                        try {
                            for (Object item : allBumps) {
                                Alert bump = (Alert) item;
                                // A bump is kept when it passes the critical-only and regular-only
                                // settings, lies inside the 0.05 degree box and is within 1500 m.
                                if (onlyCritical && !bump.isCritical() || onlyRegular && !bump.isRegular() || Math.abs(bump.lat - userLat) > 0.05
                                        || Math.abs(bump.lng - userLon) > 0.05 || GeoUtils.distance(bump.lat, bump.lng, centerLat, centerLon) > 1500) {
                                    continue;
                                }
                                found.add(bump);
                            }
                        } catch (ConcurrentModificationException e) {
                            Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getBumpsInRadius");
                        }
                    }
                    bumpsInRadius.addAll(found);

                    // Distance and sev of the nearest critical bump are rebuilt on each pass,
                    // starting from -1.
                    nearestBumpDistance = -1;
                    nearestBumpIndex = -1;
                    for (Alert upcomingBump : bumpsInRadius) {
                        // Active bumps must be regular, ahead within 500 m and 18 degrees, aligned
                        // within 25 degrees of the heading, and not passed.
                        boolean isClose = upcomingBump.isRegular();
                        if (isClose && !RadarUtils.isAhead(upcomingBump.lat, upcomingBump.lng, 500, 18, gpsState)) {
                            isClose = false;
                        }
                        if (isClose && GeoUtils.angleDiff(upcomingBump.dir, gpsState.bearing) > 25) {
                            isClose = false;
                        }
                        if (isClose) {
                            isClose = !RadarUtils.isPassed(
                                    upcomingBump.lat, upcomingBump.lng,
                                    1, 0, gpsState);
                        }
                        if (isClose) {
                            if (upcomingBump.isCritical()) {
                                int upcomingBumpDistance = GeoUtils.distance(
                                        upcomingBump.lat, upcomingBump.lng,
                                        gpsState.lat, gpsState.lon
                                );
                                // -1 accepts the first critical bump; later ones replace it only
                                // if nearer.
                                if (upcomingBumpDistance < nearestBumpDistance || nearestBumpDistance == -1) {
                                    nearestBumpDistance = upcomingBumpDistance;
                                    nearestBumpIndex = upcomingBump.sev;
                                }
                            }
                            activeBumps.add(upcomingBump);
                        }
                    }
                    // The beep follows the notification mode of type 62 and is limited to once per
                    // 60000 ms.
                    if (nearestBumpDistance != -1) {
                        AlertMode bumpMode = settings.getNotificationMode((short) 62);
                        if (!Arrays.asList(AlertMode.visualonly, AlertMode.never).contains(bumpMode)) {
                            float volume = settings.getRelativeVolume();
                            int stream = settings.getSoundChannel();
                            boolean focus = settings.getRequestAudioFocus();
                            if (new Date().getTime() - soundQueue.bumpBeepTime >= 60000L) {
                                soundQueue.bumpBeepTime = Clock.now();
                                soundQueue.pendingSounds.add("double_beep.mp3");
                                if (soundQueue.mediaPlayer == null) {
                                    soundQueue.volumeScale = volume;
                                    soundQueue.audioStream = stream;
                                    soundQueue.focusRequested = focus;
                                    soundQueue.playNext();
                                }
                            }
                        }
                    }
                } else if (bumpsInRadius.size() > 0) {
                    bumpsInRadius.clear();
                    activeBumps.clear();
                }
            }

            // Posted for each update under 1000 accuracy, whether the user moved or not.
            EventBus.getDefault().post(new LocationEvent(this.gpsState.lat, this.gpsState.lon));
        }
    }
    
    /**
     * setRadarActive registers this handler on start and unregisters it on stop. It copies id,
     * type, direction type and speed controls from the database into each active camera still
     * found by id, refreshes cameras, then posts RadarTask 0 to the main looper.
     */
    @Subscribe
    public void onDataBaseUpdateEvent(DataBaseUpdatedEvent event) {
        if (this.activeCams.size() != 0) {
            Iterator iterator = this.activeCams.iterator();
            
            while (iterator.hasNext()) {
                ActiveCam activeCam = (ActiveCam) iterator.next();
                Camera updCam = this.database.getCamById(activeCam.getId());
                if (updCam != null) {
                    activeCam.setId(updCam.getId());
                    activeCam.setType(updCam.getType());
                    activeCam.setDirType(updCam.getDirType());
                    activeCam.speedControls = updCam.getSpeedControls();
                }
            }
        }
        
        this.refreshCams();
        (new Handler(Looper.getMainLooper())).post(new RadarTask(this, 0));
    }
    
    /**
     * Acts only on transitions; a repeated true or false does nothing. Both directions post a
     * GpsStateEvent and, when the radar runs, GPS alerts are on and the app is in the background,
     * play the found or lost sound at most once per 10000 ms. The very first such sound is
     * skipped: with gpsSoundTime still 0, the time is stamped and nothing is queued.
     */
    public final void setGpsFix(boolean fixed) {
        if (!this.gpsFixed && fixed) {
            this.gpsFixed = true;
            EventBus.getDefault().post(new GpsStateEvent(this.gpsStatus));
            if (this.radarEnabled && this.settings.getAlertGpsStatus() && !Boolean.valueOf(MainApplication.inForeground)) {
                float volume = this.settings.getRelativeVolume();
                int stream = this.settings.getSoundChannel();
                boolean focus = this.settings.getRequestAudioFocus();
                long time = new Date().getTime();
                long lastGpsSound = this.soundQueue.gpsSoundTime;
                if (time - lastGpsSound >= 10000L) {
                    if (lastGpsSound == 0L) {
                        this.soundQueue.gpsSoundTime = Clock.now();
                    } else {
                        this.soundQueue.gpsSoundTime = Clock.now();
                        this.soundQueue.pendingSounds.add("gps_found.mp3");
                        if (this.soundQueue.mediaPlayer == null) {
                            this.soundQueue.volumeScale = volume;
                            this.soundQueue.audioStream = stream;
                            this.soundQueue.focusRequested = focus;
                            this.soundQueue.playNext();
                        }
                    }
                }
            }
        }
        
        if (this.gpsFixed && !fixed) {
            this.gpsFixed = false;
            // Accuracy under 60 is raised to 1000 so gpsAccuracy no longer meets the fix threshold
            // once the fix is dropped.
            if (this.gpsAccuracy < 60.0F) {
                this.gpsAccuracy = 1000.0F;
            }
            
            EventBus.getDefault().post(new GpsStateEvent(this.gpsStatus));
            if (this.radarEnabled && this.settings.getAlertGpsStatus() && !Boolean.valueOf(MainApplication.inForeground)) {
                float volume = this.settings.getRelativeVolume();
                int stream = this.settings.getSoundChannel();
                boolean focus = this.settings.getRequestAudioFocus();
                long time = new Date().getTime();
                long lastGpsSound = this.soundQueue.gpsSoundTime;
                if (time - lastGpsSound >= 10000L) {
                    if (lastGpsSound == 0L) {
                        this.soundQueue.gpsSoundTime = Clock.now();
                    } else {
                        this.soundQueue.gpsSoundTime = Clock.now();
                        this.soundQueue.pendingSounds.add("gps_lost.mp3");
                        if (this.soundQueue.mediaPlayer == null) {
                            this.soundQueue.volumeScale = volume;
                            this.soundQueue.audioStream = stream;
                            this.soundQueue.focusRequested = focus;
                            this.soundQueue.playNext();
                        }
                    }
                }
            }
        }
        
    }
    
    /**
     * Does nothing when the status is unchanged. The switch on the string's hash code picks a
     * case, and each case confirms the match with equals. GPS_LOW and GPS_OFF zero the speed,
     * clear active cameras and bumps, let updateActiveCamAlerts clear alerting, report accuracy
     * 1000 and speed 0 to statistics, drop the fix and post the status; GPS_ON only posts, and any
     * other string runs the same reset without clearing the lists.
     */
    public final void setGpsStatus(String status) {
        if (!this.gpsStatus.equals(status)) {
            this.gpsStatus = status;
            switch(status.hashCode()) {
                case 958141951:
                    if (status.equals("GPS_LOW")) {
                        this.gpsState.setSpeed(0.0);
                        this.activeCams.clear();
                        this.bumpsInRadius.clear();
                        this.activeBumps.clear();
                        this.updateActiveCamAlerts();
                        this.statistics.gpsAccuracy = Math.round(1000.0F);
                        this.statistics.recordSpeed(0.0F);
                        // setGpsFix(false) posts its own event when a fix was held, so a drop from
                        // a fixed state posts two GpsStateEvents.
                        this.setGpsFix(false);
                        EventBus.getDefault().post(new GpsStateEvent(this.gpsStatus));
                        return;
                    }
                    break;
                case 958144538:
                    if (status.equals("GPS_OFF")) {
                        this.gpsState.setSpeed(0.0);
                        this.activeCams.clear();
                        this.bumpsInRadius.clear();
                        this.activeBumps.clear();
                        this.updateActiveCamAlerts();
                        this.statistics.gpsAccuracy = Math.round(1000.0F);
                        this.statistics.recordSpeed(0.0F);
                        this.setGpsFix(false);
                        EventBus.getDefault().post(new GpsStateEvent("GPS_OFF"));
                        return;
                    }
                    break;
                case 2109117876:
                    if (status.equals("GPS_ON")) {
                        EventBus.getDefault().post(new GpsStateEvent(this.gpsStatus));
                        return;
                    }
            }
            
            this.gpsState.setSpeed(0.0);
            this.updateActiveCamAlerts();
            this.statistics.gpsAccuracy = Math.round(1000.0F);
            this.statistics.recordSpeed(0.0F);
            this.setGpsFix(false);
            EventBus.getDefault().post(new GpsStateEvent(this.gpsStatus));
        }
        
    }
}
