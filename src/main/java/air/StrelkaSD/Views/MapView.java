package air.StrelkaSD.Views;

import app.ads.Clock;

import ac.v_2;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.DispatchRunnable;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.k0_2;

import activities.BaseActivity;

import com.google.android.gms.internal.ads.bb_2;
import com.google.android.gms.internal.ads.pc1;
import com.google.android.gms.internal.ads.vt0;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.holder.GeoUtils;

import app.holder.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import model.ActiveCam;
import model.Alert;
import model.Ambush;
import model.Camera;

import o5.a_2;
import o5.b_2;
import o5.c_2;
import o5.d_2;
import o5.f_2;
import o5.n_2;
import o5.o_2;

import p5.h_2;

import q5.e_2;

import r4.s_2;

import resources.ResourceUtils;

import app.camera.CameraTypes;

import graphics.BitmapUtils;

/**
 * Every source list below has a matching list of what is already drawn (clusterItems/shownCams,
 * activeCams/activeCamsSnapshot, ambushHeatSpots/shownAmbushHeat, bumpSpots/shownBumps). The
 * detailed pass of updateMarkers adds markers only for source items missing from the drawn list.
 */
public class MapView extends RelativeLayout implements f_2, d_2, c_2, b_2, a_2
{

    public final CameraDatabase dataBase = CameraDatabase.instance;
    public final AppSettings settings = AppSettings.getInstance();
    public RelativeLayout container;
    public i_2 map;
    public SupportMapFragment mapFragment;
    public int measuredHeight;
    public int measuredWidth;
    /**
     * Zero means not yet computed; getScaleFactor fills it on first use.
     */
    public float scaleFactor = 0;
    public LayoutInflater layoutInflater;

    public final ArrayList<ActiveCam> activeCams = new ArrayList<>();
    public final ArrayList<ActiveCam> activeCamsSnapshot = new ArrayList<>();

    public final ArrayList<Camera> clusterItems = new ArrayList<>();
    public final ArrayList<Camera> shownCams = new ArrayList<>();
    public final ArrayList<Ambush> ambushHeatSpots = new ArrayList<>();
    public final ArrayList<Ambush> shownAmbushHeat = new ArrayList<>();
    public final ArrayList<Alert> bumpSpots = new ArrayList<>();
    public final ArrayList<Alert> shownBumps = new ArrayList<>();

    /**
     * Stored at the end of each detailed pass and compared at the start of the next to detect
     * changed active objects.
     */
    public int activeCamsHash;

    public final Handler handler = new Handler();
    public final DispatchRunnable refreshTask = new DispatchRunnable(3, this);

    public q5.b_2 ambushHeatIcon = null;
    public q5.b_2 userIcon = null;

    // Кэши иконок маркеров
    public final HashMap<Integer, q5.b_2> markerIconCache = new HashMap<>();
    public final HashMap<Integer, q5.b_2> activeObjectIconCache = new HashMap<>();
    public final HashMap<Integer, q5.b_2> bumpIconCache = new HashMap<>();
    public e_2 clusterMarker, userMarker;
    public ImageView overSpeedIcon;
    public ImageView overSpeedBadge;
    /**
     * A latitude or longitude of exactly 0 is treated as no position by moveCamera and
     * updateMarkers.
     */
    public double userLatitude = 0;
    public double userLongitude = 0;
    public double centerLatitude = 0;
    public double centerLongitude = 0;
    public int searchRadius = 0;
    public int bearing = 0;
    /**
     * moveCamera returns early while less than 5000 ms have passed since this time.
     */
    public long lastUpdateTime;
    public boolean overSpeeding = false;
    /**
     * Selects the updateMarkers mode. False draws detailed markers incrementally. True reloads
     * cameras around the centre and may collapse them into one cluster marker. destroyMap does
     * nothing while this is true.
     */
    public boolean updating = false;
    /**
     * While this is false, f(...) ignores the map and destroyMap does nothing.
     */
    public boolean mapInit = false;

    public MapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Создаём bitmap для маркера переданного view
    public static q5.b_2 toMarkerBitmap(View view)
    {
        // UNSPECIFIED lets the view take its wrapped size. Measure and layout must both run before
        // the drawing cache is built, otherwise the cached bitmap has no size.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.invalidate();
        view.buildDrawingCache(false);
        return pc1.i(view.getDrawingCache());
    }

