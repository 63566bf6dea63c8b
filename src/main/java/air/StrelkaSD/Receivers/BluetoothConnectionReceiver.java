/*
 * Reacts to Bluetooth connection broadcasts. After permission, network and location checks, it
 * finds the device by address in the saved device list, records unseen devices as enabled and
 * ignores devices the user disabled. With Bluetooth auto-start on, an ACL connect starts
 * MainService in the foreground, can open the chosen navigator, and schedules a DelayedTask each
 * second when the camera database for the selected country is outdated. An ACL disconnect, while
 * the radar is enabled, stops MainService and ends the process. Settings and the database come
 * from shared singletons held in fields.
 */
package air.StrelkaSD.Receivers;

import app.ads.DelayedTask;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.DeviceStorage;
import air.StrelkaSD.Settings.NavigatorIconMap;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import bluetooth.BluetoothDevice2;

import java.util.Timer;

import radar.RadarController;

import utils.BitmapUtils;

public class BluetoothConnectionReceiver extends BroadcastReceiver {

    public final AppSettings settings = AppSettings.getInstance();
    public final CameraDatabase database = CameraDatabase.INSTANCE;

    /**
     * Replaced by a new Timer each time an outdated database triggers the repeating DelayedTask;
     * the instance created here is not the one scheduled.
     */
    public Timer timer = new Timer();   //Таймер для проверки обновления БД

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Each gate returns silently, so with no permission, no network or location off, the
        // broadcast is dropped, a disconnect included.
        if (!BitmapUtils.isPermissionGranted(context)) return;
        if (!BitmapUtils.isNetworkAvailable(context)) return;
        if (!BitmapUtils.isLocationEnabled(context)) return;


        // Broadcasts without a device extra, or from a device that is not bonded, are ignored.
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        if (bluetoothDevice == null) return;
        if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) return;

        // A missing name or address becomes fixed placeholder text, so all devices without an
        // address share the key "No address" in the saved list.
        String deviceName;
        if (bluetoothDevice.getName() == null) {
            deviceName = "No name";
        } else {
            deviceName = bluetoothDevice.getName();
        }

        String deviceAddress;
        if (bluetoothDevice.getAddress() == null) {
            deviceAddress = "No address";
        } else {
            deviceAddress = bluetoothDevice.getAddress();
        }

        // Lookup is by address only and the first matching entry decides; a disabled entry stops
        // processing here, before any service start or stop.
        DeviceStorage deviceList = settings.deviceList;
        for (BluetoothDevice2 dv : deviceList.devices) {
            if (dv.address.equals(deviceAddress)) {
                if (!dv.enabled) return;
                break;
            }
        }

        // A device seen for the first time is appended as enabled and the whole list is saved at
        // once, whatever action the broadcast carries and whether or not auto-start is on.
        boolean isKnownDevice = false;
        for (BluetoothDevice2 dv : deviceList.devices) {
            if (dv.address.equals(deviceAddress)) {
                isKnownDevice = true;
                break;
            }
        }

        if (!isKnownDevice) {
            BluetoothDevice2 newDevice = new BluetoothDevice2();
            newDevice.name = deviceName;
            newDevice.address = deviceAddress;
            newDevice.enabled = true;
            deviceList.devices.add(newDevice);
            deviceList.save();
        }

        // Nothing below runs unless Bluetooth auto-start is on; actions other than connect and
        // disconnect pass through the switch without effect.
        if (settings.getAutoStartBluetooth() && intent.getAction() != null) {
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:

                    Intent startIntent = new Intent(context, MainService.class);
                    startIntent.putExtra("startFromReceiver", true);
                    // ContextCompat uses startForegroundService on platforms that require it and
                    // startService otherwise; serviceStarted records the start for the rest of the
                    // app.
                    ContextCompat.startForegroundService(context, startIntent);
                    MainApplication.serviceStarted = true;

                    // The first NAVIGATOR_IDS entry means no navigator is launched; any other id
                    // is mapped to a package name and then to that package's launcher intent.
                    if (!settings.getNavigatorLaunch().equals(NavigatorIconMap.NAVIGATOR_IDS[0])) {
                        String selectedNavigator = settings.getNavigatorLaunch();
                        PackageManager packageManager = context.getPackageManager();
                        String packageName = NavigatorIconMap.PACKAGE_NAMES.get(selectedNavigator);
                        Intent launchIntent = null;
                        if (packageName != null) {
                            launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                        }

                        // The navigator's launch intent only proves the package is installed; in
                        // split mode MainActivity is opened instead with start_navigator set, and
                        // SINGLE_TOP reuses an instance already on top. Flags are combined with +,
                        // which equals a bitwise OR here because each flag is a distinct single
                        // bit.
                        if (launchIntent != null) {
                            if (settings.getNavigatorSplitMode()) {
                                launchIntent = new Intent(context, MainActivity.class);
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                launchIntent.putExtra("start_navigator", true);
                            } else {
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
                                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                            context.startActivity(launchIntent);
                        } else {
                            // An unknown id or an uninstalled package only shows a toast; the
                            // service started above keeps running.
                            Toast.makeText(context, context.getString(R.string.toast_navigator_not_found), Toast.LENGTH_LONG).show();
                        }
                    }

                    //Проверяем обновление БД
                    if (settings.getDatabaseAutoUpdate()) {
                        String country = settings.getDataBaseCountry();
                        if (database.isFileOutdated(country)) {
                            // The task first fires after 1 s and then every 1 s, with this
                            // receiver passed to it; the field now refers to this new Timer.
                            timer = new Timer();
                            timer.scheduleAtFixedRate(new DelayedTask(this), 1000, 1000);//1s
                        }
                    }


                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:

                    // Shutdown happens only if RadarController reports the radar as enabled;
                    // System.exit ends the whole process right after the stop request, so nothing
                    // after it runs.
                    if (RadarController.INSTANCE.radarEnabled) {

                        MainApplication.serviceStarted = false;
                        context.stopService(new Intent(context, MainService.class));
                        System.exit(0);
                    }

                    break;
            }
        }
    }
}
