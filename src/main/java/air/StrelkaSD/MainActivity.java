/*
 * Runs the app's main screen. onCreate binds the layout's views, and updateScreenState redraws
 * them from RadarController's shared state whenever EventBus delivers GPS, location or map-mode
 * events between onStart and onStop. The saved uiMode chooses one of four layouts: speedometer,
 * radar, a landscape HUD drawn flipped, or map. The activity also starts MainService once location
 * access is granted, and routes a camera database update either straight to a download or through
 * the reward screen. It opens the camera editor and, after a cold start, launches an external
 * navigator.
 */
package air.StrelkaSD;

import app.ads.AndroidCompat;
import app.ads.ActivityHolder;
import app.ads.CountdownShowListener;
import app.ads.ConfigLoadListener;
import app.ads.MainActivityClickListener;
import app.ads.MainActivityRunnable;
import app.ads.MainDialogListener;
import app.ads.MultiTypeAdapter;
import app.ads.VisibilityAnimationListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.NavigatorIconMap;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.AmbushHeatView;
import air.StrelkaSD.Views.AverageSectionView;
import air.StrelkaSD.Views.CameraHudInfoView;
import air.StrelkaSD.Views.CameraNextInfoView;
import air.StrelkaSD.Views.MapView;
import air.StrelkaSD.Views.NearestBumpView;
import air.StrelkaSD.Views.NearestTruckCamView;
import air.StrelkaSD.Views.OnboardComputerView;
import air.StrelkaSD.Views.RadarView;
import air.StrelkaSD.Views.SpeedometerView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.car.app.connection.CarConnection;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import events.DataBaseUpdatedEvent;
import events.GpsStateEvent;
import events.LocationEvent;
import events.MapDiscoverEvent;
import events.ProgressUpdateEvent;

import radar.RadarController;

import androidx.core.content.ContextCompat;

import model.Camera;
import model.GpsState;

import app.holder.GeoUtils;

import app.camera.CameraTypes;

import java.util.ArrayList;
import java.util.Date;

import ui.BaseActivity;

import utils.BitmapUtils;

