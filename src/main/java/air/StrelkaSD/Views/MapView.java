/*
 * Hosts a Google map fragment and keeps its markers in step with lists of cameras, active cameras,
 * ambush heat spots, road bumps and the user's position. Once mapInit is set, onMapReady makes
 * this view the map's listener, styles the map, then calls moveCamera and updateMarkers in that
 * order. In follow mode updateMarkers adds only items not yet recorded in the shown lists, and
 * wipes the map when the active set changes or too many markers pile up. A user gesture switches
 * to discover mode: onCameraIdle then derives a centre and radius from the view, and updateMarkers
 * reloads cameras from the database around them. Marker icons are built once per drawable, camera
 * type or severity and scaled by screen density, and destroyMap drops them along with the map.
 */
package air.StrelkaSD.Views;

import app.ads.Clock;

import events.MapDiscoverEvent;

import org.greenrobot.eventbus.EventBus;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.DispatchRunnable;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import ui.BaseActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.holder.GeoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import model.ActiveCam;
import model.Alert;
import model.Ambush;
import model.Camera;

import resources.ResourceUtils;

import app.camera.CameraTypes;

import graphics.BitmapUtils;

/**
 * Implements the map's ready, marker-click, camera-move-start and camera-idle callbacks itself;
 * onMapReady registers the last three on the map.
 */
public class MapView extends RelativeLayout implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener
{

    public final CameraDatabase dataBase = CameraDatabase.INSTANCE;
    public final AppSettings settings = AppSettings.getInstance();
    public RelativeLayout container;
    /**
     * Null until onMapReady accepts a map and again after destroyMap; clearMarkers, moveCamera,
     * updateMarkers and onCameraIdle do nothing while it is null.
     */
    public GoogleMap map;
    public SupportMapFragment mapFragment;
    /**
     * Set by onMeasure from the raw measure specs; moveCamera picks zoom 17 when taller than wide,
     * otherwise 16.
     */
    public int measuredHeight;
    public int measuredWidth;
    /**
     * A value of 0 means not yet computed; getScaleFactor fills it once from the display density.
     */
    public float scaleFactor = 0;
    /**
     * Must be assigned before updateMarkers needs an active-camera or cluster icon, because both
     * are inflated through it.
     */
    public LayoutInflater layoutInflater;

    /**
     * Active cameras to draw; in follow mode, cameras from clusterItems within 50 m of any of them
     * get no marker.
     */
    public final ArrayList<ActiveCam> activeCams = new ArrayList<>();
    /**
     * Active cameras already drawn as markers; updateMarkers wipes the map when this stops
     * equalling activeCams.
     */
    public final ArrayList<ActiveCam> activeCamsSnapshot = new ArrayList<>();

    /**
     * Cameras for the map: follow mode draws from it, and discover mode refills it from the
     * database on every call.
     */
    public final ArrayList<Camera> clusterItems = new ArrayList<>();
    /**
     * Cameras already drawn in follow mode, matched by equals so later calls skip them; more than
     * 250 entries forces a full redraw.
     */
    public final ArrayList<Camera> shownCams = new ArrayList<>();
    public final ArrayList<Ambush> ambushHeatSpots = new ArrayList<>();
    /**
     * Heat spots already drawn; emptied whenever the map is wiped.
     */
    public final ArrayList<Ambush> shownAmbushHeat = new ArrayList<>();
    public final ArrayList<Alert> bumpSpots = new ArrayList<>();
    /**
     * Bumps already drawn; more than 1000 entries forces a full redraw.
     */
    public final ArrayList<Alert> shownBumps = new ArrayList<>();

    /**
     * Sum from getActiveCamsOnMapHash stored after the last follow-mode pass and compared at the
     * start of the next one.
     */
    public int activeCamsHash;

    public final Handler handler = new Handler();
    /**
     * Posted to handler by onCameraIdle each time discover mode settles on a new view.
     */
    public final DispatchRunnable refreshTask = new DispatchRunnable(3, this);

