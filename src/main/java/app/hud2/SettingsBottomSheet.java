/*
 * A bottom-sheet fragment offering actions for one onboard display slot. onCreateView reads the
 * slot index from the arguments, then looks up the slot's stored value and its label. Based on the
 * slot kind, it hides or wires the country, vehicle-type and reset buttons. Each wired button gets
 * a SettingsClickListener with an action code. Those listeners act on the shared singletons held
 * here, store any dialog they open in settingsDialog, and call finishCarScreen() after a reset.
 * onCreateDialog installs BottomSheetShowListener so the sheet opens fully expanded.
 */
package app.hud2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingSlot;
import air.StrelkaSD.Statistics.OnboardComputer;

import app.hud.ClickActionHandler;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Date;

import androidx.appcompat.app.AlertDialog;

public class SettingsBottomSheet extends BottomSheetDialogFragment {

    /**
     * The settings, statistics and database singletons are exposed so listeners holding this
     * fragment can reach them.
     */
    public final AppSettings settings = AppSettings.getInstance();
    public final OnboardComputer statistics = OnboardComputer.INSTANCE;
    public final CameraDatabase database = CameraDatabase.INSTANCE;

    /**
     * Holds the last country or vehicle dialog opened from this sheet, so onDestroy can dismiss it
     * with the fragment.
     */
    public AlertDialog settingsDialog;
    /**
     * Optional. When set, finishCarScreen() asks it to refresh its panel after a value is reset.
     */
    public ScreenCallback carAppScreen;