    private q5.b_2 getMarkerForAmbushHeat()
    {
        // Built once per map session and dropped by destroyMap. The side is 175 scaled pixels,
        // e.g. 200 px at 480 dpi (175 × 480 / 420).
        if (ambushHeatIcon == null)
        {
            int width, height;
            width = (int) (175 * getScaleFactor());
            height = (int) (175 * getScaleFactor());
            Bitmap srcBitmap = BitmapUtils.toBitmap(ResourceUtils.getDrawable(getContext(), R.drawable.marker_ambush_heat));
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
            ambushHeatIcon = pc1.i(resizedBitmap);
        }
        return ambushHeatIcon;
    }

    private q5.b_2 getMarkerForUserPosition()
    {
        // Same lazy rule as the ambush icon, at 125 scaled pixels, e.g. 142 px at 480 dpi.
        if (userIcon == null)
        {
            int width, height;
            width = (int) (125 * getScaleFactor());
            height = (int) (125 * getScaleFactor());
            Bitmap srcBitmap = BitmapUtils.toBitmap(ResourceUtils.getDrawable(getContext(), R.drawable.ic_navigation));
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
            userIcon = pc1.i(resizedBitmap);
        }
        return userIcon;
    }

    @Override
    public final void a()
    {
    }

    /**
     * Forgets every source and drawn list and the user and cluster markers, so the next
     * updateMarkers pass starts from nothing. With no map attached it returns early and the lists
     * are kept.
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
            try
            {
                bb_2 markerDelegate = (m5.a_2) userMarker.a;
                markerDelegate.Y3(markerDelegate.p2(), 1);
            }
            catch (RemoteException e)
            {
                throw new v_2(e);
            }
            // Nulled so updateMarkers creates a fresh user marker instead of moving the removed
            // one.
            userMarker = null;
        }
        if (clusterMarker != null)
        {
            try
            {
                bb_2 markerDelegate = (m5.a_2) clusterMarker.a;
                markerDelegate.Y3(markerDelegate.p2(), 1);
            }
            catch (RemoteException e)
            {
                throw new v_2(e);
            }
            clusterMarker = null;
        }
        map.k();
        postInvalidate();
    }

    @Override
    public final boolean c(e_2 marker)
    {
        Objects.toString(marker.a());
        if (marker.a() != null)
        {
            int uid = (int) marker.a();
            Context context = getContext();
            String url;
            // The beta-server setting only switches which base string is used.
            String radarUrl = context.getString(AppSettings.getInstance().getUseBetaServer() ? R.string.url_radar_base_beta : R.string.url_radar_base);
            url = radarUrl + "object/" + uid;
            GeoUtils.openUrl(context, url, "PointIndex.example", true);
            return true;
        }
        return false;
    }

    // Иконка маркера из drawable-ресурса, с кэшированием
    public final q5.b_2 getMarkerIcon(int id)
    {
        if (markerIconCache.containsKey(id) == false)
        {
            int width, height;
            width = (int) (65 * getScaleFactor());
            height = (int) (65 * getScaleFactor());
            Bitmap srcBitmap = BitmapUtils.toBitmap(ResourceUtils.getDrawable(getContext(), id));
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
            markerIconCache.put(id, pc1.i(resizedBitmap));
            markerIconCache.size();
        }
        return markerIconCache.get(id);
    }

    @Override
    public final void f(i_2 googleMap)
    {
        if (mapInit == false)
        {
            return;
        }
        map = googleMap;

        // Регистрируем этот view как слушателя карты
        map.B(this);
        map.A(this);

        // A RemoteException here is rethrown wrapped, which ends setup before the camera move and
        // the first marker pass.
        try
        {
            bb_2 mapDelegate = (h_2) googleMap.c;
            n_2 listener = new n_2(this);
            Parcel parcel = mapDelegate.p2();
            m5.d_2.c(parcel, listener);
            mapDelegate.Y3(parcel, 96);
        }
        catch (RemoteException e)
        {
            throw new v_2(e);
        }

        try
        {
            bb_2 mapDelegate = (h_2) googleMap.c;
            o_2 listener = new o_2(this);
            Parcel parcel = mapDelegate.p2();
            m5.d_2.c(parcel, listener);
            mapDelegate.Y3(parcel, 99);
        }
        catch (RemoteException e)
        {
            throw new v_2(e);
        }

        q5.d_2 cameraOptions = q5.d_2.b(getContext());
        map.z(cameraOptions);

        // Отключаем флаги настроек интерфейса карты
        s_2 googleUiSettings = map.t();
        googleUiSettings.getClass();
        try
        {
            com.google.android.gms.internal.ads.bb_2 uiDelegate = (p5.f_2) googleUiSettings.c;
            Parcel parcel = uiDelegate.p2();
            parcel.writeInt(0);
            uiDelegate.Y3(parcel, 2);
        }
        catch (RemoteException e)
        {
            throw new v_2(e);
        }

        s_2 googleUiSettings2 = map.t();
        googleUiSettings2.getClass();
        try
        {
            com.google.android.gms.internal.ads.bb_2 uiDelegate = (p5.f_2) googleUiSettings2.c;
            Parcel parcel = uiDelegate.p2();
            parcel.writeInt(0);
            uiDelegate.Y3(parcel, 18);
        }
        catch (RemoteException e)
        {
            throw new v_2(e);
        }

        s_2 googleUiSettings1 = map.t();
        googleUiSettings1.getClass();
        try
        {
            com.google.android.gms.internal.ads.bb_2 uiDelegate = (p5.f_2) googleUiSettings1.c;
            Parcel parcel = uiDelegate.p2();
            parcel.writeInt(0);
            uiDelegate.Y3(parcel, 1);
        }
        catch (RemoteException e)
        {
            throw new v_2(e);
        }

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
        if (updating == true)
        {
            return;
        }
        mapInit = false;
        overSpeeding = false;
        clearMarkers();
        markerIconCache.clear();
        activeObjectIconCache.clear();
        bumpIconCache.clear();
        ambushHeatIcon = null;
        userIcon = null;
        if (container != null)
        {
            overSpeedIcon = null;
            overSpeedBadge = null;
            container.removeAllViews();
            removeAllViews();
        }
        if (mapFragment != null)
        {
            // Requires the view's context to be a BaseActivity; any other context fails this cast.
            k0_2 supportManager = ((BaseActivity) getContext()).b.x();
            supportManager.getClass();
            androidx.fragment.app.a_2 aSupport = new androidx.fragment.app.a_2(supportManager);
            aSupport.g(mapFragment);
            if (aSupport.g)
            {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            aSupport.p.z(aSupport, true);
        }
        map = null;
        container = null;
        mapFragment = null;
    }

    /**
     * Rate-limited: returns while now − lastUpdateTime < 5000 ms. E.g. with a last update at 10
     * 000, a call at 14 999 is skipped and one at 15 000 moves the camera.
     */
    public final void moveCamera()
    {
        if (map == null)
        {
            return;
        }
        long cameraEventLockTime = 5000;
        long timeNow = Clock.now();
        if (timeNow - lastUpdateTime < cameraEventLockTime)
        {
            return;
        }
        LatLng latLng;
        // With a position, the camera centres on the map centre rather than on the user. Zoom is
        // 17 in portrait and 16 in landscape, using the sizes from onMeasure, with the current
        // bearing.
        if (userLatitude != 0 & userLongitude != 0)
        {
            latLng = new LatLng(centerLatitude, centerLongitude);
            q5.c_2 camera = new q5.c_2();
            camera.a = latLng;
            float zoom = measuredHeight > measuredWidth ? 17 : 16;
            camera.b = zoom;
            camera.d = bearing;
            camera.c = 90;
            CameraPosition cameraPosition = new CameraPosition(latLng, zoom, 90, bearing);
            map.f(vt0.d(cameraPosition));
        }
        else
        {
            // Without a position: a fixed wide view at zoom 3 with bearing 0.
            latLng = new LatLng(55, 37);
            q5.c_2 camera = new q5.c_2();
            camera.a = latLng;
            camera.b = 3;
            camera.d = 0;
            CameraPosition cameraPosition = new CameraPosition(latLng, 3, camera.c, 0);
            map.f(vt0.d(cameraPosition));
        }
    }

