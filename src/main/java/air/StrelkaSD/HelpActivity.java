package air.StrelkaSD;

import app.ads.MultiActionClickListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.holder.GeoUtils;
import app.holder.ResourceHolder;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;
import androidx.appcompat.app.ActionBar;

import feedback.QuestionHelper;

public class HelpActivity extends BaseActivity {
    
    /**
     * Bound in onCreate; refreshMenu dereferences each of these views, so it must not run before
     * they are set.
     */
    public View xiaomiInstructions;
    public View meizuInstructions;
    public View appVersionItem;
    public View huaweiInstructions;
    public ItemMenuDescriptionView aboutProgramItem;
    
    /**
     * Counts taps on the version item for this activity instance only and is never reset;
     * developer mode turns on at the eighth tap, since the count must exceed 7.
     */
    public int developerTapCount = 0;

    public final AppSettings settings = AppSettings.getInstance();
    public final SpeedApi api = SpeedApi.instance;

    /**
     * Kept only so onStop can dismiss the last dialog shown by the database-report item.
     */
    public AlertDialog dialog;

    
    /**
     * Rebuilds visible state from current settings on every call. All three instruction items are
     * hidden first and at most one is then revealed, so a manufacturer matching no case leaves all
     * three hidden.
     */
    public final void refreshMenu() {
        
        meizuInstructions.setVisibility(View.GONE);
        xiaomiInstructions.setVisibility(View.GONE);
        huaweiInstructions.setVisibility(View.GONE);

        // Show the instruction item that matches the device manufacturer
        switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            // Instruction for MEIZU and ZTE smartphones
            case "meizu":
            case "zte":
                meizuInstructions.setVisibility(View.VISIBLE);
                View meizuBadge = meizuInstructions.findViewById(R.id.badge);
                // At each refresh the badge follows shouldShowDeviceInstruction(): hidden when it
                // returns true, visible when it returns false.
                meizuBadge.setVisibility(settings.shouldShowDeviceInstruction() ? View.GONE : View.VISIBLE);
                break;
            // Instruction for HUAWEI and HONOR smartphones
            case "huawei":
            case "honor":
                huaweiInstructions.setVisibility(View.VISIBLE);
                View huaweiBadge = huaweiInstructions.findViewById(R.id.badge);
                huaweiBadge.setVisibility(settings.shouldShowDeviceInstruction() ? View.GONE : View.VISIBLE);
                break;
            // Instruction for XIAOMI smartphones
            case "xiaomi":
                xiaomiInstructions.setVisibility(View.VISIBLE);
                View xiaomiBadge = xiaomiInstructions.findViewById(R.id.badge);
                xiaomiBadge.setVisibility(settings.shouldShowDeviceInstruction() ? View.GONE : View.VISIBLE);
                break;
        }
        
        // Rebuilt on each refresh, so a change to PRO access or developer mode appears on the next
        // start or resume, or at once after developer mode is enabled in onItemClick; the year
        // comes from the device clock.
        TextView appVersion = appVersionItem.findViewById(R.id.item_menu_group_title);
        appVersion.setText("© " + Calendar.getInstance().get(Calendar.YEAR) + " " + getString(R.string.app_name_full) + ", " +
                getString(R.string.version)  + " 70.1.G " + (settings.hasProAccess() ?  "PRO" : "LITE") +
                "\n" + getString(R.string.build_for) + " Google Play" +
                (settings.isDeveloperMode() ?  " 70001000" : ""));
        
