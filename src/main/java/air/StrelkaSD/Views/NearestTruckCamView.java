/*
 * Shows a distance in meters beside a fixed truck icon, inflating the nearest_truck_cam layout
 * into itself on construction.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class NearestTruckCamView extends LinearLayout
{
    public final View root;
    public final ImageView icon;
    public final TextView distanceText;

    public NearestTruckCamView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflated without attaching and then added, so root is the inflated layout itself.
        root = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nearest_truck_cam, this,
                false);
        icon = root.findViewById(R.id.truck_icon);
        distanceText = root.findViewById(R.id.nearest_truck_cam_distance);
        icon.setImageResource(R.drawable.vehicle_truck);
        addView(root);
    }

    public final void setDistance(int distance)
    {
        // Number, a space, then the short meters string upper-cased under Locale.ROOT; 35, for
        // example, gives "35 " plus that text.
        distanceText.setText(distance + " " + getContext().getString(R.string.meters_short).toUpperCase(Locale.ROOT));
    }
}