    /**
     * Returns early with no map attached; the mode is chosen by the updating field.
     */
    public final void updateMarkers()
    {
        if (map == null)
        {
            return;
        }
        if (updating == false)
        {
            // ArrayList.equals compares element by element, so the snapshot matches only with the
            // same active objects in the same order.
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
                    try
                    {
                        bb_2 markerDelegate = (m5.a_2) clusterMarker.a;
                        markerDelegate.Y3(markerDelegate.p2(), 1);
                    }
                    catch (RemoteException e)
                    {
                        throw new v_2(e);
                    }
                    clusterMarker = null;
                }
                if (userMarker != null)
                {
                    try
                    {
                        bb_2 markerDelegate = (m5.a_2) userMarker.a;
                        markerDelegate.Y3(markerDelegate.p2(), 1);
                    }
                    catch (RemoteException e)
                    {
                        throw new v_2(e);
                    }
                    userMarker = null;
                }
                map.k();
            }

            // Отображать камеры, рядом с которыми нет активных постов
            for (Camera shownCam : clusterItems)
            {
                // Skipped when already drawn or when an active object lies within 50 m.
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
                    q5.f_2 markerOptions = new q5.f_2();
                    markerOptions.b = new LatLng(shownCam.getLatitude(), shownCam.getLongitude());
                    int resId = CameraTypes.getDrawableId(getContext(), shownCam.getType());
                    markerOptions.e = getMarkerIcon(resId);
                    markerOptions.f = 0.5f;
                    markerOptions.g = 0.5f;
                    // 0.25f when the camera is incompatible with the vehicle class in vehicle mode
                    // 2, or is set to never alert; otherwise 1f. && binds tighter than ||, so
                    // either condition alone is enough.
                    markerOptions.n = settings.getVehicleMode() == 2 && !CameraTypes.isCompatible(shownCam.getType(), shownCam.getVehicleClass())
                            || settings.getNotificationMode(shownCam.getType()) == AlertMode.never ? 0.25f : 1f;
                    e_2 mapMarker = map.e(markerOptions);
                    Objects.requireNonNull(mapMarker).b(shownCam.getId());
                }
            }

            for (Camera activeCam : activeCams)
            {
                // The snapshot doubles as the list of drawn active objects; filling it here is
                // what lets the next equality check pass.
                if (activeCamsSnapshot.contains(activeCam) == false)
                {
                    activeCamsSnapshot.add((ActiveCam) activeCam);
                    q5.f_2 markerOptions = new q5.f_2();
                    markerOptions.b = new LatLng(activeCam.getLatitude(), activeCam.getLongitude());
                    short uid = activeCam.getType();
                    // Active-object icons are cached by camera type, not by drawable id, and are
                    // rendered from an inflated layout.
                    if (activeObjectIconCache.containsKey((int) uid) == false)
                    {
                        View view = layoutInflater.inflate(R.layout.map_marker_active_object, this, false);
                        ImageView markerIcon = view.findViewById(R.id.object_icon);
                        markerIcon.setImageResource(CameraTypes.getDrawableId(getContext(), uid));
                        activeObjectIconCache.put((int) uid, toMarkerBitmap(view));
                        activeObjectIconCache.size();
                    }
                    markerOptions.e = activeObjectIconCache.get((int) uid);
                    markerOptions.f = 0.5f;
                    markerOptions.g = 0.5f;
                    e_2 mapMarker = map.e(markerOptions);
                    Objects.requireNonNull(mapMarker).b(activeCam.getId());
                }
            }
            // Taken after the snapshot is complete, so the next pass compares against what is
            // actually drawn.
            activeCamsHash = getActiveCamsOnMapHash();

            if (settings.getShowAmbushHeat())
            {
                // Heat markers get no id, so tapping one returns false in c(...).
                for (Ambush heatSpot : ambushHeatSpots)
                {
                    // Метка ещё не на карте
                    if (shownAmbushHeat.contains(heatSpot) == false)
                    {
                        shownAmbushHeat.add(heatSpot);
                        q5.b_2 markerIcon = getMarkerForAmbushHeat();
                        q5.f_2 markerOptions = new q5.f_2();
                        markerOptions.b = new LatLng(heatSpot.latitude, heatSpot.longitude);
                        markerOptions.e = markerIcon;
                        markerOptions.f = 0.5f;
                        markerOptions.g = 0.5f;
                        map.e(markerOptions);
                    }
                }
            }

            if (settings.getShowBumps())
            {
                for (Alert item : bumpSpots)
                {
                    // Invalid bumps are never drawn or recorded. With filtering on, only bumps
                    // passing matchesFilter are drawn.
                    if (shownBumps.contains(item) == false && item.isValid())
                    {
                        if (settings.getBumpFilterEnabled() == false || item.matchesFilter())
                        {
                            shownBumps.add(item);
                            q5.f_2 markerOptions = new q5.f_2();
                            markerOptions.b = new LatLng(item.latitude, item.longitude);
                            byte severity = item.severity;
                            // Cached by severity value. Values outside 2–5 use the severity-1
                            // drawable but still get their own cache entry. The side is 50 scaled
                            // pixels, e.g. 57 px at 480 dpi.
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
                                int width = (int) (50 * getScaleFactor());
                                int height = (int) (50 * getScaleFactor());
                                Bitmap srcBitmap = BitmapUtils.toBitmap(ResourceUtils.getDrawable(getContext(), resId));
                                Bitmap resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
                                bumpIconCache.put((int) severity, pc1.i(resizedBitmap));
                                bumpIconCache.size();
                            }
                            markerOptions.e = bumpIconCache.get((int) severity);
                            markerOptions.f = 0.5f;
                            markerOptions.g = 0.5f;
                            map.e(markerOptions);
                        }
                    }
                }
            }

            // Created once both coordinates are non-zero; after that only its position changes.
            if (userMarker == null
                    && userLatitude != 0
                    && userLongitude != 0)
            {
                //Добавляем маркер с текущим местоположением
                q5.f_2 markerOptions = new q5.f_2();
                markerOptions.b = new LatLng(userLatitude, userLongitude);
                markerOptions.e = getMarkerForUserPosition();
                markerOptions.f = 0.5f;
                markerOptions.g = 0;
                userMarker = map.e(markerOptions);
            }
            else if (userMarker != null)
            {
                // Только обновляем его положение
                LatLng latLng = new LatLng(userLatitude, userLongitude);
                try
                {
                    bb_2 markerDelegate = (m5.a_2) userMarker.a;
                    Parcel parcel = markerDelegate.p2();
                    m5.d_2.b(parcel, latLng);
                    markerDelegate.Y3(parcel, 3);
                }
                catch (RemoteException e)
                {
                    throw new v_2(e);
                }
            }

            shownCams.size();
            activeCamsSnapshot.size();
            shownAmbushHeat.size();
            shownBumps.size();
            return;
        }

        // The overview mode rebuilds on every call: user and cluster markers are removed,
        // clusterItems is reloaded, and no user marker is added back in this mode.
        if (clusterMarker != null)
        {
            try
            {
                bb_2 markerDelegate = (m5.a_2) clusterMarker.a;
                markerDelegate.Y3(markerDelegate.p2(), 1);
            }
            catch (RemoteException e)
            {
                throw new v_2(e);
            }
            clusterMarker = null;
        }
        if (userMarker != null)
        {
            try
            {
                bb_2 markerDelegate = (m5.a_2) userMarker.a;
                markerDelegate.Y3(markerDelegate.p2(), 1);
            }
            catch (RemoteException e)
            {
                throw new v_2(e);
            }
            userMarker = null;
        }
        map.k();
        clusterItems.clear();

        // Load the cameras around the map center
        clusterItems.addAll(dataBase.getCamerasNear(centerLatitude, centerLongitude, searchRadius, -3, false));
        clusterItems.size();

        // Fewer than 250 cameras get individual markers tagged with their ids. 250 or more
        // collapse into one untagged marker whose label is the count, e.g. 300 cameras give one
        // marker labelled "300".
        if (clusterItems.size() < 250)
        {
            for (Camera item : clusterItems)
            {
                q5.f_2 markerOptions = new q5.f_2();
                markerOptions.b = new LatLng(item.getLatitude(), item.getLongitude());
                short uid = item.getType();
                int resId = CameraTypes.getDrawableId(getContext(), uid);
                markerOptions.e = getMarkerIcon(resId);
                markerOptions.f = 0.5f;
                markerOptions.g = 0.5f;
                e_2 mapMarker = map.e(markerOptions);
                Objects.requireNonNull(mapMarker).b(item.getId());
            }
        }
        else
        {
            // Add a single (cluster) marker for all at the central position
            q5.f_2 markerOptions = new q5.f_2();
            markerOptions.b = new LatLng(centerLatitude, centerLongitude);
            int itemsSize = clusterItems.size();
            View view = layoutInflater.inflate(R.layout.map_marker_cluster, this, false);
            TextView markerIcon = view.findViewById(R.id.cluster_size);
            markerIcon.setText(String.valueOf(itemsSize));
            markerOptions.e = toMarkerBitmap(view);
            markerOptions.f = 0.5f;
            markerOptions.g = 0.5f;
            clusterMarker = map.e(markerOptions);
        }
    }

    /**
     * The argument must not be null, since it is unboxed. The flag changes only when both
     * overspeed views exist, so a call made before they are set has no effect until it is
     * repeated.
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
     * Order-independent sum of id + type over the drawn active objects. E.g. ids 10 and 20 with
     * types 1 and 2 give 33.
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
     * Mean of horizontal and vertical dpi relative to 420, computed once. E.g. 480 × 480 dpi gives
     * about 1.143, and 420 dpi gives 1.0.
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
        measuredWidth = MeasureSpec.getSize(wMeas);
        measuredHeight = MeasureSpec.getSize(hMeas);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
