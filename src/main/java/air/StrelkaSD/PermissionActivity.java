/*
 * Shows a status list of the permissions and system settings the app relies on, colouring each row
 * as granted, denied or not required, and lets a tapped row start the matching request or settings
 * screen. refreshPermissionStates recomputes every row from live checks and AppSettings on each
 * onResume, so returning from a system screen updates the list. onItemClick maps a view to its
 * action by resource entry name. Results arrive in onRequestPermissionsResult, which shows a toast
 * or falls back to app settings, and in onActivityResult, which posts a delayed DispatchRunnable.
 * The options menu adds two GNSS diagnostics, each shown in infoDialog, which onStop dismisses.
 */
package air.StrelkaSD;

import app.ads.PermissionDialogListener;

import androidx.core.internal.view.SupportMenu;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.DispatchRunnable;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemPermissionView;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.MenuCompat;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

import app.ads.AndroidCompat;

import utils.BitmapUtils;

public class PermissionActivity extends BaseActivity {

    public static final int UNSET_CODE = 0;

    /**
     * Shared settings; pro access and the two autostart flags decide whether an ungranted row
     * reads denied or not required.
     */
    public final AppSettings settings = AppSettings.getInstance();
    /**
     * The three row colours are resolved once in onCreate, and every row is painted with one of
     * them on each refresh.
     */
    public int colorGranted;
    public int colorDenied;
    public int colorNotRequired;
    /**
     * Row views are looked up in onCreate, so refreshPermissionStates and onItemClick rely on
     * onCreate having run.
     */
    public ItemPermissionView gpsView;
    public ItemPermissionView gpsModuleView;
    public ItemPermissionView gpsFineView;
    public ItemPermissionView batteryUsageView;
    public ItemPermissionView alwaysOnTopView;
    public ItemPermissionView notificationView;
    public ItemPermissionView gpsBackgroundView;
    public ItemPermissionView autostartView;
    public ItemPermissionView bluetoothConnectView;