/**
 * Acts as its own NavigationView listener, set in onCreate, so drawer selections arrive in
 * onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Singleton instances read on every refresh. radarController supplies the GPS state, camera
     * lists and alert flags that updateScreenState copies into the views.
     */
    public final AppSettings settings = AppSettings.getInstance();
    public final SpeedApi api = SpeedApi.instance;
    public final CameraDatabase database = CameraDatabase.INSTANCE;
    public final RadarController radarController = RadarController.INSTANCE;

    /**
     * View references found once in onCreate and reused by updateScreenState on every refresh.
     */
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public RadarView radarView;
    public MapView mapView;
    public LinearLayout mapPaddingLayer;
    public ImageButton menuButton;
    public Button likeButton;
    public Button dislikeButton;
    public Button addButton;
    public Button editButton;
    public Button aboutProButton;
    public Button discoverModeCancelButton;
    public SpeedometerView speedometerView;
    public AmbushHeatView ambushHeatView;
    public NearestTruckCamView nearestTruckCamView;
    public NearestBumpView nearestBumpView;
    public OnboardComputerView onboardComputerView;
    public LinearLayout gpsStatusLine;
    public TextView gpsStatusText;
    public CameraHudInfoView camInfoView;
    public ViewGroup bottomMenu;
    public ImageButton hudOffButton;
    public ImageButton updateButton;
    public CameraNextInfoView camNextInfoView;
    public ConstraintLayout hudTutorial;
    public ImageView hudTutorialStartButton;
    public View badgeLeft;
    public View badgeRight;
    public View speedCurrentContainer;
    public TextView speedCurrentText;
    public View speedAverageContainer;
    public TextView speedAverageText;
    public View mainButtons;
    public View activeCamButtons;
    public AverageSectionView averageSectionView;
    public Menu navMenu;
    public View helpActionView;
    public View permissionsActionView;
    public Switch backgroundModeSwitch;
    public ImageView mainLogo;
    public ImageView mainLogoLite;
    public ImageView mainLogoPro;

    /**
     * Kept so each dialog can be checked, reused or closed. progressDialog belongs to the download
     * flow, alertDialog to the location and info dialogs, and navigatorDialog to the cold-start
     * countdown that onStop completes.
     */
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    public AlertDialog navigatorDialog;

    /**
     * Selected layout: 0 speedometer, 1 radar, 2 landscape HUD, 3 map. saveUiMode saves it under
     * "uiMode" in the "main_activity" preferences and onCreate reads it back; any other value
     * makes the mode switch change nothing.
     */
    public int uiMode = 0;

    /**
     * lastNearestCamId holds the id of the first visible camera from the latest refresh. While
     * lastRatedCamId differs from it and that camera is under 300 away, the rating buttons are
     * forced on. onSaveInstanceState keeps both across recreation.
     */
    public int lastRatedCamId = -1;
    public int lastNearestCamId = -1;
    /**
     * Set when handleColdStart begins an automatic database update; this class otherwise only
     * saves and restores it.
     */
    public boolean autoUpdateAttempt = false;

    /**
     * Computed once in onCreate. It gates the map menu item, the discover-cancel button and all
     * map-mode work in updateScreenState.
     */
    public boolean googleMapsInstalled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.menu_speedometer);
        mainButtons = findViewById(R.id.main_buttons);
        activeCamButtons = findViewById(R.id.active_cam_buttons);
        menuButton = findViewById(R.id.btn_menu);
        updateButton = findViewById(R.id.btn_update);
        radarView = findViewById(R.id.radar_view);
        mapView = findViewById(R.id.map_view);
        mapPaddingLayer = findViewById(R.id.map_padding_layer);
        discoverModeCancelButton = findViewById(R.id.btn_discover_mode_cancel);
        speedometerView = findViewById(R.id.speedometer);
        ambushHeatView = findViewById(R.id.ambush_heat_meter);
        nearestTruckCamView = findViewById(R.id.nearest_truck_cam_indicator);
        nearestBumpView = findViewById(R.id.nearest_bump_indicator);
        onboardComputerView = findViewById(R.id.onboard_computer);
        gpsStatusLine = findViewById(R.id.gps_status_line);
        gpsStatusText = gpsStatusLine.findViewById(R.id.gps_status_text);
        camInfoView = findViewById(R.id.cam_info_container);
        bottomMenu = findViewById(R.id.bottom_menu);
        hudOffButton = findViewById(R.id.btn_hud_off);
        camNextInfoView = findViewById(R.id.cam_next_info);
        hudTutorial = findViewById(R.id.hud_tutorial);
        hudTutorialStartButton = hudTutorial.findViewById(R.id.hud_tutorial_btn_start);
        badgeRight = findViewById(R.id.badge_right);
        badgeLeft = findViewById(R.id.badge_left);
        speedCurrentContainer = findViewById(R.id.speed_current_container);
        speedAverageContainer = findViewById(R.id.speed_average_container);
        // Both speed boxes hold a view with the id speed_txt, so each text is found inside its own
        // container; a window-wide lookup would return the same first match for both.
        speedCurrentText = speedCurrentContainer.findViewById(R.id.speed_txt);
        speedAverageText = speedAverageContainer.findViewById(R.id.speed_txt);
        likeButton = findViewById(R.id.btn_like);
        dislikeButton = findViewById(R.id.btn_dislike);
        addButton = findViewById(R.id.btn_add);
        editButton = findViewById(R.id.btn_edit);
        aboutProButton = findViewById(R.id.btn_about_pro);
        averageSectionView = findViewById(R.id.average_speed_section);
        navMenu = navigationView.getMenu();
        helpActionView = navMenu.findItem(R.id.menu_help).getActionView();
        permissionsActionView = navMenu.findItem(R.id.menu_permissions).getActionView();
        // The background switch lives inside its menu item's action view and the three logos
        // inside header 0, so each is reached through that parent.
        backgroundModeSwitch = navMenu.findItem(R.id.menu_background).getActionView().findViewById(R.id.switch_background_mode);
        mainLogo = navigationView.getHeaderView(0).findViewById(R.id.main_logo);
        mainLogoLite = navigationView.getHeaderView(0).findViewById(R.id.main_logo_lite);
        mainLogoPro = navigationView.getHeaderView(0).findViewById(R.id.main_logo_pro);

        // Restores the last layout mode, falling back to 0 (speedometer) when nothing was saved.
        uiMode = getSharedPreferences("main_activity", Context.MODE_PRIVATE).getInt("uiMode", 0);

        try {
            // True only when Play services report SUCCESS, the device runs API 23 or newer, and
            // the com.google.android.apps.maps package is installed. getApplicationInfo throws
            // NameNotFoundException when that package is absent, and the catch turns that into
            // false.
            googleMapsInstalled = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            googleMapsInstalled = false;
        }

        // Settings load lazily; this check, and the same one in onResume and updateScreenState,
        // loads them on first need.
        if (!settings.loaded) settings.loadSettings();

        // Opens the drawer only on a fresh launch (no saved state) with the auto-open setting on
        // and no car connection, so rotations and car sessions leave it closed.
        if (settings.menuAutoOpen && radarController.carConnectionMonitor.getConnectionType() == CarConnection.CONNECTION_TYPE_NOT_CONNECTED && savedInstanceState == null) {
            if (!isDrawerOpen()) drawerLayout.open();
        }

        updateButton.setOnClickListener(new MainActivityClickListener(this, 0));
        aboutProButton.setOnClickListener(new MainActivityClickListener(this, 3));
        hudTutorialStartButton.setOnClickListener(new MainActivityClickListener(this, 4));
        onboardComputerView.setOnboardComputerListener(new app.hud2.ScreenCallback(2, this));
        averageSectionView.setOnClickListener(new MainActivityClickListener(this, 5));
        addButton.setOnClickListener(new MainActivityClickListener(this, 6));
        editButton.setOnClickListener(new MainActivityClickListener(this, 7));
        menuButton.setOnClickListener(new MainActivityClickListener(this, 8));
        hudOffButton.setOnClickListener(new MainActivityClickListener(this, 9));
        // Register the drawer listener
        drawerLayout.addDrawerListener(new ActivityHolder(this));
        likeButton.setOnClickListener(new MainActivityClickListener(this, 10));
        dislikeButton.setOnClickListener(new MainActivityClickListener(this, 1));
        discoverModeCancelButton.setOnClickListener(new MainActivityClickListener(this, 2));

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Restores what onSaveInstanceState wrote. The HUD branch of updateScreenState never
        // resets hudTutorial, so its saved visibility stays in force in mode 2.
        if (savedInstanceState != null) {
            hudTutorial.setVisibility(savedInstanceState.getInt("hudTutorialVisibility"));
            lastRatedCamId = savedInstanceState.getInt("lastRatedCamID", 0);
            lastNearestCamId = savedInstanceState.getInt("lastNearestCamID", 0);
            autoUpdateAttempt = savedInstanceState.getBoolean("autoUpdateAttempt", false);
        }
        // Handles the cold-start and navigator flags of the launching intent; onNewIntent repeats
        // this for later intents.
        handleIntentExtras(getIntent());

        SpeedApi.getUserInfoByToken2(new MultiTypeAdapter(1, this), settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());
    }

    /**
     * Starts MainService in the foreground once location access is granted, and does nothing while
     * the car connection monitor reports a connection. Without permission it marks the service as
     * stopped, refreshes so the background switch shows off, and requests permission with code
     * 100; onRequestPermissionsResult calls back here after a grant. A disabled GPS only adds a
     * settings dialog and does not stop the start below it.
     */
    public final void checkLocationAndStart() {
        if (radarController.carConnectionMonitor.getConnectionType() != CarConnection.CONNECTION_TYPE_NOT_CONNECTED) return;
        if (!BitmapUtils.hasLocationPermission(this)) {
            MainApplication.serviceStarted = false;
            updateScreenState();
            BitmapUtils.requestLocationPermission(this, 100);
            return;
        }
        if (!BitmapUtils.isGpsEnabled(this)) {
            // The dialog is skipped when one is already showing, or when the activity is finishing
            // or destroyed and a new window could not be attached.
            if ((alertDialog == null || !alertDialog.isShowing()) && !isFinishing() && !isDestroyed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_gps_disabled_title);
                builder.setMessage(R.string.dialog_gps_disabled_description);
                builder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new MainDialogListener(this, 1));
                alertDialog = builder.show();
            }
        }
        // ContextCompat calls startForegroundService on API 26 and newer and startService below
        // that.
        ContextCompat.startForegroundService(this, new Intent(getApplicationContext(), MainService.class));
    }

    /**
     * Chooses between downloading the camera database now and going through the reward screen. An
     * empty loading date for the country means there is no local file, so the download starts at
     * once under the progress dialog. A pending update is consumed: its two fields are cleared and
     * saved before the reward screen opens. Without pro access or a user token the reward screen
     * opens directly. Otherwise the account info is requested again and ConfigLoadListener
     * receives allowSkip.
     */
    public final void checkDatabaseAndStart(boolean allowSkip) {
        if (CameraDatabase.getLoadingDateOfFile(settings.getDataBaseCountry()).equals("")) {
            database.updateDataBase(settings.getDataBaseCountry(), settings.getUseBetaServer());
            showProgressDialog();
        } else if (!settings.getPendingUpdate().equals("")) {
            showProgressDialog();
            settings.getPendingUpdate();
            settings.pendingUpdate = "";
            settings.pendingUpdateInfo = "";
            settings.saveSettings();
            dismissProgressDialog();
            openRewardUpdate(!allowSkip);
        } else if (!settings.hasProAccess() || settings.getUserToken().equals("")) {
            openRewardUpdate(!allowSkip);
        } else {
            showProgressDialog();
            SpeedApi.getUserInfoByToken2(new ConfigLoadListener(this, allowSkip), settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());
        }
    }

    /**
     * Nulling the field after dismissing lets showProgressDialog create a fresh dialog and stops
     * onProgressUpdateEvent from updating a closed one.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Swaps the camera rating row back to the main buttons, but only while the rating row is
     * visible and the main row is not. If the rating row is already animating, as with the
     * 9-second fade from updateScreenState, the swap happens at once. Otherwise both rows
     * cross-fade over 500 ms.
     */
    public final void fadeActiveCamButtons() {
        if (activeCamButtons.getVisibility() != View.VISIBLE || mainButtons.getVisibility() == View.VISIBLE) return;
        if (activeCamButtons.getAnimation() != null) {
            // The listener is detached before clearAnimation so the cancelled animation's end
            // callback cannot change visibility afterwards.
            activeCamButtons.getAnimation().setAnimationListener(null);
            activeCamButtons.clearAnimation();
            activeCamButtons.setVisibility(View.GONE);
            mainButtons.setVisibility(View.VISIBLE);
        } else {
            Animation animation1 = new AlphaAnimation(1.0f, 0.0f);
            Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
            animation1.setDuration(500);
            animation1.setAnimationListener(new VisibilityAnimationListener(this, 1));
            animation2.setDuration(500);
            activeCamButtons.startAnimation(animation1);
            mainButtons.setVisibility(View.VISIBLE);
            mainButtons.startAnimation(animation2);
        }
    }

    /**
     * The drawer items are handled in MultiTypeHolder.onMenuItemSelected, which gets this activity
     * as the NavigationView's listener.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return new app.dispatch.MultiTypeHolder(30, this).onMenuItemSelected(null, item);
    }

    private boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Override
    public final void onBackPressed() {
        // Back closes the drawer first. In HUD mode it returns to speedometer mode, saves that
        // choice and unlocks the landscape orientation mode 2 set. Only in other cases does the
        // activity handle back normally.
        if (isDrawerOpen()) {
            drawerLayout.closeDrawers();
        } else if (uiMode == 2) {
            uiMode = 0;
            saveUiMode();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            navigationView.setCheckedItem(R.id.menu_speedometer);
            updateScreenState();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * EventBus's default thread mode calls this on the posting thread, so UI work is posted to the
     * main looper. A refresh is always queued. When state is 2 and a progress dialog is open, that
     * dialog closes and one of two follow-ups is queued, chosen by whether result is 0.
     */
    @Subscribe
    public void onDataBaseUpdateEvent(DataBaseUpdatedEvent event) {
        new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 0));
        if (event.state == 2 && progressDialog != null) {
            dismissProgressDialog();
            if (event.result == 0) {
                new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 1));
            } else {
                new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 2));
            }
        }
    }

    @Subscribe
    public void onMapDiscoverMode(MapDiscoverEvent event) {
        updateScreenState();
    }

    /**
     * The first event switches the dialog from indeterminate to a 0–100 bar; a progress of 0.456
     * becomes 45.6 and rounds to 46.
     */
    @Subscribe
    public void onProgressUpdateEvent(ProgressUpdateEvent event) {
        if (progressDialog != null) {
            progressDialog.setIndeterminate(false);
            progressDialog.setProgress(Math.round(event.progress * 100));
        }
    }

    @Subscribe
    public void onRadarGpsStatusUpdateEvent(GpsStateEvent event) {
        updateScreenState();
    }

    /**
     * GPS status and location events both trigger a full redraw that reads the controller's
     * current state, not the event's fields.
     */
    @Subscribe
    public void onRadarUpdateEvent(LocationEvent event) {
        updateScreenState();
    }

    /**
     * Handles the code-100 request from checkLocationAndStart. When the first two results are
     * granted it retries the start. Otherwise, on API 23 and newer, when
     * AndroidCompat.canShowMainLocationRationale returns false, it opens a settings dialog. One
     * version asks for precise location when coarse access is held, the other covers having no
     * location access. Neither opens while alertDialog is already showing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                checkLocationAndStart();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AndroidCompat.canShowMainLocationRationale(this)) {
                if (BitmapUtils.hasCoarseLocationPermission(this)) {
                    if (alertDialog == null || !alertDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.dialog_gps_precise_title);
                        builder.setMessage(R.string.dialog_gps_precise_description);
                        builder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new MainDialogListener(this, 0));
                        alertDialog = builder.show();
                    }
                } else {
                    if (alertDialog == null || !alertDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.dialog_gps_not_granted_title);
                        builder.setMessage(R.string.dialog_gps_not_granted_description);
                        builder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new MainDialogListener(this, 3));
                        alertDialog = builder.show();
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        updateScreenState();

        if (!settings.loaded) settings.loadSettings();

        // Until onBoardingCompleted is set, the user is sent to OnboardingActivity and this
        // activity finishes; the refresh above has already run by then.
        if (!settings.onBoardingCompleted) {
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Paired with the unregister in onStop.
        EventBus.getDefault().register(this);

        // Loads the stored database for the selected country when none is loaded yet, then posts
        // follow-up work 750 ms later on this thread's looper.
        if (!database.loaded) database.loadDataBase(settings.getDataBaseCountry());

        new Handler().postDelayed(
            new MainActivityRunnable(this, 3)
        , 750);
    }

    /**
     * Redraws the screen from uiMode and RadarController state; each event handler, onResume and
     * several flows call it. The order matters. The mode switch sets base visibility. The map
     * block may hide everything and return early in discover mode. Then the GPS line, badges,
     * nearest cameras, overspeed colours, average section, radar and speedometer feeds and three
     * indicators each override what came before. The final pro/lite block returns early when the
     * branding is unchanged.
     */
    public final void updateScreenState() {
        switch (uiMode) {
            default:
                break;
            case 1:
                // A brightness of -1 hands control back to the system setting; only HUD mode may
                // force 1.0, full brightness.
                setScreenBrightness(-1.0f);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                navigationView.setCheckedItem(R.id.menu_radar);
                radarView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mapPaddingLayer.setVisibility(View.GONE);
                speedAverageContainer.setVisibility(View.VISIBLE);
                speedCurrentContainer.setVisibility(View.VISIBLE);
                speedometerView.setVisibility(View.GONE);
                bottomMenu.setVisibility(View.VISIBLE);
                hudOffButton.setVisibility(View.GONE);
                camNextInfoView.setVisibility(View.VISIBLE);
                hudTutorial.setVisibility(View.GONE);
                onboardComputerView.setScaleY(1f);
                gpsStatusLine.setScaleY(1f);
                camInfoView.setScaleY(1f);
                ambushHeatView.setScaleY(1f);
                nearestTruckCamView.setScaleY(1f);
                nearestBumpView.setScaleY(1f);
                averageSectionView.setScaleY(1f);
                break;
            case 2:
                // HUD mode locks landscape and flips the speedometer and indicators vertically
                // with scaleY -1; the other modes set scaleY back to 1. This branch leaves
                // hudTutorial and mapPaddingLayer as they are.
                setScreenBrightness(settings.isHudModeMaxBrightness() ? 1.0f : -1.0f);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                navigationView.setCheckedItem(R.id.menu_hud);
                radarView.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                speedAverageContainer.setVisibility(View.GONE);
                speedCurrentContainer.setVisibility(View.GONE);
                speedometerView.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.GONE);
                hudOffButton.setVisibility(View.VISIBLE);
                camNextInfoView.setVisibility(View.GONE);
                speedometerView.setScaleY(-1f);
                onboardComputerView.setScaleY(-1f);
                gpsStatusLine.setScaleY(-1f);
                camInfoView.setScaleY(-1f);
                ambushHeatView.setScaleY(-1f);
                nearestTruckCamView.setScaleY(-1f);
                nearestBumpView.setScaleY(-1f);
                averageSectionView.setScaleY(-1f);
                break;
            case 3:
                setScreenBrightness(-1f);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                navigationView.setCheckedItem(R.id.menu_map_mode);
                mapView.setVisibility(View.VISIBLE);
                mapPaddingLayer.setVisibility(View.VISIBLE);
                speedAverageContainer.setVisibility(View.VISIBLE);
                speedCurrentContainer.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.VISIBLE);
                camNextInfoView.setVisibility(View.GONE);
                speedometerView.setVisibility(View.GONE);
                radarView.setVisibility(View.GONE);
                hudOffButton.setVisibility(View.GONE);
                hudTutorial.setVisibility(View.GONE);
                onboardComputerView.setScaleY(1f);
                gpsStatusLine.setScaleY(1f);
                camInfoView.setScaleY(1f);
                ambushHeatView.setScaleY(1f);
                nearestTruckCamView.setScaleY(1f);
                nearestBumpView.setScaleY(1f);
                averageSectionView.setScaleY(1f);
                break;
            case 0:
                setScreenBrightness(-1f);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                navigationView.setCheckedItem(R.id.menu_speedometer);
                radarView.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                mapPaddingLayer.setVisibility(View.GONE);
                speedAverageContainer.setVisibility(View.GONE);
                speedCurrentContainer.setVisibility(View.GONE);
                bottomMenu.setVisibility(View.VISIBLE);
                hudOffButton.setVisibility(View.GONE);
                camNextInfoView.setVisibility(View.VISIBLE);
                speedometerView.setVisibility(View.VISIBLE);
                hudTutorial.setVisibility(View.GONE);
                speedometerView.setScaleY(1f);
                onboardComputerView.setScaleY(1f);
                gpsStatusLine.setScaleY(1f);
                camInfoView.setScaleY(1f);
                ambushHeatView.setScaleY(1f);
                nearestTruckCamView.setScaleY(1f);
                nearestBumpView.setScaleY(1f);
                averageSectionView.setScaleY(1f);
                break;
        }
        if (googleMapsInstalled) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The header logo shows only on screens taller than 425 dp. For example, 1920 px at
            // density 2.625 is about 731 dp, so it shows, while 1080 px at 3.0 is 360 dp, so it
            // hides.
            float heightDp = displayMetrics.heightPixels / displayMetrics.density;
            navigationView.getHeaderView(0).findViewById(R.id.logo_container).setVisibility(heightDp > 425 ? View.VISIBLE : View.GONE);
            navMenu.findItem(R.id.menu_map_mode).setVisible(true);
            // The cancel button appears only in map mode while discover mode is on.
            discoverModeCancelButton.setVisibility((uiMode == 3 && mapView.discoverMode) ? View.VISIBLE : View.GONE);
            if (uiMode == 3) {
                if (MainApplication.mapsEnabled) {
                    MapView map = mapView;
                    // The map is built once, under the map's lock. The map_mode layout is inflated
                    // into the MapView, its two gradient views are stored as badge and icon, and
                    // the SupportMapFragment with id map gets the MapView as its getMapAsync
                    // callback. mapInit is set only after inflation succeeded, so a failed inflate
                    // is retried on the next refresh.
                    synchronized (map) {
                        if (!map.mapInit) {
                            RelativeLayout layout = null;
                            try {
                                map.layoutInflater = (LayoutInflater) map.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                layout = map.container = (RelativeLayout) map.layoutInflater.inflate(R.layout.map_mode, map, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (layout != null) {
                                map.overSpeedBadge = layout.findViewById(R.id.bottom_gradient);
                                map.overSpeedIcon = map.container.findViewById(R.id.top_gradient);
                                map.addView(map.container);
                                SupportMapFragment fragment = (SupportMapFragment) ((BaseActivity) map.getContext()).getSupportFragmentManager().findFragmentById(R.id.map);
                                map.mapFragment = fragment;
                                if (fragment != null) {
                                    fragment.getMapAsync(map);
                                }
                                map.mapInit = true;
                            }
                        }
                    }
                    GpsState location = radarController.gpsState;
                    // Recentres at most once per 5000 ms, counted from map.lastUpdateTime. In
                    // discover mode the map is left alone while speed is below 3. At 3 or more,
                    // discover mode ends and its markers are cleared before the map follows the
                    // car again.
                    if (new Date().getTime() - map.lastUpdateTime >= 5000L) {
                        boolean discoverMode = map.discoverMode;
                        if (!discoverMode || !(location.speed < 3.0F)) {
                            if (discoverMode) {
                                map.clearMarkers();
                                map.discoverMode = false;
                            }
                            map.userLatitude = location.lat;
                            map.userLongitude = location.lon;
                            map.bearing = location.bearing;
                            Activity context = (Activity) map.getContext();
                            // Halves the look-ahead in multi-window or picture-in-picture; those
                            // queries exist from API 24.
                            float scale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context != null
                                    && (context.isInMultiWindowMode() || context.isInPictureInPictureMode()) ? 0.5F : 1.0F;
                            // Map target: a point ahead of the car along its bearing
                            int offsetMeters = (int) ((map.measuredWidth > map.measuredHeight ? 50 : 75) * scale);
                            // A landscape map (wider than tall) aims 50 m straight ahead. A
                            // portrait map aims 75 m ahead at 30° clockwise from the bearing. Both
                            // are multiplied by scale. For example, portrait in split screen gives
                            // 75 × 0.5 = 37.5, cast to 37 m, and a bearing of 90 becomes a target
                            // bearing of 120.
                            int targetBearing = map.bearing + (map.measuredWidth > map.measuredHeight ? 0 : 30);
                            // Destination-point formula on a sphere: the offset divided by the
                            // constant is the angular distance in radians, then asin and atan2
                            // give the target latitude and longitude. For example, from latitude 0
                            // with bearing 0 and a 50 m offset, angularDistance is about 7.85e-6
                            // rad and the centre moves about 0.00045° north.
                            double angularDistance = offsetMeters / 6372797.6;
                            double bearingRad = targetBearing * Math.PI / 180.0;
                            double latRad = map.userLatitude * Math.PI / 180.0;
                            double targetLatRad = Math.asin(Math.cos(bearingRad) * (Math.sin(angularDistance) * Math.cos(latRad))
                                    + Math.cos(angularDistance) * Math.sin(latRad));
                            double targetLonRad = Math.atan2(Math.cos(latRad) * (Math.sin(angularDistance) * Math.sin(bearingRad)),
                                    Math.cos(angularDistance) - Math.sin(targetLatRad) * Math.sin(latRad))
                                    + map.userLongitude * Math.PI / 180.0;
                            map.centerLatitude = targetLatRad * 180.0 / Math.PI;
                            map.centerLongitude = targetLonRad * 180.0 / Math.PI;
                            // Each recentre rebuilds the map's four lists from the controller's
                            // current lists, so the markers show only the latest snapshot.
                            map.activeCams.clear();
                            map.clusterItems.clear();
                            map.bumpSpots.clear();
                            map.ambushHeatSpots.clear();
                            map.activeCams.addAll(radarController.activeCams);
                            map.ambushHeatSpots.addAll(radarController.ambushes);
                            // The map's cameras are all those around the car (nearbyCams), not only the truck ones.
                            map.clusterItems.addAll(radarController.nearbyCams);
                            map.bumpSpots.addAll(radarController.bumpsInRadius);
                            map.moveCamera();
                            map.updateMarkers();
                        }
                    }
                    speedCurrentText.setText(String.valueOf(BitmapUtils.convertSpeed(radarController.gpsState.speed)));
                }
                // Discover mode hides every overlay and returns early, skipping the GPS, camera
                // and branding updates below until it ends.
                if (mapView.discoverMode) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    gpsStatusLine.setVisibility(View.GONE);
                    onboardComputerView.setVisibility(View.GONE);
                    bottomMenu.setVisibility(View.GONE);
                    averageSectionView.setVisibility(View.GONE);
                    speedAverageContainer.setVisibility(View.GONE);
                    speedCurrentContainer.setVisibility(View.GONE);
                    camInfoView.setVisibility(View.GONE);
                    ambushHeatView.setVisibility(View.GONE);
                    nearestBumpView.setVisibility(View.GONE);
                    nearestTruckCamView.setVisibility(View.GONE);
                    return;
                }
            } else if (mapView.getIsMapInit()) mapView.destroyMap();
        } else {
            navMenu.findItem(R.id.menu_map_mode).setVisible(false);
            discoverModeCancelButton.setVisibility(View.GONE);
        }
        onboardComputerView.invalidate();
        // These GPS blocks run in order and later ones overwrite earlier ones. With hasGpsFix()
        // and showInfoAlways the line is green with accuracy; with hasGpsFix() alone it is hidden.
        // GPS_ON without gpsFixed turns it orange with accuracy. GPS_LOW and GPS_OFF replace the
        // text with a fixed message in larger type and clear the overspeed colours. The status bar
        // takes the line's colour each time.
        if (radarController.hasGpsFix()) {
            if (settings.getGpsShowInfoAlways()) {
                gpsStatusLine.setVisibility(View.VISIBLE);
                gpsStatusLine.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDarkGreen));
                // Seconds since msSinceLastFix never show below 1: 400 ms divides to 0 and is
                // raised to 1, while 2500 ms gives 2.
                gpsStatusText.setText(getString(R.string.gps_normal_accuracy, (int) radarController.gpsAccuracy, Math.max(1, radarController.msSinceLastFix / 1000), radarController.satelliteCount));
                gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkGreen));
            } else if (gpsStatusLine.getVisibility() != View.GONE) {
                gpsStatusLine.setVisibility(View.GONE);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
        if (radarController.gpsStatus.equals("GPS_ON") && !radarController.gpsFixed) {
            gpsStatusLine.setVisibility(View.VISIBLE);
            gpsStatusLine.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange));
            gpsStatusText.setText(getString(R.string.gps_low_accuracy, (int) radarController.gpsAccuracy, Math.max(1, radarController.msSinceLastFix / 1000), radarController.satelliteCount));
            gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorOrange));
        }
        if (radarController.gpsStatus.equals("GPS_LOW")) {
            setOverSpeedingState(false);
            gpsStatusLine.setVisibility(View.VISIBLE);
            gpsStatusLine.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange));
            gpsStatusText.setText(getString(R.string.gps_low));
            gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorOrange));
        }
        if (radarController.gpsStatus.equals("GPS_OFF")) {
            setOverSpeedingState(false);
            gpsStatusLine.setVisibility(View.VISIBLE);
            gpsStatusLine.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
            gpsStatusText.setText(getString(R.string.gps_off));
            gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorRed));
        }
        backgroundModeSwitch.setChecked(MainApplication.serviceStarted);
        // Both drawer badges are reset and then shown again as needed. The left one shows when a
        // permission is missing or shouldShowDeviceInstruction() returns false. The right one
        // shows when the country's database file is outdated.
        badgeLeft.setVisibility(View.GONE);
        permissionsActionView.setVisibility(View.GONE);
        helpActionView.setVisibility(View.GONE);

        if (BitmapUtils.isPermissionMissing(this, settings.hasProAccess(), settings.getShowPopup(), settings.getRequestAudioFocus())) {

            permissionsActionView.setVisibility(View.VISIBLE);
            badgeLeft.setVisibility(View.VISIBLE);

        }
        if (!settings.shouldShowDeviceInstruction()) {
            helpActionView.setVisibility(View.VISIBLE);
            badgeLeft.setVisibility(View.VISIBLE);
        }
        if (CameraDatabase.isFileOutdated(settings.getDataBaseCountry())) badgeRight.setVisibility(View.VISIBLE);
        else badgeRight.setVisibility(View.GONE);
        // Only the first two visible cameras are used: index 0 fills the info panel and drives the
        // rating buttons, and index 1 fills the next-camera panel.
        ArrayList<Camera> nearCams = radarController.getVisibleCams();
        if (nearCams.size() > 0) {
            lastNearestCamId = nearCams.get(0).getId();
            onboardComputerView.setVisibility(View.INVISIBLE);
            // The distance is only compared with 300 below.
            int distance = (short) GeoUtils.distance(nearCams.get(0).getLatitude(), nearCams.get(0).getLongitude(), radarController.gpsState.lat, radarController.gpsState.lon);
            short[] speedLimits = nearCams.get(0).getSpeeds(settings.getVehicleMode());
            camInfoView.setVisibility(View.VISIBLE);
            // Cameras with a negative id always count as listed
            int camId = nearCams.get(0).getId();
            boolean camListed;
            // A non-negative id counts as listed only when database.userCams holds a camera with
            // the same id; the scan stops at the first match.
            if (camId >= 0) {
                camListed = false;
                for (Object entry : database.userCams) {
                    if (((Camera) entry).getId() == camId) {
                        camListed = true;
                        break;
                    }
                }
            } else {
                camListed = true;
            }
            camInfoView.updateInfo(speedLimits[0], speedLimits[1], nearCams.get(0).getType(), nearCams.get(0).getDirType(), (float) nearCams.get(0).getRank(), (float) nearCams.get(0).getLatitude(), (float) nearCams.get(0).getLongitude(), radarController.gpsState.lat, radarController.gpsState.lon, radarController.gpsState.speed, camListed);
            // The rating row replaces the main row when the nearest camera is not the last rated
            // one and is under 300 away. Any running fade is cancelled and alpha reset to 1 so the
            // row appears fully; a row already visible and still stays as is. Otherwise
            // fadeActiveCamButtons takes it away.
            if (lastRatedCamId != lastNearestCamId && distance < 300) {
                if (activeCamButtons.getVisibility() != View.VISIBLE || activeCamButtons.getAnimation() != null) {
                    if (activeCamButtons.getAnimation() != null) {
                        activeCamButtons.getAnimation().setAnimationListener(null);
                        activeCamButtons.clearAnimation();
                    }
                    activeCamButtons.setAlpha(1.0f);
                    activeCamButtons.setVisibility(View.VISIBLE);
                    mainButtons.clearAnimation();
                    mainButtons.setVisibility(View.GONE);
                }
            } else fadeActiveCamButtons();
        } else {
            onboardComputerView.setVisibility(View.VISIBLE);
            camInfoView.setVisibility(View.INVISIBLE);
            speedAverageContainer.setVisibility(View.GONE);
            speedometerView.averageSpeedView.setVisibility(View.GONE);
            // With no camera in view, a visible rating row fades to alpha 0.05 over 9 seconds with
            // listener code 0. The main row is set INVISIBLE, which keeps its layout space.
            // Calling fadeActiveCamButtons during this fade cuts it short.
            if (activeCamButtons.getVisibility() == View.VISIBLE && mainButtons.getVisibility() == View.GONE) {
                Animation animation = new AlphaAnimation(1.0f, 0.05f);
                animation.setDuration(9000);
                animation.setAnimationListener(new VisibilityAnimationListener(this, 0));
                activeCamButtons.startAnimation(animation);
                mainButtons.setVisibility(View.INVISIBLE);
            }
        }
        // The next-camera panel needs a second visible camera and stays hidden in HUD and map
        // modes.
        if (nearCams.size() <= 1 || uiMode == 2 || uiMode == 3) {
            camNextInfoView.setVisibility(View.GONE);
        } else {
            short[] nextCamSpeedLimits = nearCams.get(1).getSpeeds(settings.getVehicleMode());
            camNextInfoView.setVisibility(View.VISIBLE);
            camNextInfoView.updateCamInfo(nearCams.get(1).getType(), nextCamSpeedLimits[0], nextCamSpeedLimits[1], radarController.isCamAhead(nearCams.get(1).getId()));
        }
        nearCams.clear();

        // Runs after the GPS blocks, so the overspeed colours end up following
        // radarController.alerting in every refresh.
        setOverSpeedingState(radarController.alerting);

        // During an average-speed section, the average appears in the side box in radar and map
        // modes, or inside the speedometer in mode 0. The section distance view shows in every
        // mode. Outside a section all three are hidden.
        if (radarController.sectionActive) {
            if (uiMode == 1 || uiMode == 3) {
                speedAverageContainer.setVisibility(View.VISIBLE);
                speedAverageText.setText(String.valueOf(BitmapUtils.convertSpeed(radarController.gpsState.getAverageSpeed())));
            }
            if (uiMode == 0) {
                speedometerView.averageSpeedView.setVisibility(View.VISIBLE);
                speedometerView.setAverageSpeed((short) BitmapUtils.convertSpeed(radarController.gpsState.getAverageSpeed()));
            }
            averageSectionView.setVisibility(View.VISIBLE);
            averageSectionView.setAverageSectionDistance(radarController.prevCamDistance);
        } else {
            speedAverageContainer.setVisibility(View.GONE);
            averageSectionView.setVisibility(View.GONE);
            speedometerView.averageSpeedView.setVisibility(View.GONE);
        }

        // Radar mode copies the controller's position, heading and five lists into the radar view,
        // then asks for a redraw with postInvalidate.
        if (uiMode == 1) {
            GpsState location = radarController.gpsState;
            radarView.lastLatitude = location.lat;
            radarView.lastLongitude = location.lon;
            radarView.heading = location.bearing;
            radarView.dangerCameras.clear();
            radarView.bumpZones.clear();
            radarView.cameras.clear();
            radarView.bumpMarkers.clear();
            radarView.hotSpots.clear();
            radarView.bumpMarkers.addAll(radarController.bumpsInRadius);
            radarView.dangerCameras.addAll(radarController.activeCams);
            radarView.hotSpots.addAll(radarController.ambushes);
            radarView.cameras.addAll(radarController.nearbyCams);
            radarView.bumpZones.addAll(radarController.activeBumps);
            radarView.postInvalidate();
            speedCurrentText.setText(String.valueOf(BitmapUtils.convertSpeed(radarController.gpsState.speed)));
        }
        if (uiMode == 0 || uiMode == 2) {
            speedometerView.setSpeed((short) BitmapUtils.convertSpeed(radarController.gpsState.speed));
            if (!settings.loaded) settings.loadSettings();
            speedometerView.setColor(settings.hudColor);
        }
        // The ambush meter shows from a density of 0.3 upward: 0.25 hides it, 0.3 shows it.
        // Visibility is set only when it actually changes.
        if (settings.getAmbushesHeatAlert() && radarController.ambushDensity >= 0.3F) {
            if (ambushHeatView.getVisibility() != View.VISIBLE) ambushHeatView.setVisibility(View.VISIBLE);
            ambushHeatView.setHeatLevel(radarController.ambushDensity);
        } else if (ambushHeatView.getVisibility() != View.GONE) {
            ambushHeatView.setVisibility(View.GONE);
        }
        if (settings.getAlertNearestTruckCam() && radarController.nearestTruckDistance > 0) {
            if (nearestTruckCamView.getVisibility() != View.VISIBLE) nearestTruckCamView.setVisibility(View.VISIBLE);
            nearestTruckCamView.setDistance(radarController.nearestTruckDistance);
        } else if (nearestTruckCamView.getVisibility() != View.GONE) {
            nearestTruckCamView.setVisibility(View.GONE);
        }
        // The bump indicator needs the beta setting, a positive nearest-bump distance and GPS_ON.
        // Its severity falls back to 1 when no bump is active or nearestBumpIndex is -1.
        if (!settings.getShowBumpsBeta() || radarController.getNearestBumpDistance() <= 0 || !radarController.gpsStatus.equals("GPS_ON")) {
            if (nearestBumpView.getVisibility() != View.GONE) {
                nearestBumpView.setVisibility(View.GONE);
            }
        } else {
            if (nearestBumpView.getVisibility() != View.VISIBLE) nearestBumpView.setVisibility(View.VISIBLE);
            nearestBumpView.setDistance(radarController.getNearestBumpDistance());
            nearestBumpView.setSeverity(radarController.activeBumps.size() == 0 || radarController.nearestBumpIndex == -1 ? 1 : radarController.nearestBumpIndex);
        }
        // The drawer's tag remembers which branding was last applied, so logos, menu items and
        // buttons change only when pro access changes. An unchanged tag returns early, which also
        // skips the edit-button line. The == test works because both sides are the same interned
        // string literal.
        if (settings.hasProAccess()) {
            if (drawerLayout.getTag() == "PRO") {
                return;
            }
            drawerLayout.setTag("PRO");
            mainLogoPro.setVisibility(View.VISIBLE);
            mainLogoLite.setVisibility(View.GONE);
            mainLogo.setVisibility(View.GONE);
            navMenu.findItem(R.id.menu_background).setVisible(true);
            navMenu.findItem(R.id.menu_background_lite).setVisible(false);
            aboutProButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            if (drawerLayout.getTag() == "LITE") {
                return;
            }
            drawerLayout.setTag("LITE");
            mainLogo.setVisibility(View.VISIBLE);
            mainLogoLite.setVisibility(View.GONE);
            mainLogoPro.setVisibility(View.GONE);
            navMenu.findItem(R.id.menu_background).setVisible(false);
            navMenu.findItem(R.id.menu_background_lite).setVisible(true);
            aboutProButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        }
        editButton.setVisibility(View.VISIBLE);
    }

    /**
     * Opens CamEditorActivity to add a camera at the current position (request 102) or edit the
     * first visible camera (request 103). Adding needs hasGpsFix(). It is refused when a
     * camera-type entry already faces nearly the same way: within 150 and under 25° apart, within
     * 100 and under 30°, or within 50 and under 35°. For example, a camera 80 away facing 28° off
     * passes the 150 check but fails the 100 one.
     */
    public final void openCamEditor(Boolean camAddMode) {
        Intent intent;
        int requestCode;
        if (camAddMode) {
            if (!radarController.hasGpsFix()) {
                Toast.makeText(this, getString(R.string.toast_cant_add_cam_low_gps), Toast.LENGTH_SHORT).show();
                return;
            }
            GpsState location = radarController.gpsState;
            int bearing = location.bearing;
            ArrayList<Camera> camsWithin50 = database.getCamsInRadius(location.lat, location.lon, 50, -2.0f, false);
            ArrayList<Camera> camsWithin100 = database.getCamsInRadius(location.lat, location.lon, 100, -2.0f, false);
            ArrayList<Camera> camsWithin150 = database.getCamsInRadius(location.lat, location.lon, 150, -2.0f, false);
            for (Camera camera : camsWithin150) {
                if (GeoUtils.angleDifference(camera.getDirection(), bearing) < 25 && CameraTypes.getTypeInfo(camera.getType()).isCamera) {
                    Toast.makeText(this, getString(R.string.toast_cant_add_cam_already_have_camera), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            for (Camera camera : camsWithin100) {
                if (GeoUtils.angleDifference(camera.getDirection(), bearing) < 30 && CameraTypes.getTypeInfo(camera.getType()).isCamera) {
                    Toast.makeText(this, getString(R.string.toast_cant_add_cam_already_have_camera), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            for (Camera camera : camsWithin50) {
                if (GeoUtils.angleDifference(camera.getDirection(), bearing) < 35 && CameraTypes.getTypeInfo(camera.getType()).isCamera) {
                    Toast.makeText(this, getString(R.string.toast_cant_add_cam_already_have_camera), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            intent = new Intent(this, CamEditorActivity.class);
            intent.putExtra("dir", radarController.gpsState.bearing);
            intent.putExtra("latitude", radarController.gpsState.lat);
            intent.putExtra("longitude", radarController.gpsState.lon);
            requestCode = 102;
        } else {
            if (radarController.getVisibleCams().size() == 0) {
                Toast.makeText(this, getString(R.string.toast_cant_edit_cam_no_cams), Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(this, CamEditorActivity.class);
            intent.putExtra("cameraID", ((Camera) radarController.getVisibleCams().get(0)).getId());
            requestCode = 103;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Passes whether the country's file is outdated, plus the skip flag, as extras; the answer
     * comes back to onActivityResult under code 101.
     */
    public final void openRewardUpdate(boolean canSkip) {
        Intent intent = new Intent(this, RewardUpdateYandexActivity.class);
        intent.putExtra("isDataBaseOutDated", CameraDatabase.isFileOutdated(this.settings.getDataBaseCountry()));
        intent.putExtra("isSkipAllowed", canSkip);
        startActivityForResult(intent, 101);
    }

    /**
     * Each flag is cleared on the intent after use, so a repeat call with the same intent does not
     * run it again. The cold-start check reads getIntent(), which matches the argument in both
     * callers because onNewIntent calls setIntent first. A cold start proceeds only when auto
     * background start is on and the service is not yet running.
     */
    public final void handleIntentExtras(Intent intent) {
        if (intent == null) return;

        if (getIntent().getBooleanExtra("ColdStartFromSplashActivity", false) && settings.getAutoBackgroundStart() && !MainApplication.serviceStarted) {
            intent.putExtra("ColdStartFromSplashActivity", false);
            handleColdStart();
        }

        if (intent.getBooleanExtra("start_navigator", false)) {
            intent.putExtra("start_navigator", false);
            new Handler().postDelayed(new MainActivityRunnable(this, 5), 100);
        }
    }

    /**
     * Looks up the package for the configured navigator id in NavigatorIconMap.PACKAGE_NAMES. An
     * unknown id, or a package with no launch intent, ends in a toast. With split mode on API 32
     * (S_V2) or newer, FLAG_ACTIVITY_LAUNCH_ADJACENT asks the system to open the navigator beside
     * this app in split screen.
     */
    public final void launchNavigator() {
        final PackageManager packageManager = getPackageManager();
        final String navigatorId = settings.getNavigatorLaunch();
        final String packageName = NavigatorIconMap.PACKAGE_NAMES.get(navigatorId);
        final Intent launchIntentForPackage = packageName == null ? null : packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            launchIntentForPackage.setFlags(settings.getNavigatorSplitMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
                    ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT
                    : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launchIntentForPackage);
        } else {
            Toast.makeText(this, getString(R.string.toast_navigator_not_found), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * apply() writes asynchronously; the file and key match the read in onCreate.
     */
    public final void saveUiMode() {
        final SharedPreferences.Editor edit = getSharedPreferences("main_activity", Context.MODE_PRIVATE).edit();
        edit.putInt("uiMode", uiMode);
        edit.apply();
    }

    /**
     * A screenBrightness of -1 defers to the system brightness, while values from 0 to 1 override
     * it for this window only.
     */
    public final void setScreenBrightness(float brightness) {
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        getWindow().setAttributes(attributes);
    }

    /**
     * Colours are repainted only when the flag differs from the radar view's current one, so
     * repeated refreshes in the same state do nothing; the map view is told on every call. The
     * status bar is recoloured only while the GPS line is hidden, since otherwise it carries that
     * line's colour.
     */
    public final void setOverSpeedingState(boolean isOverspeeding) {
        if (isOverspeeding != radarView.getOverSpeeding().booleanValue()) {
            if (isOverspeeding) {
                radarView.setOverSpeeding(Boolean.TRUE);
                speedometerView.setOverSpeeding(Boolean.TRUE);
                findViewById(R.id.main_activity_bg).setBackgroundColor(ContextCompat.getColor(this, R.color.colorRedDark));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorRedSuperDark));
                if (gpsStatusLine.getVisibility() == View.GONE) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorRedSuperDark));
                }
            }
            else {
                radarView.setOverSpeeding(Boolean.FALSE);
                speedometerView.setOverSpeeding(Boolean.FALSE);
                findViewById(R.id.main_activity_bg).setBackgroundColor(
                        ContextCompat.getColor(this, R.color.colorPrimaryDark));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                if (gpsStatusLine.getVisibility() == View.GONE) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                }
            }
        }
        mapView.setOverSpeeding(isOverspeeding);
    }

    /**
     * Storing the dialog in alertDialog lets onStop dismiss it and keeps the location dialogs from
     * opening over it.
     */
    public final void showInfoDialog(String title, String message, String valueAlert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(valueAlert, null);
        alertDialog = builder.show();
    }

    /**
     * At most one progress dialog exists at a time. It stays indeterminate until the first
     * ProgressUpdateEvent and cannot be dismissed by back or an outside touch. Its cancel button
     * goes to MainDialogListener with code 2.
     */
    public final void showProgressDialog() {
        if (progressDialog != null) return;
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage(getString(R.string.alert_database_updating));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel), new MainDialogListener(this, 2));
        progressDialog.show();
    }

    /**
     * Shows a long Snackbar in the given colour under an ancestor of the menu button. The walk
     * stops at the first CoordinatorLayout or at the android.R.id.content frame. Any other
     * FrameLayout passed on the way is kept as a fallback, and higher ones replace it. With no
     * such ancestor it throws IllegalArgumentException.
     */
    public final void showSnackbar(int color, String message) {
        View view = menuButton;
        ViewGroup parent = null;
        // Walk up from the menu button to a CoordinatorLayout or the content frame
        while (true) {
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                }
                parent = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof View) {
                    view = (View) viewParent;
                } else {
                    view = null;
                }
            }
            if (view == null) {
                break;
            }
        }
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // Material's Snackbar, LENGTH_LONG, on the parent found above, in the given colour.
        Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }

    /**
     * Starts the background flow after a cold launch. It marks the service as started and
     * refreshes, then shows the device instruction dialog if isDeviceInstructionShown returns
     * false. Unless the navigator setting equals the first entry of NAVIGATOR_IDS, it prepares the
     * navigator launch: in split mode through a follow-up after 250 ms, otherwise through a
     * countdown dialog. It starts an automatic database update when the file is outdated and
     * auto-update is on, and posts more follow-up work after 500 ms.
     */
    public final void handleColdStart() {
        MainApplication.serviceStarted = true;
        updateScreenState();

        if (!BitmapUtils.isDeviceInstructionShown(this)) {
            showInfoDialog(getString(R.string.dialog_device_specific_instruction_title), getString(R.string.dialog_device_specific_instruction_description), getString(R.string.btn_got_it));
        }

        if (!settings.getNavigatorLaunch().equals(NavigatorIconMap.NAVIGATOR_IDS[0])) {
            if (settings.getNavigatorSplitMode()) {
                new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable(this, 8), 250);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The title names the navigator through the string resource whose name equals the
                // navigator id. Back cannot cancel the dialog. CountdownShowListener is attached
                // for when it shows, and onStop launches the navigator at once if the dialog is
                // still open.
                builder.setTitle(getString(R.string.dialog_navigator_launch_title) + " " + getString(getResources().getIdentifier(settings.getNavigatorLaunch(), "string", getPackageName())) + "...");
                builder.setNegativeButton(R.string.btn_cancel, null);
                builder.setCancelable(false);
                navigatorDialog = builder.create();
                navigatorDialog.setOnShowListener(new CountdownShowListener(this));
                navigatorDialog.show();
            }
        }

        if (CameraDatabase.isFileOutdated(settings.getDataBaseCountry()) && settings.getDatabaseAutoUpdate()) {
            autoUpdateAttempt = true;
            // autoUpdateAttempt records that this update came from the cold start; passing false
            // forwards the skip choice to checkDatabaseAndStart.
            checkDatabaseAndStart(false);
        }
        new Handler().postDelayed(new MainActivityRunnable(this, 4), 500);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                return;
            // 101 is the reward screen, where only the reward-earned result starts the download.
            // 102 and 103 are the add and edit editors.
            case 101:
                if (data == null) {
                    return;
                }
                if (data.getStringExtra("result").equals("RESULT_CODE_REWARD_EARNED")) {
                    database.updateDataBase(settings.getDataBaseCountry(), settings.getUseBetaServer());
                    showProgressDialog();
                    return;
                }
                return;
            // A successful add or edit posts a follow-up to the main looper; other result codes
            // are ignored.
            case 102:
                if (resultCode == RESULT_OK) {
                    new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 6));
                    return;
                }
                return;
            case 103:
                if (resultCode == RESULT_OK) {
                    new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 7));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Frees the map and falls back from map mode to radar mode. The change is not saved and
        // takes effect on the next updateScreenState.
        if (mapView.getIsMapInit()) {
            mapView.destroyMap();
        }
        if (uiMode == 3) uiMode = 1;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, and handleIntentExtras reads its
        // cold-start flag from there.
        setIntent(intent);
        handleIntentExtras(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys match the reads in onCreate.
        outState.putInt("hudTutorialVisibility", hudTutorial.getVisibility());
        outState.putInt("lastNearestCamID", lastNearestCamId);
        outState.putInt("lastRatedCamID", lastRatedCamId);
        outState.putBoolean("autoUpdateAttempt", autoUpdateAttempt);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        // Unregisters from EventBus first so no event redraws a stopped screen, then closes open
        // dialogs and releases the map. A navigator countdown dialog still open at this point is
        // dismissed and the navigator launched right away.
        EventBus.getDefault().unregister(this);
        if (progressDialog != null) {
            dismissProgressDialog();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (mapView.getIsMapInit()) mapView.destroyMap();
        if (navigatorDialog != null && navigatorDialog.isShowing()) {
            navigatorDialog.dismiss();
            launchNavigator();
        }
        super.onStop();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Releases the map at every trim level; unlike onLowMemory, uiMode is left unchanged.
        if (mapView.getIsMapInit()) {
            mapView.destroyMap();
        }
    }
}
