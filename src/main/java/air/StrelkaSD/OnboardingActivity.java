/*
 * Walks the user through onboarding slides in a ViewPager, records completion in AppSettings, then
 * starts MainActivity and finishes. currentSlide is the one position shared by goNext,
 * advanceSlide, updateNextButtonText and the saved-state bundle; the pager has a SlideTouchBlocker
 * as its touch listener. goNext handles slides 2 to 7 first: it shows the country picker or
 * requests a permission and returns early, or it advances when nothing is pending. The permission
 * and activity result callbacks then call advanceSlide, which moves one slide and recurses past
 * any slide that is already satisfied or not needed.
 */
package air.StrelkaSD;

import app.ads.ActivityRunnable;
import app.ads.AndroidCompat;
import app.ads.DatabaseSelectListener;
import app.ads.MultiActionClickListener;
import app.ads.NextButtonClickListener;
import app.ads.SlideTouchBlocker;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import app.hud.OnboardingPagerAdapter;
import app.hud.SlideCallback;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

import resources.ResourceUtils;

import utils.BitmapUtils;

public class OnboardingActivity extends BaseActivity implements SlideCallback {

    /**
     * Fallback index used when a saved bundle lacks the currentSlide key.
     */
    public static final int INITIAL_SLIDE = 0;
    /**
     * Shared settings; hasProAccess is read once to build the adapter and again on each skip
     * decision in advanceSlide.
     */
    public final AppSettings settings = AppSettings.getInstance();
    public ViewPager viewPager;
    public Button nextButton;
    /**
     * Index of the slide on screen, starting at 0 on a fresh launch; advanceSlide increments it by
     * exactly one per call.
     */
    public int currentSlide;
    public OnboardingPagerAdapter pagerAdapter;
    /**
     * Holds the country dialog so onStop can dismiss it.
     */
    public AlertDialog infoDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        viewPager = findViewById(R.id.view_pager);
        nextButton = findViewById(R.id.btn_next);

        // After recreation the saved index is read back; on first launch the field keeps its
        // default of 0.
        if (savedInstanceState != null) {
            currentSlide = savedInstanceState.getInt("currentSlide", INITIAL_SLIDE);
        }

        //######## Setup pager
        boolean hasProAccess = settings.hasProAccess();
        // The pro flag is passed to the adapter, whose slideHeaders length decides which index
        // counts as the last slide.
        pagerAdapter = new OnboardingPagerAdapter(this, hasProAccess);
        pagerAdapter.activity = this;
        viewPager.setAdapter(pagerAdapter);

