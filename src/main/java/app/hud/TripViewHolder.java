/*
 * Row holder for one trip; TripsAdapter fills its four text fields after inflating the trip
 * layout, and ItemClickListener reads its adapter position.
 */
package app.hud;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TripViewHolder extends RecyclerView.ViewHolder {
    public TextView startText;
    public TextView endText;
    public TextView camsDetectedText;
    public TextView overSpeedingText;

    public TripViewHolder(View itemView) {
        super(itemView);
    }
}