    /**
     * Lazily built heat-spot and user icons; destroyMap sets both back to null so their next use
     * rebuilds them.
     */
    public BitmapDescriptor ambushHeatIcon = null;
    public BitmapDescriptor userIcon = null;

    // Кэши иконок маркеров
    public final HashMap<Integer, BitmapDescriptor> markerIconCache = new HashMap<>();
    /**
     * Keyed by camera type; each entry is the inflated active-object layout rendered to a bitmap.
     */
    public final HashMap<Integer, BitmapDescriptor> activeObjectIconCache = new HashMap<>();
    /**
     * Keyed by bump severity value.
     */
    public final HashMap<Integer, BitmapDescriptor> bumpIconCache = new HashMap<>();
    /**
     * The cluster marker exists only in discover mode with 250 or more cameras, the user marker
     * only in follow mode; both are removed by hand and nulled before each map.clear() so
     * updateMarkers can tell they are gone.
     */
    public Marker clusterMarker, userMarker;
    // The map_mode layout's top and bottom gradients, shown only while over the speed limit;
    // MainActivity finds them when it inflates the layout.
    public ImageView overSpeedIcon;
    public ImageView overSpeedBadge;
    /**
     * A value of 0 in either coordinate counts as no position fix: moveCamera falls back to a wide
     * view and updateMarkers adds no user marker.
     */
    public double userLatitude = 0;
    public double userLongitude = 0;
    /**
     * Camera target in follow mode and search centre in discover mode, where onCameraIdle sets it
     * from the map.
     */
    public double centerLatitude = 0;
    public double centerLongitude = 0;
    /**
     * Set by onCameraIdle to the distance from the map centre to the far-left corner of the
     * visible region.
     */
    public int searchRadius = 0;
    /**
     * Applied by moveCamera as the map bearing in follow mode.
     */
    public int bearing = 0;
    /**
     * Time of the last gesture; moveCamera does nothing until 5000 Clock.now units have passed
     * since then.
     */
    public long lastUpdateTime;
    /**
     * Mirrors whether the over-speed views are visible; setOverSpeeding changes it only when both
     * views exist.
     */
    public boolean overSpeeding = false;
    /**
     * Set by a user gesture; it selects the discover branch of updateMarkers and makes destroyMap
     * return without tearing anything down.
     */
    public boolean discoverMode = false;
    /**
     * While this is false, onMapReady(...) ignores the map and destroyMap does nothing.
     */
    public boolean mapInit = false;

    public MapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Создаём bitmap для маркера переданного view
    public static BitmapDescriptor toMarkerBitmap(View view)
    {
        // The view is not attached to any window, so it has to be measured and laid out at its
        // natural size before its drawing cache holds a bitmap.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.invalidate();
        view.buildDrawingCache(false);
        return BitmapDescriptorFactory.fromBitmap(view.getDrawingCache());
    }

    /**
     * Scales the heat-spot drawable to a square of 175 × scale px on first use; with scale 2.0 the
     * side is 350 px.
     */
    private BitmapDescriptor getMarkerForAmbushHeat()
    {
        if (ambushHeatIcon == null)
        {
            int width, height;
            width = (int) (175 * getScaleFactor());
            height = (int) (175 * getScaleFactor());
            Bitmap srcBitmap = BitmapUtils.toBitmap(ResourceUtils.getDrawable(getContext(), R.drawable.marker_ambush_heat));
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
            ambushHeatIcon = BitmapDescriptorFactory.fromBitmap(resizedBitmap);
        }
        return ambushHeatIcon;
    }

    /**
     * Same lazy pattern at 125 × scale px; with scale 0.9 the side is (int) 112.5 = 112 px.
     */
    private BitmapDescriptor getMarkerForUserPosition()
    {
        if (userIcon == null)
        {
            int width, height;
            width = (int) (125 * getScaleFactor());
            height = (int) (125 * getScaleFactor());
            Bitmap srcBitmap = BitmapUtils.toBitmap(ResourceUtils.getDrawable(getContext(), R.drawable.ic_navigation));
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
            userIcon = BitmapDescriptorFactory.fromBitmap(resizedBitmap);
        }
        return userIcon;
    }