        // Sets the label for the initial or restored slide; later changes come from advanceSlide.
        updateNextButtonText();
        viewPager.setOnTouchListener(new SlideTouchBlocker());
        nextButton.setOnClickListener(new NextButtonClickListener(0, OnboardingActivity.this));
    }

    /**
     * Slides 1 to 7 are tested before the last-slide case, so they keep their own labels even when
     * one of them is the last index. The done label appears only when the last index is 0 or above
     * 7, for example index 8 with 9 headers. Index 0 on a longer list gets continue.
     */
    public final void updateNextButtonText() {
        if (currentSlide == 1) {
            nextButton.setText(getString(R.string.onboarding_slide_2_next_button));
        } else if (currentSlide == 2) {
            nextButton.setText(getString(R.string.onboarding_slide_3_next_button));
        } else if (currentSlide == 3) {
            nextButton.setText(getString(R.string.onboarding_slide_4_next_button));
        } else if (currentSlide == 4) {
            nextButton.setText(getString(R.string.onboarding_slide_5_next_button));
        } else if (currentSlide == 5) {
            nextButton.setText(getString(R.string.onboarding_slide_6_next_button));
        } else if (currentSlide == 6) {
            nextButton.setText(getString(R.string.onboarding_slide_7_next_button));
        } else if (currentSlide == 7) {
            nextButton.setText(getString(R.string.onboarding_slide_8_next_button));
        } else if (currentSlide == pagerAdapter.slideHeaders.length - 1) {
            nextButton.setText(getString(R.string.btn_done));
        } else {
            nextButton.setText(getString(R.string.btn_continue));
        }
    }

    public final void goNext() {
        // Any index below the last one may advance; the last index falls to the completion branch.
        if (currentSlide < pagerAdapter.slideHeaders.length - 1) {
            // Slide 2 always shows the country picker and returns without advancing; any move
            // forward from here is left to DatabaseSelectListener, which receives the same
            // countryCodes array.
            if (currentSlide == 2) {
                // indexOf gives -1 when the stored country is not in countryCodes, and a checked
                // index of -1 leaves no entry preselected.
                int selectedItemIndex = Arrays.asList(AppSettings.countryCodes).indexOf(settings.getDataBaseCountry());
                final String[] countryCodes = AppSettings.countryCodes;
                ArrayList<String> countryNames = new ArrayList<>();
                for (String countryCode : countryCodes) {
                    countryNames.add(ResourceUtils.getCountryName(this, countryCode));
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(getResources().getString(R.string.select_country));
                // No item listener is set, so tapping an entry only marks it checked; the choice
                // is acted on from the positive button.
                alertDialogBuilder.setSingleChoiceItems(countryNames.toArray(new String[0]), selectedItemIndex, null);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.btn_ok), new DatabaseSelectListener(OnboardingActivity.this, countryCodes, 0));
                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.btn_cancel), null);

                infoDialog = alertDialogBuilder.create();
                infoDialog.show();
                return;
            } else if (currentSlide == 3) {
                if (!BitmapUtils.isLocationGranted(OnboardingActivity.this)) {
                    // Request code 100 comes back in onRequestPermissionsResult, which advances
                    // only when both result entries are granted.
                    BitmapUtils.requestLocationPermission(OnboardingActivity.this, 100);
                    return;
                }
            } else if (currentSlide == 4) {
                if (!BitmapUtils.canDrawOverlays(OnboardingActivity.this)) {
                    // Request code 102 comes back in onActivityResult, which posts an
                    // ActivityRunnable after 500 ms instead of advancing directly.
                    BitmapUtils.requestOverlayPermission(OnboardingActivity.this, 102);
                    return;
                }
            } else if (currentSlide == 5) {
                if (!BitmapUtils.isBluetoothGranted(OnboardingActivity.this)) {
                    // The Bluetooth runtime permissions exist from Android 12 (S); the 103 result
                    // advances in onRequestPermissionsResult whether or not they were granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        String[] permissions = new String[]{
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.BLUETOOTH_SCAN
                        };
                        requestPermissions(permissions, 103);
                    }
                    return;
                }
            } else if (currentSlide == 6) {
                if (!BitmapUtils.isNotificationGranted(OnboardingActivity.this)) {
                    // Request code 105 advances in onRequestPermissionsResult regardless of the
                    // outcome.
                    BitmapUtils.requestNotificationPermission(OnboardingActivity.this, 105);
                    return;
                }
            } else if (currentSlide == 7) {
                if (!BitmapUtils.isBatteryOptimizationIgnored(OnboardingActivity.this)) {
                    // Request code 107 is one of the onActivityResult cases that call advanceSlide
                    // directly.
                    BitmapUtils.requestIgnoreBatteryOptimizations(OnboardingActivity.this, 107);
                    return;
                }
            }

            // Reached for slides 0 and 1, and for slides 3 to 7 when their check already passes.
            advanceSlide();
        } else {
            // The user has viewed all slides
            settings.setOnBoardingCompleted(Boolean.TRUE);
            startActivity(new Intent(this, MainActivity.class));
            finish();
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Stores the index so onCreate can restore it after recreation.
        out.putInt("currentSlide", currentSlide);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The no-argument Handler binds to the calling thread's looper, the main thread here, so
        // the posted runnables run on the UI thread.
        Handler handler = new Handler();

        // Codes 101 and 102 post an ActivityRunnable after 500 ms, with argument 0 or 1. Codes
        // 104, 106 and 107 advance at once, and any other code is ignored.
        switch (requestCode) {
            case 101:
                handler.postDelayed(new ActivityRunnable(OnboardingActivity.this, 0), 500);
                break;
            case 102:
                handler.postDelayed(new ActivityRunnable(OnboardingActivity.this, 1), 500);
                break;
            case 104:
            case 106:
            case 107:
                advanceSlide();
                break;
        }
    }

    /**
     * Recurses until it lands on a slide that still needs the user. For example, after slide 2 a
     * non-pro user with location and notifications already granted moves 3, 4, 5, 6, 7 and 8 in
     * one call chain, and each step also moves the pager and relabels the button.
     */
    public final void advanceSlide() {
        ++currentSlide;
        // Move to and animate next slide
        viewPager.setCurrentItem(currentSlide, true);
        updateNextButtonText();

        // Skip slides whose permission is already granted or not needed
        if (currentSlide == 3) {
            if (BitmapUtils.isLocationGranted(OnboardingActivity.this)) {
                advanceSlide();
            }
        } else if (currentSlide == 4) {
            // Users without pro access skip the overlay, Bluetooth and battery slides; the
            // location and notification slides are skipped only when granted.
            if (!settings.hasProAccess() || BitmapUtils.canDrawOverlays(OnboardingActivity.this)) {
                advanceSlide();
            }
        } else if (currentSlide == 5) {
            if (!settings.hasProAccess() || BitmapUtils.isBluetoothGranted(OnboardingActivity.this)) {
                advanceSlide();
            }
        } else if (currentSlide == 6) {
            if (BitmapUtils.isNotificationGranted(OnboardingActivity.this)) {
                advanceSlide();
            }
        } else if (currentSlide == 7) {
            if (!settings.hasProAccess() || BitmapUtils.isBatteryOptimizationIgnored(OnboardingActivity.this)) {
                advanceSlide();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back navigation is disabled during onboarding
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        // Closes the country dialog when the activity stops, so it does not outlive the visible
        // window.
        if (infoDialog != null) {
            infoDialog.dismiss();
        }

        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 100:
                // Advancing requires at least two result entries, with both granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    advanceSlide();
                } else {
                    // Only a denied first entry with a granted second entry on Android 12+ leads
                    // to the explanation dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && grantResults.length > 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // Approximate permission granted, we need to let user switch manually
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle(R.string.dialog_gps_precise_title);
                        alertDialogBuilder.setMessage(R.string.dialog_gps_precise_description);
                        alertDialogBuilder.setNegativeButton(R.string.btn_got_it, null);
                        // MultiActionClickListener with action 1 handles the open-settings button.
                        alertDialogBuilder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new MultiActionClickListener(1, OnboardingActivity.this));
                        alertDialogBuilder.show();

                        // Returning here keeps the settings fallback below from also firing.
                        return;
                    }

                    // Location permission is not granted and no rationale can be shown
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AndroidCompat.canShowOnboardingLocationRationale(OnboardingActivity.this)) {
                        // Code 101 returns through onActivityResult, which posts an
                        // ActivityRunnable with argument 0.
                        BitmapUtils.openAppSettings(OnboardingActivity.this, 101);
                    }
                }
                break;
            // Bluetooth (103) and notification (105) results advance whatever the user chose, so a
            // denial does not hold the user on that slide.
            case 103:
            case 105:
                advanceSlide();
                break;
        }
    }
}
