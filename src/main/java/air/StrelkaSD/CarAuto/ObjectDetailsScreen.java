/*
 * Shows one camera in a single-row pane. The row title is the label for the camera's type, and the
 * image is the drawable for that type. The text joins the distance from the radar's current GPS
 * fix with the speed and direction type. Back and navigate actions sit under the row, both handled
 * by ScreenActionListener, and the header also carries the standard back action. The camera is
 * fixed at construction, but the distance is recomputed on each template build from
 * RadarController's GPS state.
 */
package air.StrelkaSD.CarAuto;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.Pane;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.car.actions.ScreenActionListener;
import app.camera.CameraTypes;
import app.holder.GeoUtils;

import model.Camera;

import radar.RadarController;

public class ObjectDetailsScreen extends Screen implements DefaultLifecycleObserver {
    public final RadarController radar;
    public final AppSettings settings;
    public final Camera radarObject;

    public ObjectDetailsScreen(CarContext context, Camera object) {
        super(context);
        getLifecycle().addObserver(this);

        this.radar = RadarController.INSTANCE;
        this.settings = AppSettings.getInstance();
        this.radarObject = object;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {}

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {}

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {}

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {}

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {}

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {}


    @Override
    public @NonNull
    Template onGetTemplate() {
        CarContext context = getCarContext();
        ScreenManager screenManager = context.getCarService(ScreenManager.class);

        Pane.Builder paneBuilder = new Pane.Builder();
        Row.Builder rowBuilder = new Row.Builder();

        rowBuilder.setTitle(CameraTypes.getLabel(context, radarObject.getType()));

        /** Скорость объекта **/
        String subTitle = "";
        // Only the first entry of the speed array for the current vehicle mode is shown, and zero
        // there means the speed part is left out. A units value of 1 picks the kph string and any
        // other value picks mph; the int cast drops any fraction, so 60.9 shows as 60.
        if (radarObject.getSpeeds(settings.getVehicleMode())[0] != 0) {
            String unit = context.getString(radarObject.getUnits() == 1 ? R.string.kph :R.string.mph);
            subTitle += (", " + (int) radarObject.getSpeeds(settings.getVehicleMode())[0] + " " + unit);
        }

        // Only direction codes 3 and 4 add text; every other code adds nothing.
        // The codes are the camera's direction type (dir_type_N), not its heading in degrees.
        if(radarObject.getDirType() == 3) {
            subTitle = subTitle + ", " + context.getString(R.string.dir_type_3);
        }

        if(radarObject.getDirType() == 4) {
            subTitle = subTitle + ", " + context.getString(R.string.dir_type_4);
        }

        /** Расстояние до объекта **/
        subTitle = GeoUtils.distance(radar.gpsState.lat,
                        radar.gpsState.lon,
                        radarObject.getLatitude(),
                        radarObject.getLongitude()) +
                        " " + context.getString(R.string.meters_short) + subTitle;

        // The distance has been put in front by now, so with 120 and a 60 kph speed the text reads
        // "120 <meters_short>, 60 <kph>", followed by any direction text.
        rowBuilder.addText(subTitle);

        CarIcon carIcon;

        // Below API 23 (M) the generic alert icon replaces the drawable for the type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IconCompat compatIcon = IconCompat
                    .createWithResource(context, CameraTypes.getDrawableId(context, radarObject.getType()));
            carIcon = new CarIcon.Builder(compatIcon).build();
        } else {
            carIcon = CarIcon.ALERT;
        }

        rowBuilder.setImage(carIcon, Row.IMAGE_TYPE_LARGE);

        paneBuilder.addRow(rowBuilder.build());

        // Создаем кнопку назад
        Action.Builder actionBuilder = new Action.Builder();
        // The back button's listener receives the ScreenManager together with code 0.
        actionBuilder
                .setTitle(context.getString(R.string.btn_back))
                .setBackgroundColor(CarColor.GREEN)
                .setOnClickListener(new ScreenActionListener(0, screenManager));

        paneBuilder.addAction(actionBuilder.build());

        // Создаем кнопку навигация
        Action.Builder actionBuilderNav = new Action.Builder();
        // The navigate button's listener receives this screen instead of the ScreenManager,
        // together with code 1.
        actionBuilderNav
                .setTitle(context.getString(R.string.btn_navigate))
                .setOnClickListener(new ScreenActionListener(1, this));

        paneBuilder.addAction(actionBuilderNav.build());

        // The header's Action.BACK is the host's own back control, separate from the green button
        // inside the pane.
        return new PaneTemplate.Builder(paneBuilder.build())
                .setHeaderAction(Action.BACK)
                .build();
    }
}
