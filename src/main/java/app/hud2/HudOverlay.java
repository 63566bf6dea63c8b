/*
 * Runs a floating window that shows radar alerts over other apps. show() inflates the layout,
 * looks up its child views, and adds the window at the saved position. updateOverlay() then takes
 * the camera list, ambush heat, section flag, navigation mode and current position. Together with
 * the shared RadarController state, these decide which child views are visible and what they show.
 * destroy() removes the window and drops the view references, so a later show() can build it
 * again. Calls to updateOverlay() made before show() or after destroy() return at once.
 */
package app.hud2;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Views.AmbushHeatView;
import air.StrelkaSD.Views.AverageSectionView;
import air.StrelkaSD.Views.CameraInfoView;
import air.StrelkaSD.Views.CameraNextInfoView;
import air.StrelkaSD.Views.NearestBumpView;
import air.StrelkaSD.Views.NearestTruckCamView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.CameraTypes;
import app.holder.GeoUtils;
import model.Camera;
import radar.RadarController;

import java.util.ArrayList;

public final class HudOverlay {
    /**
     * Shared radar singleton. updateOverlay() reads GPS status, section, truck-camera and bump
     * data from here rather than from its parameters.
     */
    public final RadarController state = RadarController.INSTANCE;
    public final Context context;
    /**
     * Set only between show() and destroy(). Both show() and updateOverlay() test it to learn
     * whether the window is attached.
     */
    public WindowManager windowManager;
    public View rootView;
    public ImageView appIcon;
    public TextView distanceText;
    public CameraInfoView cameraInfoView;
    public CameraNextInfoView cameraNextInfoView;
    public AmbushHeatView ambushHeatView;
    public AverageSectionView averageSectionView;
    public NearestBumpView nearestBumpView;
    public NearestTruckCamView nearestTruckCamView;
    public ImageView gpsIcon;
    /**
     * Root visibility used when there is nothing to report. When true, only the app and GPS icons
     * are shown; when false, the whole window is hidden.
     */
    public boolean visible;

    public HudOverlay(final Context context) {
        this.context = context;
    }

    /**
     * Removes the window before clearing the touch listener, then nulls the references. With
     * windowManager null, a later show() inflates a fresh layout, and any updateOverlay() call in
     * between does nothing.
     */
    public final void destroy() {
        if (windowManager != null && rootView != null) {
            windowManager.removeView(rootView);
            rootView.setOnTouchListener(null);
        }
        windowManager = null;
        rootView = null;
        appIcon = null;
        distanceText = null;
        cameraInfoView = null;
        cameraNextInfoView = null;
        ambushHeatView = null;
        averageSectionView = null;
        nearestTruckCamView = null;
        nearestBumpView = null;
    }

    /**
     * Needs show() to have run, because every field it touches is assigned there. Callers hide
     * everything first and then re-show only the views the current state needs.
     */
    public final void hideAllViews() {
        appIcon.setVisibility(View.GONE);
        gpsIcon.setVisibility(View.GONE);
        cameraInfoView.setVisibility(View.GONE);
        cameraNextInfoView.setVisibility(View.GONE);
        distanceText.setVisibility(View.GONE);
        ambushHeatView.setVisibility(View.GONE);
        averageSectionView.setVisibility(View.GONE);
        nearestTruckCamView.setVisibility(View.GONE);
        nearestBumpView.setVisibility(View.GONE);
    }

