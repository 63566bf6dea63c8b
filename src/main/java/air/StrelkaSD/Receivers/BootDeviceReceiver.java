/*
 * Starts the app when this receiver gets a broadcast, normally at boot, since the intent action is
 * never checked. When network and location are available and auto-start is on, it starts
 * MainService in the foreground and launches the configured navigator, or MainActivity in split
 * mode. It then schedules a repeating DelayedTask when the camera database for the selected
 * country is outdated. The service-start path matches the Bluetooth receiver's connect case.
 */
package air.StrelkaSD.Receivers;

import app.ads.DelayedTask;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.NavigatorIconMap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Timer;

import utils.BitmapUtils;

public class BootDeviceReceiver extends BroadcastReceiver {

    public final AppSettings settings = AppSettings.getInstance();
    public final CameraDatabase database = CameraDatabase.INSTANCE;

    public Timer timer = new Timer();   //Таймер для проверки обновления БД

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Unlike the Bluetooth receiver there is no permission check and no device filter; only
        // network and location are required.
        if (!BitmapUtils.isNetworkAvailable(context))
            return;
        if (!BitmapUtils.isLocationEnabled(context))
            return;

        if (settings.getAutoStart()) {
            Intent startIntent = new Intent(context, MainService.class);
            startIntent.putExtra("startFromReceiver", true);
            ContextCompat.startForegroundService(context, startIntent);
            MainApplication.serviceStarted = true;

            // The first NAVIGATOR_IDS entry means no navigator is launched; other ids resolve to a
            // package and its launcher intent, and a missing package shows a toast instead.
            if (!settings.getNavigatorLaunch().equals(NavigatorIconMap.NAVIGATOR_IDS[0])) {
                String selectedNavigator = settings.getNavigatorLaunch();
                PackageManager packageManager = context.getPackageManager();
                String packageName = NavigatorIconMap.PACKAGE_NAMES.get(selectedNavigator);
                Intent launchIntent = null;
                if (packageName != null) {
                    launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                }

                if (launchIntent != null) {
                    if (settings.getNavigatorSplitMode()) {
                        // Split mode opens MainActivity with start_navigator set and only
                        // NEW_TASK, which startActivity needs when called from a context that is
                        // not an activity.
                        launchIntent = new Intent(context, MainActivity.class);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.putExtra("start_navigator", true);
                    } else {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    }
                    context.startActivity(launchIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_navigator_not_found), Toast.LENGTH_LONG).show();
                }
            }

            //Проверяем обновление БД
            if (settings.getDatabaseAutoUpdate()) {
                String country = settings.getDataBaseCountry();
                if (database.isFileOutdated(country)) {
                    // A new Timer runs DelayedTask after 1 s and then every 1 s; the field's
                    // previous Timer is replaced.
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new DelayedTask(this), 1000, 1000);//1s
                }
            }
        }
    }
}
