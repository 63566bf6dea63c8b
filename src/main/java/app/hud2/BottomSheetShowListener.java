/*
 * When a BottomSheetDialog is shown, this listener fully expands its sheet and clears the sheet's
 * background. The cast assumes the dialog is a BottomSheetDialog. If the sheet view is not found,
 * nothing happens.
 */
package app.hud2;

import air.StrelkaHUDFREE.R;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    @Override public final void onShow(final DialogInterface dialog) {
        var sheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheet.setBackground(null);
        }
    }
}
