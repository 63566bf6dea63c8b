/*
 * Shows one stored trip: its start and end dates, detected-camera count and over-speeding count as
 * text, and each camera-detection event as a marker on a Google map. onCreate finds the trip in
 * TripStorage by the "tripId" extra, fills the texts and requests the map, and onMapReady then
 * builds the markers from the trip's events and the camera database and places the view. A marker
 * click stores that marker's tag, a camera id, in selectedIndex, and a map click resets it to -1.
 * The open button is shown only while that value is non-negative, and the map's position and zoom
 * go through the saved state so a recreated screen reopens on the same view.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Statistics.TripStorage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ui.BaseActivity;

import app.ads.MultiTypeAdapter;
import app.ads.NextButtonClickListener;


import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import graphics.BitmapUtils;

import app.camera.CameraTypes;

import java.util.ArrayList;
import java.util.Objects;

import mapmodel.CustomInfoWindow;

import model.CamDetectedEvent;
import model.Camera;
import model.Trip;

import resources.ResourceUtils;

public class TripActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    public final CameraDatabase database = CameraDatabase.INSTANCE;

    public GoogleMap map;
    /**
     * Null only until onCreate has found the trip; onCreate finishes before any map or view work
     * when no valid trip is found.
     */
    public Trip trip;
    public long tripId;
    /**
     * Saved map position and zoom, all null unless the saved state held them; onMapReady uses them
     * only when all three are set.
     */
    public Double mapLat = null;
    public Double mapLon = null;
    public Float mapZoom = null;

    public TextView startText;
    public TextView endText;
    public TextView camsDetectedText;
    public TextView overSpeedingCountText;
    public Button openOnRadarbaseButton;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the camera id taken from the clicked marker's tag, not a list position; -1 means
     * nothing is selected.
     */
    public int selectedIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);
        Objects.requireNonNull(getActionBarHost()).setTitle(getResources().getString(R.string.trip_history));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        Intent intent = getIntent();
        // A missing extra reads as 0, which then only matches a stored trip whose id is 0.
        tripId = intent.getLongExtra("tripId", 0L);
        TripStorage tripStorage = new TripStorage();
        Trip foundTrip = null;
        if (!tripStorage.loaded)
            tripStorage.load();
        // Linear search that keeps the first trip with a matching id; later duplicates are
        // ignored.
        for (Trip trip : tripStorage.trips) {
            if (trip.getId() == tripId) {
                foundTrip = trip;
                break;
            }
        }
        trip = foundTrip;
        // Both dates are written into the header texts below, so a trip missing either one is
        // rejected here along with a missing trip.
        if (trip == null || trip.getStartDate() == null || trip.getEndDate() == null) {
            Log.e("HUD_Speed", "TripActivity: trip = null or invalid, abort creation of TripActivity");
            finish();
            return;
        }
        // If the map was not ready when state was saved, these keys are absent: they would read
        // back as 0.0 and 0f and move the camera to (0, 0) at zoom 0, so they are read only when
        // present and the fields otherwise stay null.
        if (savedInstanceState != null && savedInstanceState.containsKey("map_lat")) {
            mapLat = savedInstanceState.getDouble("map_lat");
            mapLon = savedInstanceState.getDouble("map_lon");
            mapZoom = savedInstanceState.getFloat("map_zoom");
        }

        startText = findViewById(R.id.item_trip_start_text);
        endText = findViewById(R.id.item_trip_end_text);
        this.camsDetectedText = findViewById(R.id.item_trip_cams_detected_text);
        overSpeedingCountText = findViewById(R.id.item_trip_over_speeding_count_text);
        this.openOnRadarbaseButton = findViewById(R.id.btn_open_on_radarbase);

        startText.setText(getString(R.string.trip_start_date) + ": " + trip.getStartDate());
        endText.setText(getString(R.string.trip_end_date) + ": " + trip.getEndDate());
        this.camsDetectedText.setText(getString(R.string.trip_cams_detected) + ": " + trip.getCamsDetected());
        overSpeedingCountText.setText(getString(R.string.trip_over_speeding_count) + ": " + trip.getOverSpeedingCount());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(
                R.id.map);
        // Requests the map: directly if the fragment's delegate exists, otherwise once it is created
        mapFragment.getMapAsync(this);
        // selectedIndex is still -1 here, so the button starts hidden until a marker with a tag is
        // clicked.
        updateButtonVisibility();
        this.openOnRadarbaseButton.setOnClickListener(new NextButtonClickListener(2, this));
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        this.map = map;
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        CustomInfoWindow customInfoWindow = CustomInfoWindow.create(this);
        this.map.setInfoWindowAdapter(customInfoWindow);
        // Both start at the origin; with no events they stay there, and otherwise lastPosition
        // ends as the last event's location.
        LatLng position = new LatLng(0, 0);
        LatLng lastPosition = new LatLng(0, 0);

        ArrayList<CamDetectedEvent> camDetectedEvents = trip.getEvents();
        // With no events the view stays at the origin at the default zoom, and neither the saved
        // position nor the info window listener is applied.
        if (camDetectedEvents.size() == 0) {
            // Builds a camera update for the origin through the update factory and moves the camera there
            map.moveCamera(CameraUpdateFactory.newLatLng(position));
        } else {
            for (CamDetectedEvent event : camDetectedEvents) {
                position = new LatLng(event.getLatitude(), event.getLongitude());
                lastPosition = position;
                String title = getString(R.string.trip_object_id) + ": "  + event.getCameraId();
                String snippet;
                // A null result means the camera is no longer in the database; that event gets a
                // plain marker whose snippet says it was deleted.
                Camera camera = database.getCamById(event.getCameraId());
                if(camera == null){
                    snippet = getString(R.string.trip_event_cams_deleted);
                } else {
                    snippet = CameraTypes.getLabel(this, camera.getType()) + "\n";
                    // A camera speed of 0 means the camera has no speed limit, so the snippet says
                    // there is no speed control instead of giving a limit.
                    if(event.getCamSpeed() != 0) {
                        snippet += getString(R.string.trip_event_cam_speed) + ": "
                                + BitmapUtils.formatSpeed(event.getCamSpeed()) + " км/ч" + "\n";
                    } else {
                        snippet += getString(R.string.trip_event_cam_no_speed_control) + "\n";
                    }
                    snippet += getString(R.string.trip_event_user_speed) + ": "
                            + BitmapUtils.formatSpeed(event.getUserSpeed()) + " км/ч";

                }
                if(camera != null){
                    // A negative event id is looked up with getIdChange, and the title shows the
                    // returned id unless it is -1.
                    if(event.getCameraId() < 0){
                        int listCameraId =  database.getIdChange(event.getCameraId());
                        if(listCameraId != -1){
                            title = getString(R.string.trip_object_id) + ": "  + listCameraId;
                        }
                    }
                    int width = 65;
                    int height = 65;
                    // Markers are 65 px, or 95 px when the user broke a limit: with camera speed
                    // 60, tolerance 20 and user speed 85, 85 > 80 gives 95; at 80 it stays 65. A
                    // camera speed of 0 never enlarges.
                    if(event.getCamSpeed() != 0){
                        if(event.getUserSpeed() > event.getCamSpeed() + trip.getSpeedTolerance()) {
                            width = 95;
                            height = 95;
                        }
                    }
                    Bitmap labelBitmap = BitmapUtils.toBitmap(ResourceUtils.getDrawable(this,
                            CameraTypes.getDrawableId(this, camera.getType())));
                    labelBitmap = Bitmap.createScaledBitmap(labelBitmap, width, height, false);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(labelBitmap);
                    MarkerOptions markerSettings = new MarkerOptions();
                    markerSettings.position(position);
                    markerSettings.title(title);
                    markerSettings.icon(bitmapDescriptor);
                    markerSettings.snippet(snippet);
                    markerSettings.draggable(false);
                    Marker marker = map.addMarker(markerSettings);
                    if(marker != null) {
                        // The tag lets onMarkerClick recover the camera id; markers in the
                        // deleted-camera branch get no tag and so never show the button.
                        marker.setTag(camera.getId());
                    }
                } else {
                    MarkerOptions markerSettings = new MarkerOptions();
                    markerSettings.position(position);
                    markerSettings.title(title);
                    map.addMarker(markerSettings);
                }
            }
            // A restored view wins over the default, which centres on the last event at zoom 12.
            if(mapLat != null && mapLon != null && mapZoom != null) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mapLat, mapLon), mapZoom));
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastPosition, 12));
            }

            // Registers the info window click listener with the map delegate
            MultiTypeAdapter infoWindowClickListener = new MultiTypeAdapter(3, this);
            map.setOnInfoWindowClickListener(infoWindowClickListener);
        }

    }

    @Override
    public final void onMapClick(LatLng point) {
        // A click on empty map clears the selection and hides the button.
        selectedIndex = -1;
        updateButtonVisibility();
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Untagged markers give -1. Returning false keeps the map's default behaviour of centring
        // on the marker and opening its info window.
        selectedIndex = (marker.getTag() != null) ? (int) marker.getTag() : -1;
        updateButtonVisibility();
        return false;
    }

    public final void updateButtonVisibility() {
        if (selectedIndex < 0) {
            openOnRadarbaseButton.setVisibility(View.GONE);
        } else {
            openOnRadarbaseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            // The keys are written only once the map exists, which is why onCreate checks for
            // "map_lat" before reading them back.
            double mapLat = map.getCameraPosition().target.latitude;
            double mapLong = map.getCameraPosition().target.longitude;
            float mapZoom = map.getCameraPosition().zoom;
            outState.putDouble("map_lat", mapLat);
            outState.putDouble("map_lon", mapLong);
            outState.putFloat("map_zoom", mapZoom);
        }
        super.onSaveInstanceState(outState);
    }
}
