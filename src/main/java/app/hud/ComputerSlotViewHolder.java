package app.hud;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor assigns none of the text views, so each stays null until set from outside.
 */
public final class ComputerSlotViewHolder extends RecyclerView.ViewHolder
{
    public TextView nameText;
    public TextView timeText;
    public TextView speedText;
    public TextView hintText;
    public TextView distanceText;

    public ComputerSlotViewHolder(View itemView)
    {
        super(itemView);
    }
}
