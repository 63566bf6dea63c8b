/*
 * A Runnable that RadarController schedules for its delayed checks. The kind fixed at construction
 * picks the action that runs when it fires. Every action works on the shared controller (its
 * gpsState, GPS status and fix) or on the app's service.
 */
package radar;

import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import events.LocationEvent;

/**
 * RadarController's timed jobs, chosen by kind (the same pattern as the app's other multi-kind
 * runnables). 0 after a database update: posts a LocationEvent with the current position so the
 * screens redraw from the refreshed cameras. 1 GPS lost: no location for 45 s sets GPS_LOW. 2 stop
 * detection: no fix under 60 m for 10 s drops the fix. 3 auto turn-off: the radar has not moved
 * for the auto turn-off timeout while the app is in the background, so the service is stopped.
 */
public final class RadarTask implements Runnable {
    public final RadarController controller;
    public final int kind;

    public RadarTask(RadarController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Reads the controller's position when the task runs, not when it was created, so
                // the event carries the latest fix.
                EventBus.getDefault().post(new LocationEvent(controller.gpsState.lat, controller.gpsState.lon));
                return;
            case 1:
                controller.setGpsStatus("GPS_LOW");
                return;
            case 2:
                controller.setGpsFix(false);
                return;
            // Any kind other than 0 to 2 lands here and stops MainService through the application
            // context.
            default:
                MainApplication.appContext.stopService(new Intent(MainApplication.appContext, MainService.class));
                return;
        }
    }
}
