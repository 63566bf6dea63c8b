/*
 * Tests trip recording end to end: MainService and RadarController record a trip from simulated
 * GPS fixes, and TripStorage writes trips to a file that load reads back. TripsListActivity lists
 * them in a RecyclerView, and TripActivity shows one chosen by its tripId extra. Before each test
 * a SpeedServer is started and set as the server address, and the stored trips are cleared; the
 * server is stopped after the test. The clearing is needed because RadarController.INSTANCE and
 * CameraDatabase.INSTANCE are shared between methods. Tests either drive the service or set
 * RadarController.trip and call saveTrip directly. The map test hands reflection proxies to the
 * Maps classes so that TripActivity can place markers.
 */
package air.StrelkaSD.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainService;
import air.StrelkaSD.TripActivity;
import air.StrelkaSD.TripsListActivity;
import air.StrelkaSD.WebViewActivity;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.TripStorage;
import model.CamDetectedEvent;
import model.Camera;
import model.Trip;
import radar.RadarController;
import server.SpeedServer;

/** Trips: a trip is recorded while the radar runs, kept in trips.json, listed and opened. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {
    private SpeedServer server;

    @Before
    public void setUp() throws Exception {
        // Built with port 0, and url() is read after start, so the address used is the one the
        // running server reports.
        server = new SpeedServer(0).start();
        AppSettings.getInstance().setServerAddress(server.url());
        // The trips file outlives a test method, so it is emptied and saved before each test.
        TripStorage storage = stored();
        storage.trips.clear();
        storage.save();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static TripStorage stored() {
        // A new TripStorage reads the file, so every call sees what was last saved rather than an
        // in-memory list.
        TripStorage storage = new TripStorage();
        storage.load();
        return storage;
    }

    /**
     * Speed is in m/s and accuracy 5 m; both clocks a Location carries are stamped with the moment
     * the fix is made.
     */
    private static Location fix(double lat, double lng, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setSpeed(speed);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** A trip with a start date and an id unlike the previous one (ids are creation times in ms). */
    private static Trip newTrip(long previousId) {
        Trip trip;
        // Two Trips built in the same millisecond share an id, so the loop repeats until the clock
        // has moved past the previous one.
        do {
            trip = new Trip();
        } while (trip.getId() == previousId);
        trip.setStartDate(new java.util.Date());
        return trip;
    }

    private static RecyclerView laidOut(TripsListActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.trips_recycler_view);
        // Measured and laid out in a 1000 by 2000 box so view holders are bound and
        // findViewHolderForAdapterPosition can return them.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler;
    }

    @Test
    public void drivenTripIsSavedListedAndOpens() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // startCommand(0, 1) passes flags 0 and start id 1; starting the service turns the radar
        // on.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        assertTrue(RadarController.INSTANCE.radarEnabled);

        // Two fixes about 220 m apart at 15 m/s, 2 s apart: the trip gets that distance.
        shadowOf(locationManager).simulateLocation(fix(55.7500, 37.6100, 15f));
        // Two seconds of looper time pass between the fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(locationManager).simulateLocation(fix(55.7520, 37.6100, 15f));
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the service ends the trip, so it is saved with an end date.
        service.destroy();

        TripStorage storage = stored();
        assertEquals(1, storage.trips.size());
        Trip trip = storage.trips.get(0);
        // 0.002° of latitude is about 0.002 × 111 km ≈ 222 m, which clears the 200 m bound.
        assertTrue(trip.getDistance() > 200);
        assertNotNull(trip.getEndDate());

        TripsListActivity list = Robolectric.buildActivity(TripsListActivity.class).setup().get();
        RecyclerView recycler = laidOut(list);
        // One trip gives two adapter items: position 0 is a header whose empty-history text is
        // hidden here, and position 1 is the trip.
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals(View.GONE, recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stats_empty_history).getVisibility());
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(TripActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the intent the list started, so it carries whatever extra the list set to
        // name the trip.
        TripActivity tripActivity = Robolectric.buildActivity(TripActivity.class, opened).setup().get();
        assertFalse(tripActivity.isFinishing());
        assertEquals(trip.getId(), tripActivity.trip.getId());
        // No camera was passed during the drive, so the detected count ends in ": 0".
        assertTrue(((TextView) tripActivity.findViewById(R.id.item_trip_cams_detected_text)).getText().toString().endsWith(": 0"));
    }

    @Test
    public void aTripThatDidNotMoveIsNotSaved() {
        RadarController radar = RadarController.INSTANCE;
        // Turning the radar on and straight off leaves a trip with no distance, and that trip is
        // not written.
        radar.setRadarActive(true);
        radar.setRadarActive(false);
        assertEquals(0, stored().trips.size());
    }

    @Test
    public void atMostFifteenTripsAreKeptNewestFirstAndAResaveReplaces() {
        RadarController radar = RadarController.INSTANCE;
        List<Long> ids = new ArrayList<>();
        long last = 0;
        // Sixteen saves with distinct ids, one more than the fifteen that are kept.
        for (int i = 0; i < 16; i++) {
            radar.trip = newTrip(last);
            last = radar.trip.getId();
            ids.add(last);
            radar.saveTrip();
        }
        // Saving the last trip again with distance 500 replaces its entry instead of adding a new
        // one, so the count stays 15.
        radar.trip.distance = 500;
        radar.saveTrip();

        TripStorage storage = stored();
        assertEquals(15, storage.trips.size());
        // Newest first: the last trip saved sits at index 0 and carries the new distance.
        assertEquals((long) ids.get(15), storage.trips.get(0).getId());
        assertEquals(500, storage.trips.get(0).getDistance());
        // The oldest trip (the first saved) was dropped.
        assertEquals((long) ids.get(1), storage.trips.get(14).getId());
    }

    @Test
    public void clearEmptiesTheListAndTheFile() {
        RadarController radar = RadarController.INSTANCE;
        radar.trip = newTrip(0);
        radar.saveTrip();

        TripsListActivity list = Robolectric.buildActivity(TripsListActivity.class).setup().get();
        // The menu callbacks are called by hand on a RoboMenu, since nothing drives them here;
        // clear is enabled while a trip exists.
        Menu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        list.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.clear_trips).isEnabled());

        // Clearing empties the stored file as well as the shown list.
        assertTrue(list.onOptionsItemSelected(new RoboMenuItem(R.id.clear_trips)));
        assertEquals(0, stored().trips.size());
        RecyclerView recycler = laidOut(list);
        // With no trips only the header item remains, and it now shows the empty-history text.
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stats_empty_history).getVisibility());
        // Preparing the menu again disables clear once the list is empty.
        list.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.clear_trips).isEnabled());
    }

    @Test
    public void unknownTripIdClosesTheScreen() {
        // setUp left storage empty, so no trip has id 42 and TripActivity finishes at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripActivity.class).putExtra("tripId", 42L);
        assertTrue(Robolectric.buildActivity(TripActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * A stand-in for the map's remote side: every call answers a default, interfaces answer
     * another such proxy, and a void call with one IObjectWrapper (a marker's setTag) is what a
     * later IObjectWrapper getter returns. MarkerOptions handed in and the markers' remote sides
     * handed out are collected.
     */
    private static Object remote(Class<?> type, List<Object> markers) {
        // A one-slot array, because the lambda cannot assign a local; it keeps the last wrapper
        // passed to a one-argument void call, so a getter on the same proxy returns that wrapper.
        Object[] held = {null};
        return Proxy.newProxyInstance(TripsTest.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            // Options are recorded before the marker's own proxy is returned below, so markers
            // alternates options, marker, options, marker.
            if (args != null && args.length == 1 && args[0] instanceof MarkerOptions) markers.add(args[0]);
            if (args != null && args.length == 1 && args[0] instanceof IObjectWrapper && r == void.class) held[0] = args[0];
            // A getter with nothing stored answers a wrapper of null.
            if (r == IObjectWrapper.class) return held[0] != null ? held[0] : ObjectWrapper.wrap(null);
            // equals is true only when the argument is this proxy; every other boolean call
            // answers false.
            if (r == boolean.class) return method.getName().equals("equals") && args[0] == proxy;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == String.class) return "";
            // This return type, later passed to Marker's constructor, gets a new proxy per call,
            // and that proxy is also recorded in markers.
            if (r == com.google.android.gms.internal.maps.zzah.class) {
                Object marker = remote(r, markers);
                markers.add(marker);
                return marker;
            }
            // Any other interface gets a fresh proxy, so chained calls never meet null.
            if (r.isInterface()) return remote(r, markers);
            // Other object return types answer null.
            return null;
        });
    }

    @Test
    public void tripMarkersSelectAndOpenTheObjectOnTheWebMap() {
        // Camera 777 is added to userCams so the event at it finds a known camera; finally removes
        // it because CameraDatabase.INSTANCE is shared.
        Camera camera = new Camera();
        camera.setId(777);
        camera.setType(1);
        camera.setLatitude(55.76);
        camera.setLongitude(37.62);
        CameraDatabase.INSTANCE.userCams.add(camera);
        try {
            Trip trip = newTrip(0);
            // Two events: one for camera 777 and one for 778, which userCams does not hold;
            // exactly one of them must count as over-speeding.
            trip.addCamEvent(new CamDetectedEvent(55.76, 37.62, 25f, 16.7f, 777));
            trip.addCamEvent(new CamDetectedEvent(55.77, 37.63, 10f, 0f, 778));
            RadarController.INSTANCE.trip = trip;
            RadarController.INSTANCE.saveTrip();

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripActivity.class).putExtra("tripId", trip.getId());
            TripActivity activity = Robolectric.buildActivity(TripActivity.class, intent).setup().get();
            assertTrue(((TextView) activity.findViewById(R.id.item_trip_over_speeding_count_text)).getText().toString().endsWith(": 1"));
            View button = activity.findViewById(R.id.btn_open_on_radarbase);
            // The radar-base button stays hidden until a marker that has a tag is selected.
            assertEquals(View.GONE, button.getVisibility());

            List<Object> markers = new ArrayList<>();
            // The factories and the map receive proxies, so every call onMapReady makes reaches
            // them and each added marker is recorded.
            CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) remote(ICameraUpdateFactoryDelegate.class, markers));
            BitmapDescriptorFactory.zza((com.google.android.gms.internal.maps.zzi) remote(com.google.android.gms.internal.maps.zzi.class, markers));
            activity.onMapReady(new GoogleMap((IGoogleMapDelegate) remote(IGoogleMapDelegate.class, markers)));

            // One marker per event; the deleted camera (778) keeps the default icon and gets no tag.
            assertEquals(4, markers.size());
            MarkerOptions known = (MarkerOptions) markers.get(0);
            assertTrue(known.getTitle().endsWith(": 777"));
            assertNotNull(known.getIcon());
            // The options for camera 778 carry no icon.
            assertNull(((MarkerOptions) markers.get(2)).getIcon());

            // The marker for 778 has no tag, so clicking it keeps the button hidden.
            activity.onMarkerClick(new Marker((com.google.android.gms.internal.maps.zzah) markers.get(3)));
            assertEquals(View.GONE, button.getVisibility());
            // The marker for 777 reads back the tag stored in held, so the button shows.
            activity.onMarkerClick(new Marker((com.google.android.gms.internal.maps.zzah) markers.get(1)));
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The page is url_radar_base followed by "object/" and the camera id, 777 here.
            assertEquals(activity.getString(R.string.url_radar_base) + "object/777", web.getStringExtra("url"));

            // A click on the map clears the selection and hides the button again.
            activity.onMapClick(new LatLng(0, 0));
            assertEquals(View.GONE, button.getVisibility());
        } finally {
            // Runs even when an assertion fails, so later tests do not see camera 777.
            CameraDatabase.INSTANCE.userCams.remove(camera);
        }
    }
}
