/*
 * A single click listener whose behaviour depends on the action code given by SettingsBottomSheet.
 * Codes 0, 2, 4, 9, 11 and 13 call resetTrip(). Codes 1, 3, 5, 10 and 12, plus the default, reset
 * one statistic and call saveIfDue. Each of these then refreshes the car screen and dismisses the
 * sheet. Code 6 only dismisses. Codes 7 and 8 open choice dialogs and store them in the fragment's
 * settingsDialog.
 */
package app.hud2;

import app.ads.DatabaseSelectListener;
import app.ads.MultiActionClickListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.OnboardComputer;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsBottomSheet settingsFragment;
    /**
     * Any value outside 0 to 13, including the 14 used by the sheet, falls to the default branch
     * and clears maxSpeed.
     */
    public final int action;

    public SettingsClickListener(final SettingsBottomSheet settingsFragment, final int action) {
        this.action = action;
        this.settingsFragment = settingsFragment;
    }

    @Override public final void onClick(final View view) {
        switch (action) {
            case 0: {
                settingsFragment.statistics.resetTrip();
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 1: {
                OnboardComputer statistics = settingsFragment.statistics;
                statistics.movementTime = 0;
                // Every single-value reset passes the same IMPORTANCE_HIGH string to saveIfDue.
                statistics.saveIfDue("IMPORTANCE_HIGH");
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 2: {
                settingsFragment.statistics.resetTrip();
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 3: {
                OnboardComputer statistics = settingsFragment.statistics;
                statistics.activityTime = 0;
                statistics.saveIfDue("IMPORTANCE_HIGH");
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 4: {
                settingsFragment.statistics.resetTrip();
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 5: {
                OnboardComputer statistics = settingsFragment.statistics;
                // Trip duration is reset by moving tripStart to the current time instead of
                // clearing a counter.
                statistics.tripStart = new Date().getTime();
                statistics.saveIfDue("IMPORTANCE_HIGH");
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 6: {
                settingsFragment.dismiss();
                break;
            }

            case 7: {
                // The context is null once the fragment is detached; in that case no dialog is
                // built.
                Context context = settingsFragment.getContext();
                if (context != null) {
                    String[] countryCodes =
                            AppSettings.countryCodes;
                    String countryCode = settingsFragment.settings.getDataBaseCountry();
                    // indexOf returns -1 when the stored country is not in countryCodes.
                    // AlertDialog then shows no item as checked.
                    int selectedItem = Arrays.asList(countryCodes).indexOf(countryCode);
                    var countryOptions = new ArrayList<String>();
                    // Labels are looked up by the resource name country_ plus the code, in array
                    // order. The dialog position of each label therefore equals its index in the
                    // countryCodes array passed to DatabaseSelectListener.
                    for (var code : countryCodes) {
                        countryOptions.add(settingsFragment.getResources()
                                .getString(settingsFragment
                                        .getResources().getIdentifier("country_" + code,
                                        "string",
                                        context.getPackageName())));
                    }
                    var builder = new AlertDialog.Builder(context);
                    builder.setTitle(settingsFragment
                            .getResources().getString(R.string.select_country));
                    // No item listener is given, so tapping an entry only moves the check mark
                    // until a button is pressed.
                    builder.setSingleChoiceItems(countryOptions.toArray(new String[countryOptions.size()]), selectedItem, null);
                    builder.setPositiveButton(settingsFragment.getResources().getString(R.string.btn_ok),
                            new DatabaseSelectListener(settingsFragment, countryCodes, 1));
                    builder.setNegativeButton(settingsFragment
                            .getResources().getString(R.string.btn_cancel), null);
                    // Storing the dialog on the fragment lets the fragment's onDestroy dismiss it.
                    settingsFragment.settingsDialog = builder.create();
                    settingsFragment.settingsDialog.show();
                }
                break;
            }

            case 8: {
                Context context = settingsFragment.getContext();
                if (context != null) {
                    var options = new String[3];
                    options[0] = settingsFragment.getString(R.string.settings_additional_vehicle_mode_car);
                    options[1] = settingsFragment.getString(R.string.settings_additional_vehicle_mode_bike);
                    options[2] = settingsFragment.getString(R.string.settings_additional_vehicle_mode_truck);
                    byte currentMode = settingsFragment.settings.getVehicleMode();
                    // Maps the stored mode to an option index: 2 gives bike (1), 3 gives truck
                    // (2), and any other value gives car (0). For example, mode 3 pre-selects
                    // truck.
                    int selectedItem = currentMode == 2 ? 1 :
                            currentMode == 3 ? 2 : 0;
                    var builder = new AlertDialog.Builder(context);
                    builder.setTitle(settingsFragment.getResources().getString(R.string.dialog_vehicle_mode));
                    builder.setSingleChoiceItems(options, selectedItem, null);
                    builder.setPositiveButton(settingsFragment.getResources().getString(R.string.btn_ok),
                            new MultiActionClickListener(5, settingsFragment));
                    builder.setNegativeButton(settingsFragment.getResources().getString(R.string.btn_cancel), null);
                    settingsFragment.settingsDialog = builder.create();
                    settingsFragment.settingsDialog.show();
                }
                break;
            }

            case 9: {
                settingsFragment.statistics.resetTrip();
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 10: {
                OnboardComputer statistics = settingsFragment.statistics;
                // Both the count and the sum are cleared, so the average shown by the sheet
                // becomes 0 and its reset button is hidden next time.
                statistics.speedCount = 0;
                statistics.speedSum = 0.0;
                statistics.saveIfDue("IMPORTANCE_HIGH");
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 11: {
                settingsFragment.statistics.resetTrip();
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 12: {
                OnboardComputer statistics = settingsFragment.statistics;
                statistics.pathLength = 0;
                statistics.saveIfDue("IMPORTANCE_HIGH");
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            case 13: {
                settingsFragment.statistics.resetTrip();
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }

            default: {
                OnboardComputer statistics = settingsFragment.statistics;
                statistics.maxSpeed = 0.0F;
                statistics.saveIfDue("IMPORTANCE_HIGH");
                settingsFragment.finishCarScreen();
                settingsFragment.dismiss();
                break;
            }
        }
    }
}
