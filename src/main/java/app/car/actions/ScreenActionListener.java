/*
 * Handles click events from car screens, with actionType choosing what happens to the target
 * object: 0 pops the screen stack, 1 asks the host to navigate to the shown camera's coordinates,
 * and any other value starts the main service in the foreground and sets a shared flag. Each
 * branch casts target without checking it, so the caller must pair each action type with an object
 * of the matching class.
 */
package app.car.actions;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CarAuto.ObjectDetailsScreen;
import air.StrelkaSD.CarAuto.RadarNotActiveScreen;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;

import android.content.Intent;
import android.net.Uri;

import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.HostException;
import androidx.car.app.ScreenManager;
import androidx.car.app.model.OnClickListener;

import androidx.core.content.ContextCompat;

import model.Camera;

import java.util.Objects;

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
                ((ScreenManager) target).pop();
                break;

            case 1:
                // Opens the object's location in a navigation app; shows a toast if that fails.
                ObjectDetailsScreen screen = (ObjectDetailsScreen) target;

                CarContext carContext = screen.getCarContext();
                Camera camera = screen.radarObject;

                // The URI is built by string concatenation, so a camera at latitude 55.75 and
                // longitude 37.62 gives geo:55.75,37.62.
                Intent intent = new Intent(CarContext.ACTION_NAVIGATE, Uri.parse("geo:" + camera.getLatitude() + "," + camera.getLongitude()));

                try {
                    // A HostException from the host is caught, so the click does not crash and the
                    // user sees a long toast instead.
                    carContext.startCarApp(intent);
                } catch (final HostException ex) {
                    String err = carContext.getString(R.string.failure_starting_navigation);

                    Objects.requireNonNull(err);
                    CarToast toast = CarToast.makeText(carContext, err, CarToast.LENGTH_LONG);
                    toast.show();

                }
                break;

            default:
                RadarNotActiveScreen radarNotActiveScreen = (RadarNotActiveScreen) target;

                CarContext serviceContext = radarNotActiveScreen.getCarContext();
                Intent serviceIntent = new Intent(serviceContext, MainService.class);
                // The boolean extra marks this start as coming from the car screen rather than
                // from the phone.
                serviceIntent.putExtra("startFromAndroidAuto", true);
                ContextCompat.startForegroundService(serviceContext, serviceIntent);

                // This static flag is set once the start request has been issued, whatever happens
                // to the service afterwards.
                MainApplication.serviceStarted = true;

                break;

        }
    }
}
