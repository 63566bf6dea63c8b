/*
 * Sign-in screen with login and password fields, a sign-in button and a restore-password link,
 * both wired to LoginClickListener with their own index. A static isActive flag is raised at the
 * end of onCreate and in onResume and cleared in onStop and onDestroy. hideProgressDialog and
 * showMessage post work to the UI thread only while the flag is set, so background callbacks can
 * call them freely.
 */
package air.StrelkaSD;

import app.ads.LoginClickListener;
import app.ads.ProfileLoginRunnable;
import listeners.ProfileMessageRunnable;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.Settings.AppSettings;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

public class ProfileLoginActivity extends BaseActivity {
    /**
     * Created outside the methods of this class; onStop dismisses it if present.
     */
    public ProgressDialog progressDialog;
    public Button signInButton;
    public EditText loginEditText;
    public static boolean isActive = false;
    public final SpeedApi apiClient = SpeedApi.instance;
    public final AppSettings settings = AppSettings.getInstance();
    public TextView restorePasswordText;
    public EditText passwordEditText;
    public AlertDialog dialog;


    /**
     * Runs ProfileLoginRunnable code 1 on the UI thread, and does nothing once the screen is
     * inactive.
     */
    public final void hideProgressDialog() {
        if (!ProfileLoginActivity.isActive) return;
        runOnUiThread(new ProfileLoginRunnable(this, 1));

    }

    /**
     * Same gate as hideProgressDialog; the message runnable uses code 0.
     */
    public final void showMessage(Context activityContext, String title, String msg) {
        if (!ProfileLoginActivity.isActive) return;
        runOnUiThread(new ProfileMessageRunnable(this, activityContext, title, msg, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_login);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.profile_sign_in_to_profile));
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
        signInButton = findViewById(R.id.btn_sign_in);
        this.restorePasswordText = findViewById(R.id.btn_restore_password);
        this.loginEditText = findViewById(R.id.profile_login);
        this.passwordEditText = findViewById(R.id.profile_password);
        signInButton.setOnClickListener(new LoginClickListener(this, 0));
        this.restorePasswordText.setOnClickListener(new LoginClickListener(this, 1));
        // Set last, after all views and listeners exist, so callbacks that check it find a fully
        // built screen.
        ProfileLoginActivity.isActive = true;

    }

    @Override
    public final void onDestroy() {
        ProfileLoginActivity.isActive = false;
        super.onDestroy();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return true;

    }

    @Override
    public final void onResume() {
        ProfileLoginActivity.isActive = true;
        super.onResume();
    }

    @Override
    public final void onStop() {
        // Dismisses the progress and alert dialogs before the window is hidden, then marks the
        // screen inactive.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();

        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        ProfileLoginActivity.isActive = false;
        super.onStop();
    }


}
