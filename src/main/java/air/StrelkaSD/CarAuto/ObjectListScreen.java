/*
 * Shows up to five nearby cameras on a place-list map anchored at the radar's current GPS
 * position. refreshObjects fills the objects list from the radar's visible cameras. When none are
 * visible and the fix is accurate enough, it falls back to a database radius search. onGetTemplate
 * turns the list into rows with map markers and records a signature and the anchor coordinates.
 * Each LocationEvent refreshes the list and asks the host to invalidate when the position moved,
 * the content changed, GPS was off or the first updates are still pending. The invalidate triggers
 * onGetTemplate again, and EventBus registration follows resume and pause.
 */
package air.StrelkaSD.CarAuto;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AppSettings;

import android.location.Location;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.car.app.AppManager;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.PlaceMarker;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import actions.ObjectClickListener;
import app.car.actions.ScreenSortComparator;
import app.camera.CameraTypes;
import app.holder.GeoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.LocationEvent;

import model.Camera;
import model.GpsState;

import radar.RadarController;

import java.util.ArrayList;
import java.util.Collections;

public class ObjectListScreen extends Screen implements DefaultLifecycleObserver {
    public final RadarController radar;
    public final AppSettings settings;
    public final CameraDatabase radarDatabase;

    public final ArrayList<Camera> objects;

    /**
     * Anchor coordinates from the last template build; location events measure movement from this
     * point.
     */
    public double latitude;
    public double longitude;

    /**
     * Set when the last template was built without GPS_ON status, so the next location event
     * forces a redraw.
     */
    public boolean gpsOff = false;
    /**
     * Counts redraw-eligible events that found a non-empty list, and is reset on resume. Counts 0,
     * 1 and 2 always redraw; with an empty list it stays 0, so every event redraws.
     */
    public int updateCount;

    /**
     * Signature of the list as of the last template build, compared with a fresh one on each
     * location event.
     */
    public int objectsSignature;

