/*
 * Handles dialog button clicks for several screens; the action id given at construction decides
 * both what target is cast to and what happens. Settings choices are read from the checked
 * position of the dialog's single-choice list and written into the screen's AppSettings, after
 * which the screen refreshes or closes. Other actions fetch a quick login token, open the app's
 * system settings page, start a launch for result or cancel an HTTP auth request.
 */
package app.ads;

import air.StrelkaSD.HelpActivity;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.SettingsCarAuto;
import air.StrelkaSD.SettingsNotificationsMode;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import app.holder.ResourceHolder;
import app.hud2.SettingsBottomSheet;
import utils.BitmapUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.HttpAuthHandler;

import androidx.appcompat.app.AlertDialog;

public final class MultiActionClickListener implements DialogInterface.OnClickListener
{
    /**
     * Matches the action id: 0 HelpActivity, 1 OnboardingActivity, 2 SettingsAlertsActivity, 3
     * SettingsCarAuto, 4 SettingsNotificationsMode, 5 SettingsBottomSheet, anything else
     * HttpAuthHandler; a mismatched target throws ClassCastException in onClick.
     */
    public final int actionId;
    public final Object target;

    public MultiActionClickListener(int actionId, Object target)
    {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        switch (this.actionId)
        {
            // Requests a quick login token with the app id, user token and beta server flag from
            // the help screen's settings.
            case 0:
            {
                final HelpActivity helpActivity = (HelpActivity) target;
                // The ResourceHolder, built with "edit" and 6, is the listener passed to
                // getQuickLoginToken.
                final ResourceHolder tokenListener = new ResourceHolder(helpActivity, "edit", helpActivity, 6);
                final AppSettings settings = helpActivity.settings;
                helpActivity.api.getQuickLoginToken(tokenListener,
                        settings.getAppId(),
                        settings.getUserToken(),
                        settings.getUseBetaServer());
                break;
            }
            case 1:
            {
                final OnboardingActivity onboardingActivity = (OnboardingActivity) target;
                // Opens the system app details page for this package; its result returns to the
                // onboarding activity with request code 101.
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", onboardingActivity.getPackageName(), null));
                onboardingActivity.startActivityForResult(intent, 101);
                break;
            }
            case 2:
            {
                final SettingsAlertsActivity alertsActivity = (SettingsAlertsActivity) this.target;
                // The dialog must be an AlertDialog with a single-choice list. Positions 1..10 give 200 +
                // 100 × position, for example 4 → 600. Position 0, or no selection, gives 0.
                switch (((AlertDialog) dialogInterface).getListView().getCheckedItemPosition())
                {
                    case 1:
                        alertsActivity.settings.setAlertDistance(300);
                        break;
                    case 2:
                        alertsActivity.settings.setAlertDistance(400);
                        break;
                    case 3:
                        alertsActivity.settings.setAlertDistance(500);
                        break;
                    case 4:
                        alertsActivity.settings.setAlertDistance(600);
                        break;
                    case 5:
                        alertsActivity.settings.setAlertDistance(700);
                        break;
                    case 6:
                        alertsActivity.settings.setAlertDistance(800);
                        break;
                    case 7:
                        alertsActivity.settings.setAlertDistance(900);
                        break;
                    case 8:
                        alertsActivity.settings.setAlertDistance(1000);
                        break;
                    case 9:
                        alertsActivity.settings.setAlertDistance(1100);
                        break;
                    case 10:
                        alertsActivity.settings.setAlertDistance(1200);
                        break;
                    default:
                        alertsActivity.settings.setAlertDistance(0);
                        break;
                }
                // After the distance is stored the screen reloads its settings and closes the
                // dialog it keeps in its dialog field.
                alertsActivity.refreshSettings();
                alertsActivity.dialog.dismiss();
                break;
            }
            case 3:
            {
                final SettingsCarAuto carAuto = (SettingsCarAuto) this.target;
                // Hands the screen to BitmapUtils.launchForResult with code 107.
                BitmapUtils.launchForResult(carAuto, 107);
                break;
            }
            case 4:
            {
                final SettingsNotificationsMode notificationsMode = (SettingsNotificationsMode) this.target;
                // getCheckedItemPosition returns ListView.INVALID_POSITION, -1, when nothing is
                // checked, which lands in the default branch below.
                final int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                final AlertMode never = AlertMode.never;
                // Positions 1, 2 and 6 clear alertAlways and put every notification type into one
                // mode. Positions 3 to 5 call setAllNotificationModesAlways first and then set the
                // listed type codes to never, so those settings are applied last. Any other
                // position changes nothing, but modes are still refreshed.
                switch (checkedItemPosition)
                {
                    // Position 0 only sets every notification mode to always, with no exceptions.
                    case 0:
                        notificationsMode.setAllNotificationModesAlways();
                        break;
                    case 1:
                        notificationsMode.settings.setAlertAlways(false);
                        // These loops go over the types returned by getNotificationTypes; a type
                        // not in that list keeps its old mode.
                        for (final int notificationType : notificationsMode.settings.getNotificationTypes())
                        {
                            notificationsMode.settings.setNotificationMode(notificationType, AlertMode.always_except_low_speed);
                        }
                        break;
                    case 2:
                        notificationsMode.settings.setAlertAlways(false);
                        for (final int notificationType : notificationsMode.settings.getNotificationTypes())
                        {
                            notificationsMode.settings.setNotificationMode(notificationType, AlertMode.overspeed);
                        }
                        break;
                    case 3:
                        notificationsMode.setAllNotificationModesAlways();
                        notificationsMode.settings.setNotificationMode(17, never);
                        notificationsMode.settings.setNotificationMode(171, never);
                        notificationsMode.settings.setNotificationMode(172, never);
                        break;
                    case 4:
                        notificationsMode.setAllNotificationModesAlways();
                        notificationsMode.settings.setNotificationMode(15, never);
                        notificationsMode.settings.setNotificationMode(16, never);
                        break;
                    // Position 5 combines the exclusions of positions 3 and 4, setting type codes
                    // 15, 16, 17, 171 and 172 to never.
                    case 5:
                        notificationsMode.setAllNotificationModesAlways();
                        notificationsMode.settings.setNotificationMode(15, never);
                        notificationsMode.settings.setNotificationMode(16, never);
                        notificationsMode.settings.setNotificationMode(17, never);
                        notificationsMode.settings.setNotificationMode(171, never);
                        notificationsMode.settings.setNotificationMode(172, never);
                        break;
                    case 6:
                        notificationsMode.settings.setAlertAlways(false);
                        for (final int notificationType : notificationsMode.settings.getNotificationTypes())
                        {
                            notificationsMode.settings.setNotificationMode(notificationType, AlertMode.visualonly);
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every position so the screen shows the modes now stored.
                notificationsMode.refreshModes();
                break;
            }
            case 5:
            {
                final SettingsBottomSheet bottomSheet = (SettingsBottomSheet) this.target;
                // Position 1 gives vehicle mode 2 and position 2 gives 3; position 0, any other
                // position and no selection fall back to mode 1.
                switch (((AlertDialog) dialogInterface).getListView().getCheckedItemPosition())
                {
                    case 1:
                        bottomSheet.settings.setVehicleMode((byte) 2);
                        break;
                    case 2:
                        bottomSheet.settings.setVehicleMode((byte) 3);
                        break;
                    default:
                        bottomSheet.settings.setVehicleMode((byte) 1);
                        break;
                }
                // Both calls run for every choice, so the sheet closes after any mode is picked.
                bottomSheet.finishCarScreen();
                bottomSheet.dismiss();
                break;
            }
            // Any other action id treats target as an HttpAuthHandler and cancels the pending
            // authentication request.
            default:
            {
                ((HttpAuthHandler) target).cancel();
                break;
            }
        }
    }
}
