/*
 * An entry screen that ends itself if it was relaunched on top of a running task. Otherwise it
 * loads settings, opens onboarding or the main screen depending on whether onboarding is
 * completed, and finishes so it is never kept in the back stack.
 */
package air.StrelkaSD;

import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.os.Bundle;

import ui.BaseActivity;

public class SplashScreenActivity extends BaseActivity {

    public final AppSettings settings = AppSettings.getInstance();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent that arrives when this activity is not the task root means the
        // app is already running below, so finishing here shows the existing task instead of
        // starting over.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
                return;
            }
        }

        // onBoardingCompleted is a plain field, so settings are loaded before it is read.
        if (!settings.loaded) settings.loadSettings();
        Intent intent;
        if (!settings.onBoardingCompleted) {
            intent = new Intent(this, OnboardingActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            // This boolean extra is added only on the route to the main screen, never on the
            // onboarding route.
            intent.putExtra("ColdStartFromSplashActivity", true);
        }
        startActivity(intent);
        // Finishing here means the back key from the next screen does not return to the splash
        // screen.
        finish();
    }
}
