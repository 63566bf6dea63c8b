/*
 * RecyclerView row holder with five public text-view slots that the adapter fills; it holds views
 * only, with no logic.
 */
package app.hud;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor assigns none of the text views, so each stays null until set from outside.
 */
public final class TripStatsViewHolder extends RecyclerView.ViewHolder
{
    public TextView votesUpCountText;
    public TextView overSpeedingCountText;
    public TextView camsDetectedText;
    public TextView votesDownCountText;
    public TextView emptyHistoryText;

    public TripStatsViewHolder(View itemView)
    {
        super(itemView);
    }
}