    /**
     * A drag or pinch by the user starts the discover mode: the map stops following the car for
     * 5 s (moveCamera's lock) and shows the cameras around where the user looks.
     */
    @Override
    public final void onCameraMoveStarted(int reason)
    {
        // Only gestures count, so camera moves made by moveCamera itself neither enter discover
        // mode nor restart the lock.
        if (reason == REASON_GESTURE)
        {
            discoverMode = true;
            lastUpdateTime = Clock.now();
            // Posted on the default EventBus so that subscribers learn discover mode has begun.
            EventBus.getDefault().post(new MapDiscoverEvent());
        }
    }

    /**
     * In discover mode the centre and radius follow what the map shows, and the markers are
     * reloaded for them.
     */
    @Override
    public final void onCameraIdle()
    {
        if (discoverMode && map != null)
        {
            LatLng target = map.getCameraPosition().target;
            // Measuring to the corner, not to an edge, makes the search circle reach at least that
            // corner of the view.
            LatLng corner = map.getProjection().getVisibleRegion().farLeft;
            centerLatitude = target.latitude;
            centerLongitude = target.longitude;
            searchRadius = GeoUtils.distance(target.latitude, target.longitude, corner.latitude, corner.longitude);
            // The refresh runs later on the handler's thread, not inside this callback.
            handler.post(refreshTask);
        }
    }

    /**
     * Empties both the source lists and the shown records, so the next updateMarkers starts from
     * nothing; with no map it returns first and leaves every list untouched.
     */
    public final void clearMarkers()
    {
        if (map == null)
        {
            return;
        }
        clusterItems.clear();
        activeCams.clear();
        ambushHeatSpots.clear();
        bumpSpots.clear();
        activeCamsSnapshot.clear();
        shownCams.clear();
        shownAmbushHeat.clear();
        shownBumps.clear();
        if (userMarker != null)
        {
            // Удаляем маркер через его делегат
            userMarker.remove();
            userMarker = null;
        }
        if (clusterMarker != null)
        {
            clusterMarker.remove();
            clusterMarker = null;
        }
        // Removes every remaining marker; the two held markers were removed and nulled just before
        // so that no stale reference survives.
        map.clear();
        postInvalidate();
    }

    @Override
    public final boolean onMarkerClick(Marker marker)
    {
        Objects.toString(marker.getTag());
        // Only camera and active-camera markers carry a tag (their id); heat, bump, user and
        // cluster markers fall through to false and get the map's default click handling.
        if (marker.getTag() != null)
        {
            // Cast back to the camera id that updateMarkers set as the tag.
            int uid = (int) marker.getTag();
            Context context = getContext();
            String url;
            // The base comes from the beta or the regular resource string, depending on the
            // setting; id 42, for example, yields base + "object/42".
            String radarUrl = context.getString(AppSettings.getInstance().getUseBetaServer() ? R.string.url_radar_base_beta : R.string.url_radar_base);
            url = radarUrl + "object/" + uid;
            GeoUtils.openUrl(context, url, "PointIndex.example", true);
            // Returning true consumes the click, so the map does not also run its default marker
            // behaviour.
            return true;
        }
        return false;
    }