        // The PRO badge is only added here, never removed; tapping this same item asks a question
        // only when hasProAccess() is true.
        if (!settings.hasProAccess()) {
            aboutProgramItem.showProBadge();
        }
        
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        // Refreshing on both start and resume means settings changed on another screen show up
        // when the user comes back.
        refreshMenu();
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshMenu();
    }
    
    /**
     * Shared click handler that switches on getResourceEntryName of the tapped view's id, so
     * renaming an id in the layout drops that item from the switch. A view whose id is not a
     * resource makes getResourceEntryName throw Resources.NotFoundException.
     */
    public void onItemClick(View view) {
        String resourceEntryName = getResources().getResourceEntryName(view.getId());
        switch (resourceEntryName) {
            case "help_item_objects_types_description":
                // Help pages pass true as the last openUrl argument and the menu_help title; the
                // terms and privacy items pass false with their own titles.
                GeoUtils.openUrl(this, getString(R.string.url_cam_types), getString(R.string.menu_help), true);
                break;
            case "help_item_help_question_about_program":
                // Without PRO access this tap does nothing.
                if (settings.hasProAccess())  QuestionHelper.askQuestion(this);
                break;
            case "help_item_interface_manual":
                GeoUtils.openUrl(this, getString(R.string.url_interface_manual_hud_speed), getString(R.string.menu_help), true);
                break;
            case "help_item_alert_mode_manual":
                GeoUtils.openUrl(this, getString(R.string.url_alert_mode_manual_hud_speed), getString(R.string.menu_help), true);
                break;
            case "help_item_general_recommendations_description":
                GeoUtils.openUrl(this, getString(R.string.url_general_recommendation_hud_speed), getString(R.string.menu_help), true);
                break;
            case "help_item_faq":
                GeoUtils.openUrl(this, getString(R.string.url_hud_speed_faq), getString(R.string.menu_help), true);
                break;
            case "help_item_meizu_instructions":
                // Each of the three instruction items sets deviceSpecificInstruction and saves the
                // settings before opening its page.
                settings.deviceSpecificInstruction = true;
                settings.saveSettings();
                GeoUtils.openUrl(this, getString(R.string.url_meizu_instruction_hud), getString(R.string.menu_help), true);
                break;
            case "help_item_huawei_instructions":
                settings.deviceSpecificInstruction = true;
                settings.saveSettings();
                GeoUtils.openUrl(this, getString(R.string.url_huawei_instruction_hud), getString(R.string.menu_help), true);
                break;
            case "help_item_xiaomi_instructions":
                settings.deviceSpecificInstruction = true;
                settings.saveSettings();
                GeoUtils.openUrl(this, getString(R.string.url_xiaomi_instruction_hud), getString(R.string.menu_help), true);
                break;
            case "help_item_terms_of_use":
                GeoUtils.openUrl(this, getString(R.string.url_terms_of_use), getString(R.string.about_terms_of_use), false);
                break;
            case "help_item_privacy_policy":
                GeoUtils.openUrl(this, getString(R.string.url_privacy_policy), getString(R.string.about_privacy_policy), false);
                break;
            case "help_item_road_dangers_map":
                // The road-dangers item opens no page directly: it hands a ResourceHolder to
                // getQuickLoginToken together with the app id, user token and beta-server choice
                // from settings.
                ResourceHolder quickLoginCallback = new ResourceHolder(this, "demo", this, 6);
                api.getQuickLoginToken(quickLoginCallback, settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());
                break;
            case "help_item_objects_library":
                GeoUtils.openUrl(this, getString(R.string.url_cam_library), getString(R.string.menu_help), true);
                break;
            case "help_item_bumps_map":
                GeoUtils.openUrl(this, getString(R.string.url_turbulence), "Turbulence.space", true);
                break;
            case "help_item_report_database_inaccuracies":
                // The Later button closes the dialog with no listener; the positive button hands
                // the choice to a MultiActionClickListener built with this activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_fix_database_title);
                builder.setMessage(R.string.dialog_fix_database_description);
                builder.setPositiveButton(R.string.dialog_fix_database_positive_button, new MultiActionClickListener(0, this));
                builder.setNegativeButton(R.string.btn_later, null);
                dialog = builder.show();
                break;
            case "help_item_app_version":
                developerTapCount++;
                // Taps 1 to 7 change nothing. Tap 8 enables and saves developer mode, shows a
                // toast and refreshes so the version line gains its extra number. Later taps find
                // isDeveloperMode() true and skip the block.
                if (developerTapCount > 7 && !settings.isDeveloperMode()) {
                    settings.developerMode =true;
                    settings.saveSettings();
                    Toast.makeText(this, getString(R.string.menu_toast_developer_mode), Toast.LENGTH_SHORT).show();
                    refreshMenu();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        
        ActionBar actionBarHost = getActionBarHost();
        // requireNonNull makes a missing action bar fail here with a NullPointerException instead
        // of at setTitle.
        Objects.requireNonNull(actionBarHost).setTitle(getResources().getString(R.string.help_and_support));

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // These lookups must follow setContentView and precede refreshMenu.
        xiaomiInstructions = findViewById(R.id.help_item_xiaomi_instructions);
        meizuInstructions = findViewById(R.id.help_item_meizu_instructions);
        appVersionItem = findViewById(R.id.help_item_app_version);
        huaweiInstructions = findViewById(R.id.help_item_huawei_instructions);
        aboutProgramItem = findViewById(R.id.help_item_help_question_about_program);

        refreshMenu();
    }

    @Override
    public final void onStop() {
        // Dismissed before super.onStop; the field is left set.
        if (dialog != null) dialog.dismiss();
        super.onStop();
    }
}
