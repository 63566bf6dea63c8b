/*
 * Feeds a RecyclerView with one statistics header followed by one row per trip. Position 0 uses
 * view type 0 and the stats layout; every later position uses the trip layout and maps to trips at
 * position minus 1. Trip rows get a click listener carrying the host callback. The header shows
 * totals read from shared preferences rather than from the trip list.
 */
package app.hud;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.Trip;

import java.util.ArrayList;

public final class TripsAdapter extends RecyclerView.Adapter {
    public app.hud2.ScreenCallback host;
    public ArrayList<Trip> trips;

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty trip list still shows one row and three trips
        // give a count of 4.
        return trips.size() + 1;
    }

    public int getItemViewType(int position) {
        // Only position 0 is the header; this type value picks the layout in onCreateViewHolder
        // and the branch in onBindViewHolder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_global_stats, parent, false);

            TripStatsViewHolder statsHolder = new TripStatsViewHolder(v);
            statsHolder.camsDetectedText = v.findViewById(R.id.stats_cams_detected);
            statsHolder.emptyHistoryText = v.findViewById(R.id.stats_empty_history);
            statsHolder.overSpeedingCountText = v.findViewById(R.id.stats_over_speeding_count);
            statsHolder.votesUpCountText = v.findViewById(R.id.stats_votes_up_count);
            statsHolder.votesDownCountText = v.findViewById(R.id.stats_votes_down_count);

            return statsHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trip, parent, false);
            // The host is read when the holder is created, so a holder keeps the callback that was
            // set at that moment even if the field changes later.
            app.hud2.ScreenCallback host = this.host;

            TripViewHolder viewHolder = new TripViewHolder(v);
            viewHolder.startText = v.findViewById(R.id.item_trip_start_text);
            viewHolder.endText = v.findViewById(R.id.item_trip_end_text);
            viewHolder.camsDetectedText = v.findViewById(R.id.item_trip_cams_detected_text);
            viewHolder.overSpeedingText = v.findViewById(R.id.item_trip_over_speeding_count_text);

            // The listener uses kind 0, the trip-row branch of ItemClickListener.
            v.setOnClickListener(new ItemClickListener(viewHolder, 0, host));
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branching on the holder's own type keeps the cast below matching the holder that
        // onCreateViewHolder built.
        int viewType = holder.getItemViewType();

        ArrayList<Trip> trips = this.trips;
        if (viewType != 0) {
            // Position 1 is the first trip: with trips A, B and C, position 3 binds C.
            Trip trip = trips.get(position - 1);
            TripViewHolder viewHolder = (TripViewHolder) holder;
            // Each row line is a localized label, a colon and the trip value.
            viewHolder.startText.setText(viewHolder.startText.getContext().getString(R.string.trip_start_date) + ": " + trip.getStartDate());
            viewHolder.endText.setText(viewHolder.endText.getContext().getString(R.string.trip_end_date) + ": " + trip.getEndDate());
            viewHolder.camsDetectedText.setText(viewHolder.camsDetectedText.getContext().getString(R.string.trip_cams_detected) + ": " + trip.getCamsDetected());
            viewHolder.overSpeedingText.setText(viewHolder.overSpeedingText.getContext().getString(R.string.trip_over_speeding_count) + ": " + trip.getOverSpeedingCount());
        } else {
            TripStatsViewHolder statsHolder = (TripStatsViewHolder) holder;

            // The header counters come from the "trips_stat" preferences, and a missing key shows
            // as 0.
            String v = String.valueOf(MainApplication.appContext
                    .getSharedPreferences("trips_stat", Context.MODE_PRIVATE)
                    .getInt("camsDetected", 0));

            statsHolder.camsDetectedText.setText(v);

            // Each counter reopens the same preferences file by name and reads its own key.
            v = String.valueOf(MainApplication.appContext
                    .getSharedPreferences("trips_stat", Context.MODE_PRIVATE)
                    .getInt("overSpeedingCount", 0));

            statsHolder.overSpeedingCountText.setText(v);

            v = String.valueOf(MainApplication.appContext
                    .getSharedPreferences("trips_stat", Context.MODE_PRIVATE)
                    .getInt("votesUpCount", 0));

            statsHolder.votesUpCountText.setText(v);

            v = String.valueOf(MainApplication.appContext
                    .getSharedPreferences("trips_stat", Context.MODE_PRIVATE)
                    .getInt("votesDownCount", 0));

            statsHolder.votesDownCountText.setText(v);

            // The empty-history view is hidden once at least one trip exists.
            if (trips.size() != 0) statsHolder.emptyHistoryText.setVisibility(View.GONE);
        }
    }
}