    // Иконка маркера из drawable-ресурса, с кэшированием
    public final BitmapDescriptor getMarkerIcon(int id)
    {
        // Cached by drawable resource id; each id is decoded and scaled to a square of 65 × scale
        // px only on its first request, e.g. scale 1.5 gives (int) 97.5 = 97 px.
        if (markerIconCache.containsKey(id) == false)
        {
            int width, height;
            width = (int) (65 * getScaleFactor());
            height = (int) (65 * getScaleFactor());
            Bitmap srcBitmap = BitmapUtils.toBitmap(ResourceUtils.getDrawable(getContext(), id));
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
            markerIconCache.put(id, BitmapDescriptorFactory.fromBitmap(resizedBitmap));
            markerIconCache.size();
        }
        return markerIconCache.get(id);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap)
    {
        if (mapInit == false)
        {
            return;
        }
        // Stored first because moveCamera and updateMarkers below return at once while map is
        // null.
        map = googleMap;

        // Регистрируем этот view как слушателя карты
        map.setOnMarkerClickListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraIdleListener(this);

        MapStyleOptions mapStyle = MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style);
        map.setMapStyle(mapStyle);

        // Отключаем флаги настроек интерфейса карты
        map.getUiSettings().setCompassEnabled(false);

        map.getUiSettings().setMapToolbarEnabled(false);

        map.getUiSettings().setZoomControlsEnabled(false);

