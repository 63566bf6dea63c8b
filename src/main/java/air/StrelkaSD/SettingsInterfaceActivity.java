/*
 * An interface settings screen with three boolean switches and four slot rows for the onboard
 * computer. Each slot row shows its current choice as the resource string named "slot_" plus the
 * slot's name. Tapping a slot row goes through InterfaceTabClickListener to showSlotPicker, which
 * builds a single-choice dialog of all slot names and passes the OK press to
 * SettingsDialogListener. refreshSettings repaints every row from AppSettings on both start and
 * resume.
 */
package air.StrelkaSD;

import app.ads.InterfaceTabClickListener;
import app.ads.InterfaceToggleListener;
import app.ads.SettingsDialogListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingSlot;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.os.Bundle;
import android.view.Window;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

public class SettingsInterfaceActivity extends BaseActivity {
    /**
     * Both arrays hold four entries, and index i in each is onboard slot i, the same number passed
     * to getOnboardSlot and to the slot click listeners.
     */
    public ItemMenuDescriptionView[] slotItems;
    public TextView[] slotDescriptions;
    public Switch drawRaysSwitch;
    public Switch onboardMenuAutoOpenSwitch;
    public Switch maxBrightnessSwitch;

    /**
     * Holds the last picker dialog made by showSlotPicker, so that onStop can dismiss it.
     */
    public AlertDialog dialog;
    public final AppSettings settings = AppSettings.getInstance();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_interface);
        getActionBarHost().setTitle(getResources().getString(R.string.settings_interface));
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        slotItems = new ItemMenuDescriptionView[4];
        slotDescriptions = new TextView[4];
        slotItems[0] = findViewById(R.id.settings_item_onboard_computer_first_slot);
        slotDescriptions[0] = slotItems[0].findViewById(R.id.item_description);
        slotItems[1] = findViewById(R.id.settings_item_onboard_computer_second_slot);
        slotDescriptions[1] = slotItems[1].findViewById(R.id.item_description);
        slotItems[2] = findViewById(R.id.settings_item_onboard_computer_third_slot);
        slotDescriptions[2] = slotItems[2].findViewById(R.id.item_description);
        slotItems[3] = findViewById(R.id.settings_item_onboard_computer_fourth_slot);
        slotDescriptions[3] = slotItems[3].findViewById(R.id.item_description);
        drawRaysSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_draw_rays)).findViewById(R.id.btn_switch);
        onboardMenuAutoOpenSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_onboard_menu_auto_open)).findViewById(R.id.btn_switch);
        maxBrightnessSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_hud_mode_max_brightness)).findViewById(R.id.btn_switch);

        // The number picks which interface setting the listener toggles: 0 for rays, 1 for menu
        // auto-open and 2 for maximum brightness.
        drawRaysSwitch.setOnCheckedChangeListener(new InterfaceToggleListener(this, 0));
        onboardMenuAutoOpenSwitch.setOnCheckedChangeListener(new InterfaceToggleListener(this, 1));
        maxBrightnessSwitch.setOnCheckedChangeListener(new InterfaceToggleListener(this, 2));
        // Each slot row passes its own index 0 to 3, matching its position in slotItems.
        slotItems[0].setOnClickListener(new InterfaceTabClickListener(this, 0));
        slotItems[1].setOnClickListener(new InterfaceTabClickListener(this, 1));
        slotItems[2].setOnClickListener(new InterfaceTabClickListener(this, 2));
        slotItems[3].setOnClickListener(new InterfaceTabClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshSettings();
    }

    public final void refreshSettings() {
        // drawRays and menuAutoOpen are public fields, not getters, so loading is checked before
        // each read. The second check does nothing once the first has loaded the settings.
        if (!settings.loaded) settings.loadSettings();
        drawRaysSwitch.setChecked(settings.drawRays);
        if (!settings.loaded) settings.loadSettings();
        onboardMenuAutoOpenSwitch.setChecked(settings.menuAutoOpen);
        maxBrightnessSwitch.setChecked(settings.isHudModeMaxBrightness());
        // The slot value becomes a name through SettingSlot.nameOf, and the resource is then
        // looked up by that name at run time; a name X maps to slot_X. If no such string exists,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException.
        slotDescriptions[0].setText(
                this.getString(R.string.settings_interface_onboard_computer_first_slot_description) + ": " +
                        getString(getResources().getIdentifier("slot_".concat(SettingSlot.nameOf(settings.getOnboardSlot(0))), "string", getPackageName())));
        slotDescriptions[1].setText(
                this.getString(R.string.settings_interface_onboard_computer_second_slot_description) + ": " +
                        getString(getResources().getIdentifier("slot_".concat(SettingSlot.nameOf(settings.getOnboardSlot(1))), "string", getPackageName())));
        slotDescriptions[2].setText(
                this.getString(R.string.settings_interface_onboard_computer_third_slot_description) + ": " +
                        getString(getResources().getIdentifier("slot_".concat(SettingSlot.nameOf(settings.getOnboardSlot(2))), "string", getPackageName())));
        slotDescriptions[3].setText(
                this.getString(R.string.settings_interface_onboard_computer_fourth_slot_description) + ": " +
                        getString(getResources().getIdentifier("slot_".concat(SettingSlot.nameOf(settings.getOnboardSlot(3))), "string", getPackageName())));
    }


    @Override
    public final void onStart() {
        super.onStart();
        refreshSettings();
    }


    /**
     * slotIndex is 0–3, the same value as the switch below. Any other value skips
     * the switch.
     */
    public final void showSlotPicker(int slotIndex) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // The stored slot value goes through nameOf, valueOf and toIndex to give the position that
        // the dialog marks as checked when it opens.
        int selected = SettingSlot.toIndex(SettingSlot.valueOf(SettingSlot.nameOf(settings.getOnboardSlot(slotIndex))));
        List<String> listItems = new ArrayList<>();
        // SettingSlot.copyOf(9) is called again for the bound and for each item; the list follows
        // its order, so position i shows the i-th slot's "slot_" string.
        for (int i = 0; i < SettingSlot.copyOf(9).length; i++) {
            listItems.add(this.getString(getResources().getIdentifier(
                    "slot_".concat(SettingSlot.nameOf(SettingSlot.copyOf(9)[i])),
                    "string", getPackageName())));
        }
        // setSingleChoiceItems takes an array, so the list is copied into one of the same size.
        String[] array = listItems.toArray(new String[listItems.size()]);

        // Each slot index gets its own title string; an index outside 0 to 3 leaves the dialog
        // without a title.
        switch (slotIndex) {
            case 0: {
                dialogBuilder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_first_slot));
                break;
            }
            case 1: {
                dialogBuilder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_second_slot));
                break;
            }
            case 2: {
                dialogBuilder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_third_slot));
                break;
            }
            case 3: {
                dialogBuilder.setTitle(getResources().getString(R.string.settings_interface_onboard_computer_fourth_slot));
                break;
            }

        }

        // No listener is set for item taps, so picking an item only moves the check mark. Nothing
        // is saved until the positive button's SettingsDialogListener runs with slotIndex.
        dialogBuilder.setSingleChoiceItems(array, selected, null);

        dialogBuilder.setPositiveButton(getResources().getString(R.string.btn_ok),
                new SettingsDialogListener(this, slotIndex, 2));
        dialogBuilder.setNegativeButton(getResources().getString(R.string.btn_cancel), null);

        // Kept in the field so that onStop can dismiss it; a second picker replaces the reference
        // to the first.
        dialog = dialogBuilder.create();
        dialog.show();
    }


    @Override
    public final void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

}