    /**
     * Last diagnostics dialog shown; a new menu action replaces the reference, and onStop
     * dismisses the current one.
     */
    public AlertDialog infoDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.permissions_title));
        }

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        colorGranted = getResources().getColor(R.color.hudEmerald);
        colorDenied = getResources().getColor(R.color.colorRedLight);
        colorNotRequired = getResources().getColor(R.color.colorLightGray);

        gpsView = findViewById(R.id.permissions_gps);
        gpsModuleView = findViewById(R.id.permissions_gps_module);
        gpsFineView = findViewById(R.id.permissions_gps_fine);
        batteryUsageView = findViewById(R.id.permissions_battery_usage);
        alwaysOnTopView = findViewById(R.id.permissions_always_on_top);
        notificationView = findViewById(R.id.permissions_notification);
        gpsBackgroundView = findViewById(R.id.permissions_gps_background);
        bluetoothConnectView = findViewById(R.id.permissions_bluetooth_connect);
        autostartView = findViewById(R.id.permissions_autostart);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including when the user comes back from a permission prompt or a
        // settings screen.
        refreshPermissionStates();
    }

    /**
     * Each row takes the granted colour when its check passes. Otherwise it shows denied or not
     * required, depending on whether the current settings make it needed. The autostart row has no
     * live check.
     */
    public final void refreshPermissionStates() {
        if (BitmapUtils.isGpsEnabled(this)) {
            gpsModuleView.setModeText(getString(R.string.permissions_enabled));
            gpsModuleView.setModeColor(colorGranted);
        } else {
            gpsModuleView.setModeText(getString(R.string.permissions_disabled));
            gpsModuleView.setModeColor(colorDenied);
        }

        // The gps row follows isPreciseLocationGranted, while the gpsFine row follows
        // isLocationGranted.
        if (BitmapUtils.isPreciseLocationGranted(this)) {
            gpsView.setModeText(getString(R.string.permissions_granted));
            gpsView.setModeColor(colorGranted);
        } else {
            gpsView.setModeText(getString(R.string.permissions_denied));
            gpsView.setModeColor(colorDenied);
        }

        if (BitmapUtils.isLocationGranted(this)) {
            gpsFineView.setModeText(getString(R.string.permissions_granted));
            gpsFineView.setModeColor(colorGranted);
        } else {
            gpsFineView.setModeText(getString(R.string.permissions_denied));
            gpsFineView.setModeColor(colorDenied);
        }

        // A granted state wins over the pro test, so a non-pro user who allowed this still sees
        // granted; denied is shown only to pro users.
        if (BitmapUtils.isBatteryOptimizationIgnored(this)) {
            batteryUsageView.setModeText(getString(R.string.permissions_granted));
            batteryUsageView.setModeColor(colorGranted);
        } else if (!settings.hasProAccess()) {
            batteryUsageView.setModeText(getString(R.string.permissions_not_required));
            batteryUsageView.setModeColor(colorNotRequired);
        } else {
            batteryUsageView.setModeText(getString(R.string.permissions_denied));
            batteryUsageView.setModeColor(colorDenied);
        }

        if (BitmapUtils.canDrawOverlays(this)) {
            alwaysOnTopView.setModeText(getString(R.string.permissions_granted));
            alwaysOnTopView.setModeColor(colorGranted);
        } else if (!settings.hasProAccess()) {
            alwaysOnTopView.setModeText(getString(R.string.permissions_not_required));
            alwaysOnTopView.setModeColor(colorNotRequired);
        } else {
            alwaysOnTopView.setModeText(getString(R.string.permissions_denied));
            alwaysOnTopView.setModeColor(colorDenied);
        }

        if (BitmapUtils.isNotificationGranted(this)) {
            notificationView.setModeText(getString(R.string.permissions_granted));
            notificationView.setModeColor(colorGranted);
        } else {
            notificationView.setModeText(getString(R.string.permissions_denied));
            notificationView.setModeColor(colorDenied);
        }

        // Background location counts as needed only on Android 11 (R) or later with either
        // autostart flag on. Android 10 with autostart enabled therefore shows not required.
        if (BitmapUtils.isBackgroundLocationGranted(this)) {
            gpsBackgroundView.setModeText(getString(R.string.permissions_granted));
            gpsBackgroundView.setModeColor(colorGranted);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (settings.getAutoStart() || settings.getAutoStartBluetooth())) {
            gpsBackgroundView.setModeText(getString(R.string.permissions_denied));
            gpsBackgroundView.setModeColor(colorDenied);
        } else {
            gpsBackgroundView.setModeText(getString(R.string.permissions_not_required));
            gpsBackgroundView.setModeColor(colorNotRequired);
        }

        // Bluetooth counts as needed only when Bluetooth autostart is enabled.
        if (BitmapUtils.isBluetoothGranted(this)) {
            bluetoothConnectView.setModeText(getString(R.string.permissions_granted));
            bluetoothConnectView.setModeColor(colorGranted);
        } else if (!settings.getAutoStartBluetooth()) {
            bluetoothConnectView.setModeText(getString(R.string.permissions_not_required));
            bluetoothConnectView.setModeColor(colorNotRequired);
        } else {
            bluetoothConnectView.setModeText(getString(R.string.permissions_denied));
            bluetoothConnectView.setModeColor(colorDenied);
        }

        // The autostart state cannot be queried here, so the row always uses the neutral colour,
        // and pro users are asked to check it manually.
        if (!settings.hasProAccess()) {
            autostartView.setModeText(getString(R.string.permissions_not_required));
        } else {
            autostartView.setModeText(getString(R.string.permissions_check_manually));
        }
        autostartView.setModeColor(colorNotRequired);
    }

    /**
     * Short toast used for the menu guard messages and permission results.
     */
    public final void showToast(String toastText) {
        Toast.makeText(PermissionActivity.this, toastText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.permission_menu, menu);

        // AppCompat menus implement SupportMenu and take the divider flag directly; other menus
        // fall back to MenuCompat from Android P only.
        if (menu instanceof SupportMenu) {
            ((SupportMenu) menu).setGroupDividerEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MenuCompat.setGroupDividerEnabled(menu, true);
        }
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * Each case either launches a request and returns, or breaks when the state is already
     * satisfied, which falls through to the already-granted toast. The autostart row always opens
     * app settings, and an unknown id returns silently.
     */
    public void onItemClick(View view) {
        // getResourceEntryName throws Resources.NotFoundException for an id it cannot resolve, so
        // every view routed here needs a resource id.
        switch (getResources().getResourceEntryName(view.getId())) {
            case "permissions_gps":
                if (!BitmapUtils.isPreciseLocationGranted(this)) {
                    // Codes 100 and 101 go through the same request helper, but
                    // onRequestPermissionsResult judges them differently: 100 needs only the first
                    // entry, 101 needs both.
                    BitmapUtils.requestLocationPermission(PermissionActivity.this, 100);
                    return;
                }
                break;
            case "permissions_gps_fine":
                if (!BitmapUtils.isLocationGranted(this)) {
                    BitmapUtils.requestLocationPermission(PermissionActivity.this, 101);
                    return;
                }
                break;
            case "permissions_gps_background":
                if (!BitmapUtils.isBackgroundLocationGranted(this)) {
                    // Background location is sent to the app settings screen rather than requested
                    // at runtime; the return lands in onActivityResult.
                    BitmapUtils.openAppSettings(PermissionActivity.this, 102);
                    return;
                }
                break;
            case "permissions_gps_module":
                if (!BitmapUtils.isGpsEnabled(this)) {
                    // Started without a request code, so onActivityResult is not called; the
                    // onResume refresh picks up the change instead.
                    startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    return;
                }
                break;
            case "permissions_battery_usage":
                if (!BitmapUtils.isBatteryOptimizationIgnored(this)) {
                    BitmapUtils.requestIgnoreBatteryOptimizations(PermissionActivity.this, 109);
                    return;
                }
                break;
            case "permissions_always_on_top":
                if (!BitmapUtils.canDrawOverlays(this)) {
                    BitmapUtils.requestOverlayPermission(PermissionActivity.this, 104);
                    return;
                }
                break;
            case "permissions_autostart":
                BitmapUtils.openAppSettings(PermissionActivity.this, 110);
                return;
            case "permissions_bluetooth_connect":
                if (!BitmapUtils.isBluetoothGranted(this)) {
                    // Below Android 12 no request is made and the method returns without a toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        String[] permissions = new String[]{
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.BLUETOOTH_SCAN
                        };
                        requestPermissions(permissions, 105);
                    }
                    return;
                }
                break;
            case "permissions_notification":
                if (!BitmapUtils.isNotificationGranted(this)) {
                    BitmapUtils.requestNotificationPermission(PermissionActivity.this, 107);
                    return;
                }
                break;
            default:
                return;
        }

        // Reached only through a break, meaning the tapped row's check already passed.
        Toast.makeText(PermissionActivity.this, getString(R.string.permissions_already_granted), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();

        // Both diagnostics use the same guards in order: location permission, then GPS enabled,
        // then precise location. The first failing guard shows a toast and consumes the click.
        if (menuId == R.id.action_last_gps_data) {
            if (!BitmapUtils.isLocationGranted(this)) {
                showToast(getString(R.string.dialog_gps_not_granted_title));
                return true;
            }

            if (!BitmapUtils.isGpsEnabled(this)) {
                showToast(getString(R.string.dialog_gps_disabled_title));
                return true;
            }

            if (!BitmapUtils.isPreciseLocationGranted(this)) {
                showToast(getString(R.string.dialog_gps_precise_title));
                return true;
            }

            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Can be null when the GPS provider has no cached fix; that case shows a fixed message
            // instead.
            Location gpsPosition = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            String gpsPositionDump;

            if (gpsPosition != null) {
                // Stays -1 only when the fix has no extras; when extras exist but lack the key,
                // Bundle.getInt returns 0.
                int satellites = -1;
                if (gpsPosition.getExtras() != null) {
                    satellites = gpsPosition.getExtras().getInt("satellites");
                }

                // Plain-text dump with one field per line, followed by the Location object's own
                // toString.
                gpsPositionDump = "Latitude: " + gpsPosition.getLatitude()
                    + "\nLongitude: " + gpsPosition.getLongitude()
                    + "\nAltitude: " + gpsPosition.getAltitude()
                    + "\nSpeed: " + gpsPosition.getSpeed()
                    + "\nAccuracy: " + gpsPosition.getAccuracy()
                    + "\nUsed Satellites: " + satellites
                    + "\n\nObject:\n" + gpsPosition.toString();
            } else {
                gpsPositionDump = getString(R.string.diagnostics_no_last_gnss);
            }

            String dialogTitle = getString(R.string.diagnostics_last_gnss);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // The dialog is created from an empty builder, and title, message and button are then
            // set on the dialog itself.
            infoDialog = alertDialogBuilder.create();
            infoDialog.setTitle(dialogTitle);
            // setMessage stores the text and also sets it on the message view when that exists
            // already, so it appears whether or not the view exists yet.
            infoDialog.setMessage(gpsPositionDump);

            // PermissionDialogListener with 0 handles the close button for the last-fix dialog.
            infoDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.btn_close), new PermissionDialogListener(PermissionActivity.this, 0));
            infoDialog.show();
        } else if (item.getItemId() == R.id.action_reset_gps) {
            if (!BitmapUtils.isLocationGranted(this)) {
                showToast(getString(R.string.dialog_gps_not_granted_title));
                return true;
            }

            if (!BitmapUtils.isGpsEnabled(this)) {
                showToast(getString(R.string.dialog_gps_disabled_title));
                return true;
            }

            if (!BitmapUtils.isPreciseLocationGranted(this)) {
                showToast(getString(R.string.dialog_gps_precise_title));
                return true;
            }

            // All four flags start false, so if a call throws, it and every later command are
            // reported as false; when the first call throws, all four read false.
            boolean deleteData = false;
            boolean injectXtra = false;
            boolean injectTime = false;
            boolean injectPsds = false;

            // Clear cached GNSS aiding data and request fresh assistance data injection
            try {
                Bundle bundle = new Bundle();
                LocationManager manager;
                manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // Each sendExtraCommand result is shown as returned: delete_aiding_data gets a
                // null bundle, and the three injections share one empty bundle.
                deleteData = manager.sendExtraCommand(LocationManager.GPS_PROVIDER, "delete_aiding_data", null);
                injectXtra = manager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", bundle);
                injectTime = manager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", bundle);
                injectPsds = manager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_psds_injection", bundle);
            } catch (Exception ignore) {
            }

            // The report is built whether or not the try block completed.
            String actionDump = "delete_aiding_data: " + deleteData +
                "\nforce_xtra_injection: " + injectXtra +
                "\nforce_time_injection: " + injectTime +
                "\nforce_psds_injection: " + injectPsds +
                "\n\n" + getString(R.string.diagnostics_need_to_reboot_device);
            String dialogTitle = getString(R.string.diagnostics_reset_gnss_done);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            infoDialog = alertDialogBuilder.create();
            infoDialog.setTitle(dialogTitle);
            infoDialog.setMessage(actionDump);

            // Same listener class as the last-fix dialog, but with argument 1.
            infoDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.btn_close), new PermissionDialogListener(PermissionActivity.this, 1));
            infoDialog.show();
        } else {
            // Items other than the two diagnostics go to the base handling; both handled branches
            // return true.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results only produce toasts or a settings fallback; the row colours are recomputed by
        // refreshPermissionStates from onResume.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 100:
                // Code 100 is the precise-location row, so success is the first (fine) entry: an
                // approximate-only grant (second entry alone) is not reported as granted. Code 101
                // below needs both entries.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permissions_successfully_granted));
                } else {
                    // Location permission is not granted and no rationale can be shown
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AndroidCompat.canShowPermissionLocationRationale(PermissionActivity.this)) {
                        // Both location codes fall back to app settings with code 103, which
                        // returns through onActivityResult.
                        BitmapUtils.openAppSettings(PermissionActivity.this, 103);
                    }
                }
                break;
            case 101:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permissions_successfully_granted));
                } else {
                    // Fine/precise location permission is not granted and no rationale can be shown
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AndroidCompat.canShowPermissionLocationRationale(PermissionActivity.this)) {
                        BitmapUtils.openAppSettings(PermissionActivity.this, 103);
                    }
                }
                break;
            // The Bluetooth request asks for two permissions, so both entries must be granted.
            case 105:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permissions_successfully_granted));
                } else {
                    // Nearby devices permission is not granted and no rationale can be shown
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AndroidCompat.canShowBluetoothScanRationale(PermissionActivity.this)) {
                        BitmapUtils.openAppSettings(PermissionActivity.this, 106);
                    }
                }
                break;
            case 107:
                // The notification request is judged on a single entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permissions_successfully_granted));
                } else {
                    // Notification permission is not granted and no rationale can be shown
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !AndroidCompat.canShowNotificationRationale(PermissionActivity.this)) {
                        // The settings fallback applies only on Android 13 (TIRAMISU) or later,
                        // when the rationale check says no rationale can be shown.
                        BitmapUtils.openAppSettings(PermissionActivity.this, 108);
                    }
                }
                break;
        }
    }

    /**
     * Every returning request code and result is treated alike: a DispatchRunnable with argument 1
     * is posted on the main looper after 1000 ms.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new Handler().postDelayed(new DispatchRunnable(1, PermissionActivity.this), 1000);
    }

    @Override
    public final void onStop() {
        // Closes any open diagnostics dialog when the activity stops.
        if (infoDialog != null) {
            infoDialog.dismiss();
        }

        super.onStop();
    }
}
