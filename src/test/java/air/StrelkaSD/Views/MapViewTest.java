/*
 * Checks map mode by standing in for the Maps SDK with dynamic proxies. fake() answers every
 * delegate interface, records each MarkerOptions passed in and returns a fresh marker delegate,
 * and it reads target and corner to build the camera position and visible region. setUp installs
 * fakes in the SDK's static factories, and mapMode() builds MainActivity and hands MapView a
 * GoogleMap over a fake. Tests then write cameras, start the radar and may drive; they look up
 * added markers by latitude, or move target and corner and call onCameraIdle to see what MapView
 * adds for that view.
 */
package air.StrelkaSD.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import air.StrelkaSD.CarAuto.TestRoad;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.WebViewActivity;
import air.StrelkaSD.radar.RadarTrackTest;
import server.SpeedServer;

/**
 * Map mode: MainActivity sets MapView up over the map fragment; the Maps SDK never answers under Robolectric,
 * so the test hands MapView's own onMapReady a GoogleMap over a recording delegate and reads the markers it adds.
 */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    private SpeedServer server;
    /** Markers the map was asked to add, with their delegates (which keep the tag the app sets). */
    private final List<MarkerOptions> added = new ArrayList<>();
    /**
     * Filled in step with added, so index i in both lists is the same marker; markerAt relies on
     * that.
     */
    private final List<zzah> markers = new ArrayList<>();
    /** Where the fake map says the user looks: centre and far-left corner. */
    private LatLng target = new LatLng(TestRoad.LAT, TestRoad.LON), corner = target;
    private ServiceController<MainService> service;

    /** A recording stand-in of a Maps SDK interface: values for what MapView reads, inert otherwise. */
    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type) {
        // Each fake has one tag slot. A one-argument call with an IObjectWrapper stores it, and
        // any method returning IObjectWrapper hands it back, so a tag that was set reads back
        // unchanged.
        Object[] tag = {ObjectWrapper.wrap(new Object())};
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            // Any one-argument call taking MarkerOptions counts as adding a marker: its options
            // are recorded and a fresh fake marker delegate is returned.
            if (args != null && args.length == 1 && args[0] instanceof MarkerOptions) {
                added.add((MarkerOptions) args[0]);
                zzah marker = fake(zzah.class);
                markers.add(marker);
                return marker;
            }
            if (args != null && args.length == 1 && args[0] instanceof IObjectWrapper) tag[0] = args[0];
            if (r == IObjectWrapper.class) return tag[0];
            // Camera position and visible region are built from target and corner at call time, so
            // changing those fields between calls changes what MapView reads.
            if (r == CameraPosition.class) return new CameraPosition(target, 14, 0, 0);
            if (r == VisibleRegion.class) return new VisibleRegion(corner, corner, corner, corner, new LatLngBounds(corner, corner));
            // Primitive return types need a non-null value, because a proxy that returns null for
            // a primitive return type throws NullPointerException.
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == long.class) return 0L;
            // Other interfaces come back as further fakes, built recursively; android.os
            // interfaces and all class types get null.
            if (r.isInterface() && !r.getName().startsWith("android.os")) return fake(r);
            return null;
        });
    }

    @Before
    public void setUp() throws Exception {
        server = TestRoad.startServer();
        // Installs fakes as the delegates of CameraUpdateFactory and BitmapDescriptorFactory,
        // whose static methods MapView calls without the SDK ever setting them up.
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(fake(zzi.class));
        // Stored before any activity is built; mapMode() then asserts that the map was
        // initialized.
        RuntimeEnvironment.getApplication().getSharedPreferences("main_activity", 0).edit().putInt("uiMode", 3).commit();
        AppSettings.getInstance().onBoardingCompleted = true;
    }

    @After
    public void tearDown() {
        server.stop();
        TestRoad.stopRadar(service);
    }

    /** MainActivity in map mode on a device with Play services and Google Maps, its map handed to MapView. */
    private MainActivity mapMode() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Set between create() and start(), so the later lifecycle steps see Google Maps as
        // installed.
        controller.get().googleMapsInstalled = true;
        MainActivity main = controller.start().resume().visible().get();
        assertTrue(main.mapView.getIsMapInit());
        assertNotNull(main.mapView.mapFragment);
        // The GoogleMap wraps a fake delegate, so every marker MapView adds through it lands in
        // added and markers.
        main.mapView.onMapReady(new GoogleMap(fake(IGoogleMapDelegate.class)));
        return main;
    }

    private Marker markerAt(double lat) {
        for (int i = 0; i < added.size(); i++)
            if (Math.abs(added.get(i).getPosition().latitude - lat) < 1e-6) return new Marker(markers.get(i));
        return null;
    }

    @Test
    public void mapModeShowsCamerasTheActiveCameraAndTheUserAndATapOpensTheCamerasPage() throws Exception {
        // Camera 801 at 450 m with a limit of 60, and camera 802 at 1000 m with none.
        TestRoad.writeDatabase(TestRoad.cam(801, 1, 450, 60), TestRoad.cam(802, 2, 1000, 0));
        service = TestRoad.startRadar();
        // The drive ends at 100 m, so the 450 m camera is ahead of the user when the map opens.
        TestRoad.drive(0, 100);
        MainActivity main = mapMode();

        assertNotNull(markerAt(TestRoad.LAT + 450 / TestRoad.M));
        Marker camera = markerAt(TestRoad.LAT + 1000 / TestRoad.M);
        assertNotNull(camera);
        assertNotNull(main.mapView.userMarker);
        // Three markers in all: the two cameras found above and the user marker.
        assertEquals(3, added.size());

        main.mapView.onMarkerClick(camera);
        Intent page = shadowOf(main).getNextStartedActivity();
        // Skips other started activities; a null page fails the assertion below.
        while (page != null && !WebViewActivity.class.getName().equals(page.getComponent().getClassName()))
            page = shadowOf(main).getNextStartedActivity();
        // The page's URL ends with the tapped camera's id, 802.
        assertTrue(page.getStringExtra("url").endsWith("object/802"));

        RadarTrackTest.assertControlsShown(main);
        TestRoad.drive(200, 200);
        assertTrue(main.likeButton.isShown());
    }

    @Test
    public void lookingAroundShowsTheCamerasThereOneByOneAndGroupsMoreThan250IntoOneCountedMarker() throws Exception {
        // 300 cameras placed 20 m apart, from 0 to 5980 m north.
        String[] grid = new String[300];
        for (int i = 0; i < 300; i++) grid[i] = TestRoad.cam(9000 + i, 1, 20 * i, 0);
        TestRoad.writeDatabase(grid);
        service = TestRoad.startRadar();
        MainActivity main = mapMode();
        RadarTrackTest.assertControlsShown(main);

        // The user drags the map and lets it rest on a stretch of 1 km: 50 cameras, one marker each.
        main.mapView.onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
        // The fake puts all four corners and the bounds at this point, 1010 m north of the centre;
        // the cameras at 0 to 1000 m are those within that distance.
        corner = new LatLng(TestRoad.LAT + 1010 / TestRoad.M, TestRoad.LON);
        added.clear();
        main.mapView.onCameraIdle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51, added.size());

        // Zoomed out over the whole road: 300 cameras become one marker at the centre labelled 300.
        target = new LatLng(TestRoad.LAT + 3000 / TestRoad.M, TestRoad.LON);
        // The centre is at 3000 m and the corner 100 m south of the start, 3100 m apart. That is
        // more than the 2980 m from the centre to the last camera at 5980 m, so every camera lies
        // within it.
        corner = new LatLng(TestRoad.LAT - 100 / TestRoad.M, TestRoad.LON);
        added.clear();
        main.mapView.onCameraIdle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, added.size());
        // The single marker sits exactly on the target the fake camera position reports.
        assertEquals(target, added.get(0).getPosition());
        assertNotNull(main.mapView.clusterMarker);
    }
}
