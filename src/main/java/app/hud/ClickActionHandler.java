/*
 * Routes a click to one of five actions chosen by kind. target is cast to the type that action
 * expects, and index carries a slide, list or slot position. Kind 0 serves onboarding slide
 * buttons and kind 1 picks a camera type in the editor. Kinds 2 and 3 open single-choice dialogs
 * whose OK button hands the choice to SettingsDialogListener, and any other kind opens a
 * SettingsBottomSheet for an onboard-computer slot. A target of the wrong type for its kind throws
 * ClassCastException when clicked.
 */
package app.hud;

import app.ads.SettingsDialogListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.SettingsNotificationsMode;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingSlot;
import air.StrelkaSD.Views.OnboardComputerView;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.holder.GeoUtils;
import app.hud2.SettingsBottomSheet;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ui.BaseActivity;

public final class ClickActionHandler implements View.OnClickListener
{
    /**
     * The fields are fixed at construction, so each instance performs the same action on the same
     * target and position on every click.
     */
    public ClickActionHandler(Object receiver, int selectedSlotIndex, int kind)
    {
        this.kind = kind;
        target = receiver;
        index = selectedSlotIndex;
    }

    public final Object target;
    public final int index;
    public final int kind;

    @Override
    public final void onClick(View view)
    {
        switch(kind)
        {
            case 0:
                OnboardingActivity activity;

                // The adapter's activity field is public and may be null, in which case the click
                // does nothing.
                if((activity = (OnboardingActivity) ((OnboardingPagerAdapter) target).activity) != null)
                {
                    // When the listener comes from OnboardingPagerAdapter, index is a slide
                    // position with a non-empty button, so it is 1 or 4 to 7. Position 1 opens the
                    // terms of use page instead of advancing.
                    if(index != 1)
                    {
                        final AppSettings settings = activity.settings;

                        switch(index)
                        {
                            // Positions 4 (overlay) and 5 (Bluetooth) also switch a setting off and
                            // persist it, while 6 and 7 only advance.
                            case 4:
                                // The slide advances before the setting is changed and saved.
                                activity.advanceSlide();
                                settings.showPopup = Boolean.FALSE;
                                settings.saveSettings();
                                break;

                            case 5:
                                activity.advanceSlide();
                                settings.autoStartBluetooth = Boolean.FALSE;
                                settings.saveSettings();
                                break;

                            default:
                                activity.advanceSlide();
                                break;
                        }
                    }

                    else GeoUtils.openWebPage(activity, activity.getString(R.string.url_terms_of_use),
                            activity.getString(R.string.about_terms_of_use), false);
                }
                break;

            case 1:
                CamEditorActivity editorActivity;
                (editorActivity = (CamEditorActivity) target).type = editorActivity.camTypeIds[index];
                editorActivity.updateViewState();
                break;

            case 2:
                SettingsNotificationsMode settingsNotificationsMode;
                AlertDialog.Builder builder = new AlertDialog.Builder((settingsNotificationsMode = (SettingsNotificationsMode)target));

                // The stored mode's name is mapped through AlertMode.valueOf, which throws
                // IllegalArgumentException if no constant has that name, and its ordinal is the
                // row to preselect. The six items below must therefore stay in AlertMode's
                // declaration order.
                final int checkedItem = AlertMode.valueOf(settingsNotificationsMode.settings.getNotificationMode(index).name()).ordinal();

                String[] items =
                {
                    settingsNotificationsMode.getString(R.string.notification_mode_always),
                    settingsNotificationsMode.getString(R.string.notification_mode_always_with_beeper),
                    settingsNotificationsMode.getString(R.string.notification_mode_always_except_low_speed),
                    settingsNotificationsMode.getString(R.string.notification_mode_overspeed),
                    settingsNotificationsMode.getString(R.string.notification_mode_visualonly),
                    settingsNotificationsMode.getString(R.string.notification_mode_never)
                };

                String title = settingsNotificationsMode.getResources().getString(R.string.settings_notification_mode);

                builder.setTitle(title);
                // No listener is attached to the list itself; the selection is read only when OK
                // runs SettingsDialogListener with code 3.
                builder.setSingleChoiceItems(items, checkedItem, null);
                builder.setPositiveButton(settingsNotificationsMode.getResources().getString(R.string.btn_ok),
                        new SettingsDialogListener(settingsNotificationsMode, index, 3));
                builder.setNegativeButton(settingsNotificationsMode.getResources().getString(R.string.btn_cancel), null);

                // The dialog is stored on the activity before it is shown, so the activity keeps a
                // reference to the open dialog.
                settingsNotificationsMode.dialog = builder.create();
                settingsNotificationsMode.dialog.show();
                break;

            case 3:
                final SettingsBottomSheet settingsSheetContext = (SettingsBottomSheet) target;
                final Context context = settingsSheetContext.getContext();
                // getContext() is null when the sheet has no host, and then no dialog is built.
                if(context != null)
                {
                    final AlertDialog.Builder settingsPopup = new AlertDialog.Builder(context);

                    // checkedSlot is used as a row of the list built below from
                    // SettingSlot.copyOf(9), so it preselects the right row only when toIndex
                    // matches that order.
                    final int checkedSlot = SettingSlot.toIndex(SettingSlot.valueOf(SettingSlot.nameOf(settingsSheetContext.settings.getOnboardSlot(index))));

                    final ArrayList<String> slotsList = new ArrayList<>();

                    int slotItemName;
                    for(int i = 0; i < SettingSlot.copyOf(9).length; i++)
                    {
                        // Each label comes from a string resource named "slot_" plus the slot's
                        // name. getIdentifier() returns 0 when no such resource exists, and
                        // getString(0) then throws Resources.NotFoundException.
                        slotItemName = settingsSheetContext.getResources().
                                getIdentifier("slot_".concat(
                                                SettingSlot.nameOf(SettingSlot.copyOf(9)[i])),
                                        "string", context.getPackageName());

                        slotsList.add(settingsSheetContext.getResources().getString(slotItemName));
                    }

                    // Only indices 0 to 3 have a title; any other index leaves the dialog
                    // untitled.
                    switch(index)
                    {
                        case 0:
                            settingsPopup.setTitle(settingsSheetContext.getResources().
                                    getString(R.string.settings_interface_onboard_computer_first_slot));
                            break;

                        case 1:
                            settingsPopup.setTitle(settingsSheetContext.getResources().
                                    getString(R.string.settings_interface_onboard_computer_second_slot));
                            break;

                        case 2:
                            settingsPopup.setTitle(settingsSheetContext.getResources().
                                    getString(R.string.settings_interface_onboard_computer_third_slot));
                            break;

                        case 3:
                            settingsPopup.setTitle(settingsSheetContext.getResources().
                                    getString(R.string.settings_interface_onboard_computer_fourth_slot));
                            break;
                    }

                    settingsPopup.setSingleChoiceItems
                    (
                            slotsList.toArray(new String[slotsList.size()]),
                            checkedSlot, null
                    );

                    // OK hands the chosen row to SettingsDialogListener with code 4, while Cancel
                    // only closes the dialog.
                    settingsPopup.setPositiveButton(settingsSheetContext.getResources().getString(R.string.btn_ok),
                            new SettingsDialogListener(settingsSheetContext, index, 4));
                    settingsPopup.setNegativeButton(settingsSheetContext.getResources().getString(R.string.btn_cancel), null);

                    settingsSheetContext.settingsDialog = settingsPopup.create();
                    settingsSheetContext.settingsDialog.show();
                }
                break;

            default:
                // The view's context must be a BaseActivity, because its fragment manager hosts
                // the sheet.
                final OnboardComputerView passiveSlotContext = (OnboardComputerView) target;

                final SettingsBottomSheet settingsSheet = new SettingsBottomSheet();

                final Bundle bundle = new Bundle();
                // The sheet receives the slot position through its arguments under
                // "selectedSlotIndex".
                bundle.putInt("selectedSlotIndex", index);
                settingsSheet.setArguments(bundle);
                settingsSheet.show(((BaseActivity) passiveSlotContext.getContext()).getSupportFragmentManager(), settingsSheet.getTag());

                // The callback, created with code 5 around the slot view, is assigned after show()
                // is called.
                settingsSheet.carAppScreen = new app.hud2.ScreenCallback(5, passiveSlotContext);
                break;
        }
    }
}
