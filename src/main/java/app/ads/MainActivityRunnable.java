/*
 * Carries out one main screen task picked by the action id given at construction: refreshing the
 * screen, reporting database update results, restarting the radar, going to the home screen,
 * launching the navigator or showing a created or edited snackbar. The database success task may
 * also open a rate dialog, gated by a detected-camera threshold kept in rate_dialog_stats
 * preferences and compared with the count in trips_stat.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.NavigatorIconMap;
import air.StrelkaSD.Views.MapView;
import radar.RadarController;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

public final class MainActivityRunnable implements Runnable
{
    /**
     * Action ids 0 to 7 select a task; 5 and any unknown id both launch the navigator.
     */
    public final int actionId;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity, int actionId)
    {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (this.actionId)
        {
            case 0:
                // In uiMode 3, markers are refreshed only while the map is in discover mode. The
                // screen state is refreshed in every mode.
                if (this.activity.uiMode == 3)
                {
                    final MapView mapView = this.activity.mapView;
                    if (mapView.discoverMode)
                    {
                        mapView.updateMarkers();
                    }
                }
                this.activity.updateScreenState();
                break;
            case 1:
            {
                this.activity.showSnackbar(this.activity.getResources().getColor(R.color.colorDarkGreen),
                        this.activity.getResources().getString(R.string.database_updated_successfully));
                // The rate prompt is skipped while another dialog is showing, and also while the
                // radar is on and GPS speed is above 3.0, so it is not shown while moving with the
                // radar running.
                if (this.activity.alertDialog == null || !this.activity.alertDialog.isShowing())
                {
                    final RadarController radarController = this.activity.radarController;
                    if (!radarController.radarEnabled || !(radarController.gpsState.speed > 3.0f))
                    {
                        // n is the default threshold, 150 with Pro access and 50 otherwise, used
                        // until rate_dialog_stats holds its own camsDetected value.
                        final short n = (short)(this.activity.settings.hasProAccess() ? 150 : 50);
                        final SharedPreferences sharedPreferences = this.activity.getSharedPreferences("rate_dialog_stats", Context.MODE_PRIVATE);
                        final int camsDetected = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE).getInt("camsDetected", 0);
                        final int promptThreshold = sharedPreferences.getInt("camsDetected", (int)n);
                        // Example without Pro: with no stored threshold and 60 cameras detected in
                        // trips_stat, 60 >= 50 shows the dialog, and the Later handler is given 60
                        // + 2 × 50 = 160.
                        if (!sharedPreferences.getBoolean("isAppRatedByUser", false) && camsDetected >= promptThreshold)
                        {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                            // The dialog cannot be dismissed by back or outside taps, so only its
                            // buttons close it.
                            builder.setCancelable(false);
                            builder.setTitle(this.activity.getString(R.string.database_updated_successfully));
                            builder.setMessage(this.activity.getString(R.string.rate_dialog_description)
                                    .replaceAll("_store_name_", "Google Play"));
                            builder.setPositiveButton(R.string.rate_dialog_btn_rate, new DialogChoiceListener(this.activity, sharedPreferences, this.activity, 0));
                            builder.setNegativeButton(R.string.btn_later, new SettingsDialogListener(sharedPreferences, camsDetected + n * 2, 0));
                            // The shown dialog is kept in alertDialog so the isShowing check above
                            // sees it on the next run.
                            this.activity.alertDialog = builder.show();
                        }
                    }
                    break;
                }
                break;
            }
            case 2:
            {
                this.activity.showInfoDialog(this.activity.getString(R.string.database_download_error_title),
                        this.activity.getString(R.string.database_download_error_message),
                        this.activity.getString(R.string.btn_close));
                break;
            }
            case 3:
                // The radar is restarted only when it is off and the app is in the foreground or
                // its service has started.
                if (!this.activity.radarController.radarEnabled)
                {
                    if (MainApplication.inForeground || MainApplication.serviceStarted)
                    {
                        this.activity.checkLocationAndStart();
                    }
                    break;
                }
                break;
            case 4:
            {
                final AppSettings settings = this.activity.settings;
                // Going home happens only when auto start to home is on and the chosen navigator
                // equals the first entry of NAVIGATOR_IDS.
                if (settings.getAutoStartHomeScreen() && settings.getNavigatorLaunch().equals(NavigatorIconMap.NAVIGATOR_IDS[0])) {
                    try
                    {
                        final Intent homeIntent = new Intent("android.intent.action.MAIN");
                        homeIntent.addCategory("android.intent.category.HOME");
                        // FLAG_ACTIVITY_NEW_TASK starts the launcher as its own task; a failure to
                        // start it is logged and otherwise ignored.
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(homeIntent);
                    }
                    catch (Exception ex)
                    {
                        Log.e("HUD_Speed", "MainActivity: exception on CATEGORY_HOME launch, e = " + ex.getMessage());
                    }
                    break;
                }
                break;
            }
            case 5:
            {
                this.activity.launchNavigator();
                break;
            }
            case 6:
            {
                this.activity.showSnackbar(this.activity.getResources().getColor(R.color.colorDarkGreen),
                        this.activity.getResources().getString(R.string.toast_object_created));
                break;
            }
            case 7:
            {
                this.activity.showSnackbar(this.activity.getResources().getColor(R.color.colorDarkGreen),
                        this.activity.getResources().getString(R.string.toast_object_edited));
                break;
            }
            default:
            {
                this.activity.launchNavigator();
                break;
            }
        }
    }
}