    /**
     * Dismisses any open choice dialog before the fragment is torn down, so it does not stay on
     * screen.
     */
    @Override public final void onDestroy() {
        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        var dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener());
        return dialog;
    }

    /**
     * Listeners call this after each reset. It does nothing when no screen callback was assigned.
     */
    public final void finishCarScreen() {
        if (carAppScreen != null) {
            carAppScreen.refreshPanel();
        }
    }

    @Override public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet, container, false);
        var btnResetSlotValue = (LinearLayout) view.findViewById(R.id.btn_reset);
        var btnResetAllData = (LinearLayout) view.findViewById(R.id.btn_reset_all);
        var btnSelectSlot = (LinearLayout) view.findViewById(R.id.btn_select_slot);
        var btnClose = (LinearLayout) view.findViewById(R.id.btn_close);
        var btnSelectCountry = (LinearLayout) view.findViewById(R.id.btn_select_country);
        var btnSelectVehicleType = (LinearLayout) view.findViewById(R.id.btn_select_vehicle_type);
        TextView selectedSlotText = view.findViewById(R.id.txt_slot_name);
        // Without arguments or a context the slot cannot be resolved, so the sheet dismisses
        // itself and returns no view.
        if (getArguments() == null || getContext() == null) {
            dismiss();
            return null;
        }
        // getInt returns 0 when the key is absent, so a missing index selects slot 0.
        int position = getArguments().getInt("selectedSlotIndex");
        int slotValue = settings.getOnboardSlot(position);
        // The label is found by resource name, slot_ plus SettingSlot.nameOf(slotValue). Every
        // slot name needs a matching string, because getString(0) throws
        // Resources.NotFoundException.
        selectedSlotText.setText(getResources().getString(getResources().getIdentifier(
                "slot_".concat(SettingSlot.nameOf(slotValue)),
                "string",
                getContext().getPackageName())));
        // The select-slot and close buttons are wired for every slot kind. The switch below only
        // handles the other four buttons.
        btnSelectSlot.setOnClickListener(new ClickActionHandler(this, position, 3));
        btnClose.setOnClickListener(new SettingsClickListener(this, 6));
        // Kinds 0 and 8 keep only select and close. Kinds 1 to 4, 6 and 7 wire reset-all and show
        // reset-one only when their statistic is non-zero. Kind 5 offers country and vehicle
        // selection. Any other index leaves the buttons as inflated.
        switch (SettingSlot.toIndex(slotValue)) {
            case 0:
            case 8: {
                btnSelectCountry.setVisibility(View.GONE);
                btnSelectVehicleType.setVisibility(View.GONE);
                btnResetSlotValue.setVisibility(View.GONE);
                btnResetAllData.setVisibility(View.GONE);
                break;
            }

            case 1: {
                btnSelectCountry.setVisibility(View.GONE);
                btnSelectVehicleType.setVisibility(View.GONE);
                btnResetAllData.setOnClickListener(new SettingsClickListener(this, 13));
                if (statistics.maxSpeed > 0.0F) {
                    // Action 14 has no case of its own in the listener, so it reaches the default
                    // branch, which clears maxSpeed.
                    btnResetSlotValue.setOnClickListener(new SettingsClickListener(this, 14));
                } else {
                    btnResetSlotValue.setVisibility(View.GONE);
                }
                break;
            }

            case 2: {
                btnSelectCountry.setVisibility(View.GONE);
                btnSelectVehicleType.setVisibility(View.GONE);
                btnResetAllData.setOnClickListener(new SettingsClickListener(this, 4));
                // Resetting trip time is offered only once the trip started more than 1000 ms ago.
                // For example, a tripStart 500 ms back hides the button.
                if (new Date().getTime() - statistics.tripStart > 1000L) {
                    btnResetSlotValue.setOnClickListener(new SettingsClickListener(this, 5));
                } else {
                    btnResetSlotValue.setVisibility(View.GONE);
                }
                break;
            }

            case 3: {
                btnSelectCountry.setVisibility(View.GONE);
                btnSelectVehicleType.setVisibility(View.GONE);
                btnResetAllData.setOnClickListener(new SettingsClickListener(this, 0));
                if (statistics.movementTime > 0) {
                    btnResetSlotValue.setOnClickListener(new SettingsClickListener(this, 1));
                } else {
                    btnResetSlotValue.setVisibility(View.GONE);
                }
                break;
            }

            case 4: {
                btnSelectCountry.setVisibility(View.GONE);
                btnSelectVehicleType.setVisibility(View.GONE);
                btnResetAllData.setOnClickListener(new SettingsClickListener(this, 2));
                if (statistics.activityTime > 0) {
                    btnResetSlotValue.setOnClickListener(new SettingsClickListener(this, 3));
                } else {
                    btnResetSlotValue.setVisibility(View.GONE);
                }
                break;
            }

            case 5: {
                btnSelectCountry.setOnClickListener(new SettingsClickListener(this, 7));
                // Vehicle-type selection is offered only with pro access; the button is hidden
                // without it.
                if (settings.hasProAccess()) {
                    btnSelectVehicleType.setOnClickListener(new SettingsClickListener(this, 8));
                } else {
                    btnSelectVehicleType.setVisibility(View.GONE);
                }
                btnResetSlotValue.setVisibility(View.GONE);
                btnResetAllData.setVisibility(View.GONE);
                break;
            }

            case 6: {
                btnSelectCountry.setVisibility(View.GONE);
                btnSelectVehicleType.setVisibility(View.GONE);
                btnResetAllData.setOnClickListener(new SettingsClickListener(this, 9));
                // Loads the statistics first, so the values tested below are the stored ones.
                if (!statistics.loaded) {
                    statistics.load();
                }
                // A speedCount of 0 yields an average of 0, which hides the button. For example, a
                // sum of 900 over 10 samples gives 90, so the reset is offered.
                float averageSpeed = statistics.speedCount == 0 ? 0 :
                        (float) (statistics.speedSum / statistics.speedCount);
                if (averageSpeed > 0) {
                    btnResetSlotValue.setOnClickListener(new SettingsClickListener(this, 10));
                } else {
                    btnResetSlotValue.setVisibility(View.GONE);
                }
                break;
            }

            case 7: {
                btnSelectCountry.setVisibility(View.GONE);
                btnSelectVehicleType.setVisibility(View.GONE);
                btnResetAllData.setOnClickListener(new SettingsClickListener(this, 11));
                // Loads on demand here as well, before pathLength is tested.
                if (!statistics.loaded) {
                    statistics.load();
                }
                if (statistics.pathLength > 0) {
                    btnResetSlotValue.setOnClickListener(new SettingsClickListener(this, 12));
                } else {
                    btnResetSlotValue.setVisibility(View.GONE);
                }
                break;
            }

            default:
                break;
        }
        return view;
    }
}
