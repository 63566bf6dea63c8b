/*
 * Shows the distance to one road bump beside an icon for its severity, inflating the nearest_bump
 * layout into itself on construction; setDistance and setSeverity each change only their own
 * widget.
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

public class NearestBumpView extends LinearLayout
{
    public final View root;
    public final ImageView icon;
    public final TextView distanceText;

    public NearestBumpView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflated without attaching and then added, so root is the inflated layout itself.
        root = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nearest_bump, this,
                false);
        icon = root.findViewById(R.id.bump_icon);
        distanceText = root.findViewById(R.id.nearest_bump_distance);
        // Shows the severity 1 icon until setSeverity is called.
        icon.setImageResource(R.drawable.bump_sev_1);
        addView(root);
    }

    public final void setDistance(int distance)
    {
        // Upper-cased with Locale.ROOT so the result does not depend on the device's language
        // rules; 120, for example, gives "120 " followed by the upper-cased short meters string.
        distanceText.setText(distance + " " + getContext().getString(R.string.meters_short).toUpperCase(Locale.ROOT));
    }

    public final void setSeverity(int severity)
    {
        // Severities 1 to 4 pick their own icon; 5 and any other value, including 0 or negatives,
        // show bump_sev_5.
        switch (severity)
        {
            case 1:
                icon.setImageResource(R.drawable.bump_sev_1);
                break;
            case 2:
                icon.setImageResource(R.drawable.bump_sev_2);
                break;
            case 3:
                icon.setImageResource(R.drawable.bump_sev_3);
                break;
            case 4:
                icon.setImageResource(R.drawable.bump_sev_4);
                break;
            case 5:
            default:
                icon.setImageResource(R.drawable.bump_sev_5);
        }
    }
}
