/*
 * Handles taps for two screens, chosen by kind. For kind 0 the owner is a trip row holder and
 * extra is the list screen callback; the tap opens TripActivity for the matching trip. For any
 * other kind the owner is the car auto settings screen and extra is a context. The tap checks
 * three conditions in turn, showing an explanatory dialog and stopping at the first that fails.
 * Otherwise it sends a sample car notification and confirms with a toast.
 */
package app.hud;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.SettingsCarAuto;
import air.StrelkaSD.TripActivity;
import air.StrelkaSD.TripsListActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.car.app.connection.CarConnection;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.MultiActionClickListener;
import app.camera.CarConnectionMonitor;

import androidx.appcompat.app.AlertDialog;

import model.Trip;

import java.util.ArrayList;

import utils.BitmapUtils;

/**
 * Click listener shared by trip list rows (kind 0) and the car auto test button (any other kind).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ItemClickListener(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            TripViewHolder viewHolder = (TripViewHolder) owner;
            app.hud2.ScreenCallback host = (app.hud2.ScreenCallback) extra;
            // A row built without a callback ignores taps.
            if (host != null) {
                int clickedIndex = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder has no current adapter position, so the tap is
                // dropped.
                if (clickedIndex != RecyclerView.NO_POSITION) {
                    TripsListActivity activity = (TripsListActivity) host.target;

                    Intent intent = new Intent(activity, TripActivity.class);
                    ArrayList<Trip> trips = activity.trips;
                    // The first row is the statistics header
                    int tripIndex = clickedIndex - 1;
                    intent.putExtra("tripId", trips.get(tripIndex).getId());
                    activity.startActivity(intent);
                }
            }
            return;
        }

        SettingsCarAuto screen = (SettingsCarAuto) owner;
        Context carContext = (Context) extra;

        if (!screen.settings.getShowCarAutoNotifications()) {
            String reason = screen.getString(R.string.settings_car_auto_dialog_reason_disabled);
            AlertDialog.Builder builder = new AlertDialog.Builder(carContext);
            builder.setMessage(reason);
            builder.setNegativeButton(R.string.btn_got_it, null);
            // Every failing check stores its dialog in screen.dialog, replacing any earlier one.
            screen.dialog = builder.show();
            return;
        }

        if (!BitmapUtils.hasPermission(carContext)) {
            String reason = screen.getString(R.string.settings_car_auto_dialog_reason_no_permission);
            AlertDialog.Builder builder = new AlertDialog.Builder(carContext);
            builder.setMessage(reason);
            builder.setPositiveButton(R.string.btn_grant_permission, new MultiActionClickListener(3, screen));
            builder.setNegativeButton(R.string.btn_close, null);
            screen.dialog = builder.show();
            return;
        }

        // Only a projection connection lets the test notification go out.
        if (new CarConnectionMonitor(carContext).getConnectionType() != CarConnection.CONNECTION_TYPE_PROJECTION) {
            String reason = screen.getString(
                    R.string.settings_car_auto_dialog_reason_projection_not_found);
            AlertDialog.Builder builder = new AlertDialog.Builder(carContext);
            builder.setMessage(reason);
            builder.setNegativeButton(R.string.btn_got_it, null);
            screen.dialog = builder.show();
            return;
        }

        // Pick random example
        double chance = Math.random();
        if (chance < 0.2) {
            screen.notificationHelper.showSpeedNotification(carContext, 1, 1, 60, 1);
        } else if (chance < 0.4) {
            screen.notificationHelper.showSpeedNotification(carContext, 105, 3, 90, 1);
        } else if (chance < 0.6) {
            screen.notificationHelper.showSpeedNotification(carContext, 64, 2, 0, 1);
        } else if (chance < 0.8) {
            screen.notificationHelper.showSpeedNotification(carContext, 7, 2, 0, 1);
        } else {
            // Values from 0.8 upward send the default notification instead of a speed one.
            screen.notificationHelper.showDefaultNotification(carContext);
        }

        // The toast follows whichever sample was sent, and is shown only after all three checks
        // pass.
        Toast.makeText(
                screen, screen.getString(R.string.settings_car_auto_toast_successfully_sent),
                Toast.LENGTH_SHORT).show();
    }
}
