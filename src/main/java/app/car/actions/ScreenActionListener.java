package app.car.actions;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CarAuto.ObjectDetailsScreen;
import air.StrelkaSD.CarAuto.RadarNotActiveScreen;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;

import android.content.Intent;
import android.net.Uri;

import androidx.car.app.AppManager;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.HostDispatcher;
import androidx.car.app.HostException;
import androidx.car.app.b0_2;
import androidx.car.app.b_2;
import androidx.car.app.c_2;
import androidx.car.app.g_2;
import androidx.car.app.model.OnClickListener;
import androidx.car.app.utils.RemoteUtils;

import compat.ColorCompat;

import data.Camera;

import java.util.Objects;

/**
 * Handles three screen actions, and actionType picks which one runs. target must be the type that
 * action casts to, otherwise onClick throws ClassCastException.
 */
public final class ScreenActionListener implements OnClickListener {

    public final int actionType;
    public final Object target;

    public ScreenActionListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick() {
        switch (actionType) {

            case 0:
                ((b0_2) target).a();
                break;

            case 1:
                // Opens the object's location in a navigation app; shows a toast if that fails.
                ObjectDetailsScreen screen = (ObjectDetailsScreen) target;

                CarContext carContext = screen.b;
                Camera camera = screen.camera;

                // The geo URI joins the coordinates with a comma. For example, latitude 55.75 and
                // longitude 37.61 give "geo:55.75,37.61".
                Intent intent = new Intent("androidx.car.app.action.NAVIGATE", Uri.parse("geo:" + camera.getLatitude() + "," + camera.getLongitude()));

                try {
                    b_2 startCarAppCall = new b_2(2, intent);
                    HostDispatcher carDispatcher = carContext.b;
                    RemoteUtils.d("startCarApp", new g_2(carDispatcher, "car", "startCarApp", startCarAppCall));
                } catch (final HostException ex) {
                    String err = carContext.getString(R.string.failure_starting_navigation);

                    CarToast toast = new CarToast(carContext);
                    Objects.requireNonNull(err);
                    toast.e = err;
                    // The duration is stored on the toast first and then read back for the show
                    // call.
                    toast.c = 1;

                    AppManager toastManager = (AppManager) ((CarContext) toast.d).b(AppManager.class);

                    int duration = toast.c;
                    c_2 showToastCall = new c_2(duration, err);
                    HostDispatcher appDispatcher = toastManager.c;
                    RemoteUtils.d("showToast", new g_2(appDispatcher, "app", "showToast", showToastCall));

                }
                break;

            // Any actionType other than 0 or 1 ends up here and starts the service.
            default:
                RadarNotActiveScreen radarNotActiveScreen = (RadarNotActiveScreen) target;

                CarContext serviceContext = radarNotActiveScreen.b;
                Intent serviceIntent = new Intent(serviceContext, MainService.class);
                // This flag tells the service that it was started from the car screen.
                serviceIntent.putExtra("startFromAndroidAuto", true);
                ColorCompat.startService(serviceContext, serviceIntent);

                // This is set as soon as the start request has been issued.
                MainApplication.serviceStarted = true;

                break;

        }
    }
}
