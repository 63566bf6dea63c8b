/*
 * Runs the car-host session for the radar. It picks the first screen from whether the radar is
 * enabled. While resumed, it listens on the default EventBus for radar state changes and pushes
 * the matching screen, or closes the car app when the static finishing flag is set. The static
 * visible flag follows resume and pause, so other code can read it without holding a session.
 */
package air.StrelkaSD.CarAuto;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.RadarStateEvent;

import radar.RadarController;

public final class CarAutoSession extends Session implements DefaultLifecycleObserver {
    public final RadarController radar;
    /**
     * Static, so every session instance shares it; it is true only between onResume and onPause.
     */
    public static boolean visible = false;
    public static boolean finishing = false;

    public CarAutoSession() {
        radar = RadarController.INSTANCE;
        // Observing its own lifecycle is what makes the onResume and onPause callbacks below run.
        getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {}

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {}

    // Subscribes while the session is shown.
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().register(this);
        visible = true;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Pairing this with the register in onResume keeps events, and so screen pushes, from
        // arriving off screen, and avoids registering the same subscriber twice on the next
        // resume.
        EventBus.getDefault().unregister(this);
        visible = false;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {}

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {}

    /** The first screen: the camera list while the radar runs, otherwise the start screen. **/
    @NonNull
    @Override
    public Screen onCreateScreen(@NonNull Intent intent) {
        CarContext context = getCarContext();
        return radar.radarEnabled ? new ObjectListScreen(context) : new RadarNotActiveScreen(context);
    }

    @Subscribe
    public void onRadarActiveStateUpdateEvent(RadarStateEvent event) {
        boolean active = event.active;

        CarContext context = getCarContext();
        ScreenManager screenManager = context.getCarService(ScreenManager.class);

        // Checked on every event: once finishing is set, any state change closes the app.
        // Otherwise a new screen is stacked on top, so repeated events add to the back stack
        // rather than replacing the top screen.
        if(CarAutoSession.finishing) {
            context.finishCarApp();
        } else
            screenManager.push(!active ? new RadarNotActiveScreen(context) : new ObjectListScreen(context));
    }
}