    public ObjectListScreen(CarContext context) {
        super(context);
        getLifecycle().addObserver(this);

        this.radar = RadarController.INSTANCE;
        this.settings = AppSettings.getInstance();
        this.radarDatabase = CameraDatabase.INSTANCE;

        this.objects = new ArrayList<>();
        this.updateCount = 0;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {}

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {}

    // Registers and refreshes when the screen comes up.
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().register(this);

        if(!radar.radarEnabled)
            finish();

        updateCount = 0;
        refreshObjects();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {}

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {}

    /**
     * Order-independent sum of id plus type id; an empty list gives 0. Example: (id 3, type 2)
     * and (id 1, type 4) give 5 + 5 = 10.
     */
    public final int computeObjectsSignature() {
        int sum = 0;
        for(Camera object : objects) {
            sum += (object.getId() + object.getType());
        }
        return sum;
    }

    public final void refreshObjects() {
        // Rebuilt from scratch on every call, so rows from a previous refresh never linger.
        objects.clear();
        objects.addAll(radar.getVisibleCams());

        // Fallback only when no camera is visible and gpsAccuracy is below 5.0. The search uses
        // radius 10000 and passes -1.5 when getOnlyHighRank is set, otherwise -3.0.
        if(objects.size() == 0 && radar.gpsAccuracy < 5.0f) {
            objects.addAll(radarDatabase.getCamsInRadius(
                    radar.gpsState.lat,
                    radar.gpsState.lon,
                    10000,
                    settings.getOnlyHighRank() ? -1.5f : -3.0f,
                    settings.getOnlyNonNewbie())
            );

            // Sorted with comparator mode 0 against this screen, then cut down, so 12 results
            // become the five that sort first.
            Collections.sort(objects, new ScreenSortComparator(0, this));
            while (objects.size() > 5) objects.remove(objects.size() - 1);
            objects.trimToSize();
        }

    }

    @Override
    public @NonNull Template onGetTemplate() {
        int size = objects.size();
        CarContext context = getCarContext();
        // Stored before the rows are built, so onRadarUpdateEvent compares against what this build
        // shows.
        objectsSignature = computeObjectsSignature();

        ItemList.Builder listBuilder = new ItemList.Builder();

        // Capped at five here too, because the visible-camera path of refreshObjects does not trim
        // the list.
        for (int i = 0, k = 0; i < objects.size() && i < 5; ++i) {
            Camera camera = objects.get(i);

            // Create the place marker and list item for this camera.
            Location location = new Location("camera");
            location.setLatitude(camera.getLatitude());
            location.setLongitude(camera.getLongitude());

            /** Скорость объекта **/
            String subTitle = "";
            // The text holds only the speed, such as " • 60 kph"; the distance is attached below
            // as a span.
            if (camera.getSpeeds(settings.getVehicleMode())[0] != 0) {
                String unit = context.getString(camera.getUnits() == 1 ? R.string.kph :R.string.mph);
                subTitle = " • " + (int) camera.getSpeeds(settings.getVehicleMode())[0] + " " + unit;
            }

            SpannableString addressWithDistance = new SpannableString(subTitle);
            // The camera's distance in meters is attached as a DistanceSpan over range 0 to 0 at
            // the start of the text. When there is no speed, the text is empty.
            addressWithDistance.setSpan(DistanceSpan.create(
                    Distance.create(GeoUtils.distance(radar.gpsState.lat,
                            radar.gpsState.lon,
                            camera.getLatitude(),
                            camera.getLongitude()), Distance.UNIT_METERS)), 0, 0,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            CarIcon carIcon;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                IconCompat compatIcon = IconCompat
                        .createWithResource(context, CameraTypes.getDrawableId(context, camera.getType()));
                carIcon = new CarIcon.Builder(compatIcon).build();
            } else {
                carIcon = CarIcon.ALERT;
            }

            String label = CameraTypes.getShortLabel(context, camera.getType());
            // Labels longer than 13 characters are cut to 13 plus an ellipsis, so a 20-character
            // label shows as 14 characters.
            if (label.length() > 13) {
                label = String.format("%s…", label.substring(0, 13));
            }

            // Each row carries its camera twice: as the click target (ObjectClickListener, code 0)
            // and as a map place whose marker is the type icon.
            Row row = new Row.Builder()
                    .setOnClickListener(new ObjectClickListener(this, camera, 0))
                    .setBrowsable(true)
                    .setTitle(label)
                    .addText(addressWithDistance)
                    .setMetadata(
                            new Metadata.Builder()
                                    .setPlace(
                                            new Place.Builder(CarLocation.create(location))
                                                    .setMarker(
                                                            new PlaceMarker.Builder()
                                                                    .setIcon(carIcon, PlaceMarker.TYPE_IMAGE)
                                                                    .build())
                                                    .build())
                                    .build())
                    .build();

            listBuilder.addItem(row);
            ++k;
        }

        GpsState gpsState = radar.gpsState;
        // The anchor is the GPS fix itself, so the stored latitude and longitude equal gpsState's
        // values at build time.
        Place anchor = new Place.Builder(CarLocation.create(gpsState.lat, gpsState.lon))
               .build();

        // Remember the current location.
        this.latitude = anchor.getLocation().getLatitude();
        this.longitude = anchor.getLocation().getLongitude();

        // Предупреждение о приближении к камере
        boolean warn = radar.getVisibleCams().size() > 0;

        PlaceListMapTemplate.Builder builder = new PlaceListMapTemplate.Builder();
        builder
                .setTitle(context
                        .getString((warn || (radar.gpsAccuracy) >= 5) ? R.string.objects_nearby_danger : R.string.objects_nearby))
                .setHeaderAction(Action.APP_ICON)
                .setCurrentLocationEnabled(true)
                .setAnchor(anchor);

        // Without GPS_ON the list is withheld and a loading state is returned; setting gpsOff
        // makes the next location event redraw, so the list appears once GPS is back.
        if (!radar.gpsStatus.equals("GPS_ON")) {
            gpsOff = true;
            builder.setLoading(true);
            return builder.build();
        }

        gpsOff = false;
        builder.setItemList(listBuilder.build());
        return builder.build();
    }

    @Subscribe
    public void onRadarUpdateEvent(LocationEvent event) {
        refreshObjects();
        // Movement is measured from the anchor of the last built template to the new fix.
        int distance = GeoUtils.distance(latitude, longitude, event.latitude, event.longitude);
        int previousSignature = objectsSignature;
        // This local shadows the field, so the field keeps the value from the last onGetTemplate,
        // and a changed list keeps triggering until the host rebuilds the template.
        int objectsSignature = computeObjectsSignature();

        boolean signatureChanged = previousSignature != objectsSignature;
        int updates = updateCount;

        // For example, a fix 30 away with the same signature, GPS on and updateCount 3 causes no
        // redraw.
        if(distance > 50 || gpsOff || signatureChanged || updates <= 2) {
            // Invalidation is requested only for a started screen, but the counter below still
            // advances either way.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                AppManager appManager = getCarContext().getCarService(AppManager.class);
                appManager.invalidate();
            }

            updateCount += (objects.size() > 0 ? 1 : 0);
        }
    }
}
