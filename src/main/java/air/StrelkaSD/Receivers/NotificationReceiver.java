/*
 * Handles the stop action from the app's notification. Only an "action" extra equal to
 * "action_stop" marks the car session as finishing, stops MainService and, 500 ms later, posts a
 * ShutdownRunnable with argument 1; any other or missing value does nothing.
 */
package air.StrelkaSD.Receivers;

import app.ads.ShutdownRunnable;

import air.StrelkaSD.CarAuto.CarAutoSession;
import air.StrelkaSD.MainService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        if (action != null) {

            if (action.equals("action_stop")) {

                CarAutoSession.finishing = true;

            } else {
                return;
            }

            // Передаем инфо на остановку сервиса
            Intent intentStopService = new Intent(context, MainService.class);
            context.stopService(intentStopService);

            // new Handler() binds to the calling thread's looper, so when onReceive runs on the
            // main thread, as it does by default, the runnable runs there after the delay.
            new Handler().postDelayed(new ShutdownRunnable(1), 500);

        }
    }
}
