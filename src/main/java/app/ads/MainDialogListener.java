/*
 * Runs one of several main-screen dialog actions chosen by kind. Kind 0, and any unknown kind,
 * opens this app's system details page for result with request code 100. Kind 1 opens the location
 * source settings. Kind 2 stops a running database download. The activity passed in supplies both
 * the package name and the download state.
 */
package app.ads;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.API.SpeedApi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

public final class MainDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainDialogListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.activity.getPackageName(), null);
                intent.setData(uri);
                this.activity.startActivityForResult(intent, 100);
                break;
            }

            case 1:
                this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;

            case 2:
                // This branch only acts while the progress dialog exists, so pressing again after
                // the dialog is gone does nothing.
                if (activity.progressDialog != null) {
                    activity.dismissProgressDialog();
                    SpeedApi downloader = activity.database.api;
                    // The callback is detached before cancelling, so it is already cleared even if
                    // the cancel throws.
                    downloader.callback = null;
                    AsyncTask task = downloader.fetchTask;
                    if (task != null) {
                        try {
                            // cancel(true) also interrupts the task's thread if it is running. Any
                            // exception is only logged, and the field is still cleared below.
                            task.cancel(true);
                        } catch (Exception e) {
                            Log.e("HUD_Speed", "Exception: " + e.getMessage());
                        }
                        // A cancelled task reports nothing, so the field is freed here for the next update.
                        downloader.fetchTask = null;
                    }
                }
                break;

            default: {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.activity.getPackageName(), null);
                intent.setData(uri);
                this.activity.startActivityForResult(intent, 100);
                break;
            }
        }
    }
}