        moveCamera();
        updateMarkers();
    }

    // Unload app memory markers cache
    public final synchronized void destroyMap()
    {
        if (mapInit == false)
        {
            return;
        }
        // While the user is exploring the map, teardown is refused and mapInit stays true.
        if (discoverMode == true)
        {
            return;
        }
        mapInit = false;
        overSpeeding = false;
        // Must run before map is nulled below, since clearMarkers does nothing without a map.
        clearMarkers();
        markerIconCache.clear();
        activeObjectIconCache.clear();
        bumpIconCache.clear();
        ambushHeatIcon = null;
        userIcon = null;
        if (container != null)
        {
            // Nulled together with the children so setOverSpeeding ignores them until new views
            // are assigned.
            overSpeedIcon = null;
            overSpeedBadge = null;
            container.removeAllViews();
            removeAllViews();
        }
        if (mapFragment != null)
        {
            // Requires the context to be a BaseActivity; commitNowAllowingStateLoss removes the
            // fragment synchronously and also works after the activity has saved its state.
            FragmentManager supportManager = ((BaseActivity) getContext()).getSupportFragmentManager();
            supportManager.beginTransaction().remove(mapFragment).commitNowAllowingStateLoss();
        }
        map = null;
        container = null;
        mapFragment = null;
    }

    public final void moveCamera()
    {
        if (map == null)
        {
            return;
        }
        // Worked case: a gesture at 10000 followed by a call at 13000 gives 3000 < 5000, so
        // nothing moves; a call at 15000 or later moves the camera.
        long cameraEventLockTime = 5000;
        long timeNow = Clock.now();
        if (timeNow - lastUpdateTime < cameraEventLockTime)
        {
            return;
        }
        LatLng latLng;
        // Both user coordinates must be non-zero, yet the target comes from the centre fields
        // rather than the user's coordinates.
        if (userLatitude != 0 & userLongitude != 0)
        {
            latLng = new LatLng(centerLatitude, centerLongitude);
            CameraPosition.Builder camera = new CameraPosition.Builder();
            camera.target(latLng);
            // Zoom 17 in portrait and 16 in landscape, using the sizes that onMeasure stored.
            float zoom = measuredHeight > measuredWidth ? 17 : 16;
            camera.zoom(zoom);
            camera.bearing(bearing);
            camera.tilt(90);
            CameraPosition cameraPosition = new CameraPosition(latLng, zoom, 90, bearing);
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        else
        {
            // Without a fix the map shows a fixed wide view at zoom 3 and bearing 0, with the
            // builder's default tilt.
            latLng = new LatLng(55, 37);
            CameraPosition.Builder camera = new CameraPosition.Builder();
            camera.target(latLng);
            camera.zoom(3);
            camera.bearing(0);
            CameraPosition cameraPosition = new CameraPosition(latLng, 3, camera.build().tilt, 0);
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Returns early with no map attached; the mode is chosen by the discoverMode field.
     */
    public final void updateMarkers()
    {
        if (map == null)
        {
            return;
        }
        // Follow mode draws incrementally and keeps whatever is already on the map.
        if (discoverMode == false)
        {
            // Any of these four triggers wipes the map and the shown records, so every item below
            // is drawn again; clusterItems and activeCams themselves are kept. For example, 251
            // shown cameras or a changed active list each force a wipe.
            if (shownCams.size() > 250                  // или слишком много неактивных камер на экране
                    || shownBumps.size() > 1000         // или слишком много лежачих на экране
                    || activeCamsSnapshot.equals(activeCams) == false   // или изменилось количество активных камер
                    || getActiveCamsOnMapHash() != activeCamsHash)  // или изменились активные камеры на карте
            {
                // Перерисовать
                shownCams.clear();
                activeCamsSnapshot.clear();
                shownAmbushHeat.clear();
                shownBumps.clear();
                if (clusterMarker != null)
                {
                    clusterMarker.remove();
                    clusterMarker = null;
                }
                if (userMarker != null)
                {
                    userMarker.remove();
                    userMarker = null;
                }
                map.clear();
            }

            // Отображать камеры, рядом с которыми нет активных постов
            for (Camera shownCam : clusterItems)
            {
                // isShown doubles as a skip flag: it is true for a camera already drawn or one
                // within 50 m of an active camera, and the loop below can only set it, never clear
                // it.
                boolean isShown = shownCams.contains(shownCam);
                for (ActiveCam activeCam : activeCams)
                {
                    // В 50 метрах от камеры есть активный пост
                    double camDist = GeoUtils.distance(activeCam.getLatitude(), activeCam.getLongitude(), shownCam.getLatitude(), shownCam.getLongitude());
                    if (camDist < 50)
                    {
                        isShown = true; // не отображать камеру
                        break;
                    }
                }
                if (isShown == false)
                {
                    // Отображаем камеру
                    shownCams.add(shownCam);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(shownCam.getLatitude(), shownCam.getLongitude()));
                    int resId = CameraTypes.getDrawableId(getContext(), shownCam.getType());
                    markerOptions.icon(getMarkerIcon(resId));
                    markerOptions.anchor(0.5f, 0.5f);
                    // Dimmed to 0.25 when vehicle mode is 2 and the camera's type and direction
                    // are not compatible, or when alerts for its type are set to never; && binds
                    // before ||, so mode 1 with alerts set to never still gives 0.25.
                    markerOptions.alpha(settings.getVehicleMode() == 2 && !CameraTypes.isCompatible(shownCam.getType(), shownCam.getDirType())
                            || settings.getNotificationMode(shownCam.getType()) == AlertMode.never ? 0.25f : 1f);
                    Marker mapMarker = map.addMarker(markerOptions);
                    // The tag is the camera id that onMarkerClick turns into a URL.
                    Objects.requireNonNull(mapMarker).setTag(shownCam.getId());
                }
            }

            for (Camera activeCam : activeCams)
            {
                // Uses equals to skip active cameras already drawn since the last wipe.
                if (activeCamsSnapshot.contains(activeCam) == false)
                {
                    // The cast is needed because the loop variable is typed as Camera.
                    activeCamsSnapshot.add((ActiveCam) activeCam);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(activeCam.getLatitude(), activeCam.getLongitude()));
                    short uid = activeCam.getType();
                    // One bitmap per camera type, made by inflating map_marker_active_object with
                    // that type's drawable and rendering it with toMarkerBitmap.
                    if (activeObjectIconCache.containsKey((int) uid) == false)
                    {
                        View view = layoutInflater.inflate(R.layout.map_marker_active_object, this, false);
                        ImageView markerIcon = view.findViewById(R.id.object_icon);
                        markerIcon.setImageResource(CameraTypes.getDrawableId(getContext(), uid));
                        activeObjectIconCache.put((int) uid, toMarkerBitmap(view));
                        activeObjectIconCache.size();
                    }
                    markerOptions.icon(activeObjectIconCache.get((int) uid));
                    markerOptions.anchor(0.5f, 0.5f);
                    Marker mapMarker = map.addMarker(markerOptions);
                    Objects.requireNonNull(mapMarker).setTag(activeCam.getId());
                }
            }
            // Stored after the snapshot has been rebuilt, so the next call compares against the
            // set now drawn.
            activeCamsHash = getActiveCamsOnMapHash();

            // New spots are added only while the setting is on; spots already drawn stay until the
            // next wipe.
            if (settings.getAmbushesHeatAlert())
            {
                for (Ambush heatSpot : ambushHeatSpots)
                {
                    // Метка ещё не на карте
                    if (shownAmbushHeat.contains(heatSpot) == false)
                    {
                        shownAmbushHeat.add(heatSpot);
                        BitmapDescriptor markerIcon = getMarkerForAmbushHeat();
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(heatSpot.latitude, heatSpot.longitude));
                        markerOptions.icon(markerIcon);
                        markerOptions.anchor(0.5f, 0.5f);
                        map.addMarker(markerOptions);
                    }
                }
            }

            if (settings.getShowBumpsBeta())
            {
                for (Alert item : bumpSpots)
                {
                    // Invalid bumps are never drawn or recorded. With filtering on, only bumps
                    // passing isCritical are drawn.
                    if (shownBumps.contains(item) == false && item.isValid())
                    {
                        if (settings.isOnlyCriticalBumps() == false || item.isCritical())
                        {
                            shownBumps.add(item);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(new LatLng(item.lat, item.lng));
                            byte severity = item.sev;
                            // Severities 2 to 5 have their own drawables; 1 and any other value,
                            // such as 0 or 7, use bump_sev_1, and each distinct value still gets
                            // its own cache entry.
                            if (bumpIconCache.containsKey((int) severity) == false)
                            {
                                int resId;
                                switch (severity)
                                {
                                    case 5:
                                        resId = R.drawable.bump_sev_5;
                                        break;
                                    case 4:
                                        resId = R.drawable.bump_sev_4;
                                        break;
                                    case 3:
                                        resId = R.drawable.bump_sev_3;
                                        break;
                                    case 2:
                                        resId = R.drawable.bump_sev_2;
                                        break;
                                    case 1:
                                    default:
                                        resId = R.drawable.bump_sev_1;
                                }
                                // Scaled to a square of 50 × scale px, e.g. 100 px at scale 2.0.
                                int width = (int) (50 * getScaleFactor());
                                int height = (int) (50 * getScaleFactor());
                                Bitmap srcBitmap = BitmapUtils.toBitmap(ResourceUtils.getDrawable(getContext(), resId));
                                Bitmap resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
                                bumpIconCache.put((int) severity, BitmapDescriptorFactory.fromBitmap(resizedBitmap));
                                bumpIconCache.size();
                            }
                            markerOptions.icon(bumpIconCache.get((int) severity));
                            markerOptions.anchor(0.5f, 0.5f);
                            map.addMarker(markerOptions);
                        }
                    }
                }
            }

            // The user marker is created once and afterwards only moved; a wipe above nulls it, so
            // it is created again here.
            if (userMarker == null
                    && userLatitude != 0
                    && userLongitude != 0)
            {
                //Добавляем маркер с текущим местоположением
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(userLatitude, userLongitude));
                markerOptions.icon(getMarkerForUserPosition());
                // Anchored at its top centre, so the icon hangs below the position.
                markerOptions.anchor(0.5f, 0);
                userMarker = map.addMarker(markerOptions);
            }
            else if (userMarker != null)
            {
                // Только обновляем его положение
                LatLng latLng = new LatLng(userLatitude, userLongitude);
                userMarker.setPosition(latLng);
            }

            shownCams.size();
            activeCamsSnapshot.size();
            shownAmbushHeat.size();
            shownBumps.size();
            return;
        }

        // Discover mode rebuilds from scratch on every call and drops the follow-mode markers,
        // including the user marker.
        if (clusterMarker != null)
        {
            clusterMarker.remove();
            clusterMarker = null;
        }
        if (userMarker != null)
        {
            userMarker.remove();
            userMarker = null;
        }
        map.clear();
        clusterItems.clear();

        // Load the cameras around the map center
        clusterItems.addAll(dataBase.getCamsInRadius(centerLatitude, centerLongitude, searchRadius, -3, false));
        clusterItems.size();

        // Under 250 cameras each one gets its own tagged marker; at 250 or more a single cluster
        // marker at the centre shows the count, e.g. 300 cameras give one marker labelled 300.
        if (clusterItems.size() < 250)
        {
            for (Camera item : clusterItems)
            {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(item.getLatitude(), item.getLongitude()));
                short type = item.getType();
                int resId = CameraTypes.getDrawableId(getContext(), type);
                markerOptions.icon(getMarkerIcon(resId));
                markerOptions.anchor(0.5f, 0.5f);
                Marker mapMarker = map.addMarker(markerOptions);
                Objects.requireNonNull(mapMarker).setTag(item.getId());
            }
        }
        else
        {
            // Add a single (cluster) marker for all at the central position
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(centerLatitude, centerLongitude));
            int itemsSize = clusterItems.size();
            // Inflated and rendered on every call rather than cached.
            View view = layoutInflater.inflate(R.layout.map_marker_cluster, this, false);
            TextView clusterSizeText = view.findViewById(R.id.cluster_size);
            clusterSizeText.setText(String.valueOf(itemsSize));
            markerOptions.icon(toMarkerBitmap(view));
            markerOptions.anchor(0.5f, 0.5f);
            clusterMarker = map.addMarker(markerOptions);
        }
    }

    /**
     * The boxed argument is unboxed in the comparisons, so null throws NullPointerException. The
     * flag changes only when both views exist; otherwise the call is dropped and a later call with
     * the same value tries again.
     */
    public void setOverSpeeding(Boolean overSpeeding)
    {
        if (this.overSpeeding == overSpeeding)
        {
            return;
        }
        if (overSpeeding)
        {
            if (overSpeedBadge == null || overSpeedIcon == null)
            {
                return;
            }
            this.overSpeeding = true;
            overSpeedBadge.setVisibility(VISIBLE);
            overSpeedIcon.setVisibility(VISIBLE);
        }
        else
        {
            if (overSpeedBadge == null || overSpeedIcon == null)
            {
                return;
            }
            this.overSpeeding = false;
            overSpeedIcon.setVisibility(GONE);
            overSpeedBadge.setVisibility(GONE);
        }
    }

    /**
     * Order-independent sum of id plus type over the drawn active cameras; ids 10 and 20 with
     * types 1 and 2, for example, give 33.
     */
    private int getActiveCamsOnMapHash()
    {
        int hash = 0;
        for (ActiveCam activeCam : activeCamsSnapshot)
        {
            hash += activeCam.getId() + activeCam.getType();
        }
        return hash;
    }

    /**
     * Average of the horizontal and vertical dpi divided by 420, computed once; xdpi 400 and ydpi
     * 440 give 1.0, so every icon keeps its base pixel size.
     */
    private float getScaleFactor()
    {
        if (scaleFactor == 0)
        {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            scaleFactor = (dm.xdpi + dm.ydpi) * 0.5f / 420f;
        }
        return scaleFactor;
    }

    public boolean getIsMapInit()
    {
        return mapInit;
    }

    @Override
    public final void onMeasure(int wMeas, int hMeas)
    {
        super.onMeasure(wMeas, hMeas);
        // Takes the sizes straight from the specs and replaces the result of super.onMeasure; an
        // unspecified spec can record 0.
        measuredWidth = MeasureSpec.getSize(wMeas);
        measuredHeight = MeasureSpec.getSize(hMeas);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
