/*
 * Dispatches clicks on main screen controls by the action id given at construction, calling into
 * MainActivity for database start, camera editing, map refresh, the drawer, the tutorial overlay,
 * radar section reset, Pro info and speedometer mode. Two actions record a vote on the nearest
 * camera, report it through addCamChange and count it in the trips_stat preferences. A vote is
 * taken only when the nearest camera differs from the last rated one.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Views.MapView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public final class MainActivityClickListener implements View.OnClickListener
{
    /**
     * Chooses the branch in onClick; 1 is a vote down, and any value outside 0 to 9 is a vote up.
     */
    public final int actionId;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int actionId)
    {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.actionId)
        {
            case 0:
            {
                this.activity.checkDatabaseAndStart(true);
                break;
            }
            case 1:
            {
                final int lastRatedCamId = this.activity.lastRatedCamId;
                final int lastNearestCamId = this.activity.lastNearestCamId;
                // Comparing with lastRatedCamId stops repeat votes: once the nearest camera is
                // recorded as rated, further clicks do nothing until a different camera becomes
                // nearest.
                if (lastRatedCamId != lastNearestCamId)
                {
                    // lastRatedCamId is updated first, so every call that follows uses the nearest
                    // camera's id.
                    this.activity.lastRatedCamId = lastNearestCamId;
                    this.activity.fadeActiveCamButtons();
                    // Unlike the vote up, a vote down also marks the camera deleted locally before
                    // the change of -1 is reported.
                    this.activity.database.markCameraDeleted(this.activity.lastRatedCamId);
                    final CameraDatabase database = this.activity.database;
                    final int lastRatedCamId2 = this.activity.lastRatedCamId;
                    final AppSettings settings = this.activity.settings;
                    database.addCamChange(lastRatedCamId2, -1, settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());
                    Toast.makeText(view.getContext(), this.activity.getString(R.string.toast_vote_counted), Toast.LENGTH_SHORT).show();
                    final SharedPreferences sharedPreferences = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor edit = sharedPreferences.edit();
                    // Read and increment are separate steps and apply writes the new count
                    // asynchronously; for example a stored 4 becomes 5.
                    edit.putInt("votesDownCount", sharedPreferences.getInt("votesDownCount", 0) + 1);
                    edit.apply();
                    break;
                }
                break;
            }
            case 2:
            {
                final MapView mapView = this.activity.mapView;
                // The discoverMode flag and last update time are reset before the map is cleared,
                // moved and redrawn.
                mapView.discoverMode = false;
                mapView.lastUpdateTime = 0L;
                mapView.clearMarkers();
                mapView.moveCamera();
                mapView.updateMarkers();
                this.activity.updateScreenState();
                break;
            }
            case 3:
            {
                activity.startActivity(new Intent(activity, AboutProActivity.class));
                break;
            }
            case 4:
                // GONE hides the tutorial view and also removes it from layout.
                this.activity.hudTutorial.setVisibility(View.GONE);
                break;
            case 5:
                this.activity.radarController.resetSection();
                break;
            case 6:
            {
                this.activity.openCamEditor(true);
                break;
            }
            case 7:
            {
                this.activity.openCamEditor(false);
                break;
            }
            case 8:
            {
                // Opens the start drawer only when it is not already open.
                if (!this.activity.drawerLayout.isDrawerOpen(GravityCompat.START))
                {
                    this.activity.drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            }
            case 9:
                // Switches to uiMode 0, persists it, checks the speedometer menu item, lets the
                // user's rotation setting decide orientation and redraws the screen.
                this.activity.uiMode = 0;
                this.activity.saveUiMode();
                this.activity.navigationView.setCheckedItem(R.id.menu_speedometer);
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                this.activity.updateScreenState();
                break;
            default:
            {
                final int lastRatedCamId2 = this.activity.lastRatedCamId;
                final int lastNearestCamId2 = this.activity.lastNearestCamId;
                // Same one-vote guard as the vote down; the change reported is +1 and the camera
                // is not marked deleted.
                if (lastRatedCamId2 != lastNearestCamId2)
                {
                    this.activity.lastRatedCamId = lastNearestCamId2;
                    this.activity.fadeActiveCamButtons();
                    final CameraDatabase database2 = this.activity.database;
                    final int lastRatedCamId3 = this.activity.lastRatedCamId;
                    final AppSettings settings2 = this.activity.settings;
                    database2.addCamChange(lastRatedCamId3, 1, settings2.getAppId(), settings2.getUserToken(), settings2.getUseBetaServer());
                    Toast.makeText(view.getContext(), this.activity.getString(R.string.toast_vote_counted), Toast.LENGTH_SHORT).show();
                    final SharedPreferences sharedPreferences2 = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                    // Up votes are counted in the same trips_stat preferences under votesUpCount.
                    edit2.putInt("votesUpCount", sharedPreferences2.getInt("votesUpCount", 0) + 1);
                    edit2.apply();
                    break;
                }
                break;
            }
        }
    }
}