    /**
     * Returns early if the window is already attached, so repeated calls never add a second
     * window.
     */
    public final void show(final boolean visibleInitially) {
        if (windowManager != null) {
            return;
        }
        var inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.activity_background, null, false);
        cameraInfoView = rootView.findViewById(R.id.cam_info_container);
        distanceText = rootView.findViewById(R.id.distance_txt);
        appIcon = rootView.findViewById(R.id.app_icon);
        gpsIcon = rootView.findViewById(R.id.gps_search);
        ambushHeatView = rootView.findViewById(R.id.ambush_heat_meter);
        averageSectionView = rootView.findViewById(R.id.average_speed_section);
        nearestTruckCamView = rootView.findViewById(R.id.nearest_truck_cam);
        nearestBumpView = rootView.findViewById(R.id.nearest_bump);
        cameraNextInfoView = rootView.findViewById(R.id.cam_next_info_container);
        appIcon.setImageResource(R.mipmap.ic_launcher_round);
        gpsIcon.setImageResource(R.drawable.ic_signal_3);
        visible = visibleInitially;
        // TYPE_APPLICATION_OVERLAY is required for app overlays from Android 8.0 (API 26) on;
        // older versions use TYPE_PHONE.
        int viewType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_PHONE;
        // WRAP_CONTENT lets the window size follow its visible children. FLAG_NOT_FOCUSABLE leaves
        // key input with whatever app is underneath.
        var params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                viewType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Restores the saved window offset from the top edge. If nothing was saved, it defaults to
        // x 0 and y 25.
        SharedPreferences prefs = context.getSharedPreferences("background_window_position", Context.MODE_PRIVATE);
        params.gravity = Gravity.TOP;
        params.y = prefs.getInt("y", 25);
        params.x = prefs.getInt("x", 0);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(rootView, params);
        // Draws once with no cameras, zero heat and zero coordinates, so the views start in a
        // defined state before the first real update.
        updateOverlay(null, 0, false, (byte) 0, 0, 0);
        // The touch listener receives the same params object that was passed to addView.
        rootView.setOnTouchListener(new OverlayTouchListener(this, params));
    }

    /**
     * The first camera in the list fills the main panel and the second fills the next-camera
     * panel. navMode selects which speed pair each camera returns.
     */
    public final void updateOverlay(final ArrayList<Camera> cameras,
                       float ambushHeatLevel,
                       final Boolean hasSection,
                       final byte navMode,
                       final float latitude,
                       final float longitude) {
        if (windowManager == null) {
            return;
        }
        // There are three outcomes: GPS on with something to report, GPS on with nothing to
        // report, or any other GPS status.
        if (state.gpsStatus.equals("GPS_ON")) {
            // Something to report means any of these: at least one camera, heat above 0.3, an
            // active section, a positive truck-camera distance, or a bump distance other than 0.
            if (cameras != null && cameras.size() != 0 || ambushHeatLevel > 0.3F
                    || state.sectionActive || state.nearestTruckDistance > 0
                    || state.getNearestBumpDistance() != 0) {
                rootView.setVisibility(View.VISIBLE);
                // Every child is hidden first, so views from the previous update do not linger;
                // the steps below re-show only what applies now.
                hideAllViews();
                if (cameras != null && cameras.size() > 0) {
                    cameraInfoView.setVisibility(View.VISIBLE);
                    distanceText.setVisibility(View.VISIBLE);
                    // Shows the distance from the given position to the first camera, followed by
                    // the localized meters string. For example, a distance of 350 is shown as 350,
                    // a space, and that string.
                    distanceText.setText(GeoUtils.distance(
                            cameras.get(0).getLatitude(),
                            cameras.get(0).getLongitude(),
                            latitude, longitude) + " " + context.getString(R.string.meters));
                    var speedLimits = cameras.get(0).getSpeeds(navMode);
                    short cameraType = cameras.get(0).getType();
                    byte directionType = cameras.get(0).getDirType();
                    short firstLimit = speedLimits[0];
                    short secondLimit = speedLimits[1];
                    // Chooses the display from the two limits. {60, 40} shows both in the dual
                    // container; {60, 0} shows 60 alone; {0, 40} shows 40 alone; {0, 0} hides the
                    // speed container.
                    if (firstLimit > 0 && secondLimit > 0) {
                        cameraInfoView.multipleSpeedContainer.setVisibility(View.VISIBLE);
                        cameraInfoView.speedText.setVisibility(View.GONE);
                        cameraInfoView.currentSpeedText.setText(String.valueOf(firstLimit));
                        cameraInfoView.averageSpeedText.setText(String.valueOf(secondLimit));
                        cameraInfoView.speedContainer.setVisibility(View.VISIBLE);
                    } else if (firstLimit > 0) {
                        cameraInfoView.multipleSpeedContainer.setVisibility(View.GONE);
                        cameraInfoView.speedText.setVisibility(View.VISIBLE);
                        cameraInfoView.speedText.setText(String.valueOf(firstLimit));
                        cameraInfoView.speedContainer.setVisibility(View.VISIBLE);
                    } else if (secondLimit <= 0) {
                        cameraInfoView.speedContainer.setVisibility(View.GONE);
                    } else {
                        cameraInfoView.multipleSpeedContainer.setVisibility(View.GONE);
                        cameraInfoView.speedText.setVisibility(View.VISIBLE);
                        cameraInfoView.speedText.setText(String.valueOf(secondLimit));
                        cameraInfoView.speedContainer.setVisibility(View.VISIBLE);
                    }
                    // the type icon is only reloaded when the camera type changes
                    if (cameraInfoView.camType != cameraType) {
                        cameraInfoView.camIconView.setImageResource(
                                CameraTypes.getDrawableId(cameraInfoView.getContext(), cameraType));
                        cameraInfoView.camType = cameraType;
                    }
                    // Direction types 3 and 4 each show the back-direction icon with their own
                    // drawable. Any other value hides it.
                    if (directionType == 3) {
                        cameraInfoView.backDirView.setVisibility(View.VISIBLE);
                        cameraInfoView.backDirView.setImageResource(R.drawable.cam_dirtype_3);
                    } else if (directionType == 4) {
                        cameraInfoView.backDirView.setVisibility(View.VISIBLE);
                        cameraInfoView.backDirView.setImageResource(R.drawable.cam_dirtype_4);
                    } else {
                        cameraInfoView.backDirView.setVisibility(View.GONE);
                    }
                    // The background turns red when hasSection is true, otherwise it is black. The
                    // branches below reset it to black.
                    rootView.setBackgroundResource(hasSection
                            ? R.drawable.background_red_rounded
                            : R.drawable.background_black_rounded);
                    // The next-camera panel appears only when at least two cameras are passed.
                    // hideAllViews() keeps it hidden otherwise.
                    if (cameras.size() > 1) {
                        cameraNextInfoView.setVisibility(View.VISIBLE);
                        var speedLimitsNext = cameras.get(1).getSpeeds(navMode);
                        // isCamAhead takes a camera id (it was given the camera's direction).
                        cameraNextInfoView.updateCamInfo(
                                cameras.get(1).getType(),
                                speedLimitsNext[0],
                                speedLimitsNext[1],
                                state.isCamAhead(cameras.get(1).getId()));
                    }
                } else {
                    // With no cameras, heat, section and truck-camera views are each shown on
                    // their own condition, so several can be visible together.
                    rootView.setBackgroundResource(R.drawable.background_black_rounded);
                    if (ambushHeatLevel > 0.3F) {
                        ambushHeatView.setVisibility(View.VISIBLE);
                        ambushHeatView.setHeatLevel(ambushHeatLevel);
                    }
                    if (state.sectionActive) {
                        averageSectionView.setVisibility(View.VISIBLE);
                        averageSectionView.setAverageSectionDistance(state.prevCamDistance);
                        averageSectionView.setAverageSpeed(state.gpsState.getAverageSpeed());
                    }
                    if (state.nearestTruckDistance > 0) {
                        nearestTruckCamView.setVisibility(View.VISIBLE);
                        nearestTruckCamView.setDistance(state.nearestTruckDistance);
                    }
                }
                // This check runs after both branches, so a bump can show alongside either the
                // camera panel or the other indicators.
                if (state.getNearestBumpDistance() > 0) {
                    nearestBumpView.setVisibility(View.VISIBLE);
                    nearestBumpView.setDistance(state.getNearestBumpDistance());
                    // Severity falls back to 1 when there are no active bumps or
                    // nearestBumpDistance is -1. Otherwise it uses nearestBumpIndex.
                    nearestBumpView.setSeverity(
                            state.activeBumps.size() == 0 || state.nearestBumpDistance == -1
                                    ? 1
                                    : state.nearestBumpIndex);
                }
            } else {
                // nothing to report: show only the app and GPS icons
                rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
                rootView.setBackgroundResource(R.drawable.background_black_rounded);
                hideAllViews();
                appIcon.setVisibility(View.VISIBLE);
                gpsIcon.setVisibility(View.VISIBLE);
                gpsIcon.setImageResource(state.hasGpsFix() ? R.drawable.ic_signal_4 : R.drawable.ic_signal_3);
            }
        } else {
            // For any status other than GPS_ON, only the icons remain. GPS_OFF gets signal_1 and
            // every other status gets signal_2.
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
            rootView.setBackgroundResource(R.drawable.background_black_rounded);
            hideAllViews();
            appIcon.setVisibility(View.VISIBLE);
            gpsIcon.setVisibility(View.VISIBLE);
            gpsIcon.setImageResource(state.gpsStatus.equals("GPS_OFF") ? R.drawable.ic_signal_1 : R.drawable.ic_signal_2);
        }
    }
}
