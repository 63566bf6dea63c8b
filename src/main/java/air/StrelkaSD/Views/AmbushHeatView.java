/*
 * Shows an icon with three lightning marks and maps a heat level onto how many marks are visible.
 * The constructor inflates the row, gives every image a fixed drawable and attaches it.
 * setHeatLevel then only toggles the visibility of the marks and leaves the icon as it is.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AmbushHeatView extends LinearLayout {
    public final static int DEFAULT_LEVEL = 0;

    public final View rootView;
    public final ImageView icon;
    public final ImageView lightning1;
    public final ImageView lightning2;
    public final ImageView lightning3;

    public AmbushHeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.ambush_heat, this, false);
        icon = rootView.findViewById(R.id.ambush_heat_icon);
        lightning1 = rootView.findViewById(R.id.img_lighting_1);
        lightning2 = rootView.findViewById(R.id.img_lighting_2);
        lightning3 = rootView.findViewById(R.id.img_lighting_3);

        icon.setImageResource(R.drawable.cam_type_5c);
        lightning1.setImageResource(R.drawable.ic_lightning);
        lightning2.setImageResource(R.drawable.ic_lightning);
        lightning3.setImageResource(R.drawable.ic_lightning);

        addView(rootView);
    }

    /**
     * Bands are checked from high to low: 0.8 and up shows all three marks, 0.6 to below 0.8 shows
     * two, and 0.3 to below 0.6 shows one. For example, 0.65 shows marks one and two and hides the
     * third. Anything below 0.3, or NaN, matches no branch and leaves the marks as the previous
     * call set them.
     */
    public final void setHeatLevel(float level) {
        if(level >= 0.8) {
            lightning1.setVisibility(View.VISIBLE);
            lightning2.setVisibility(View.VISIBLE);
            lightning3.setVisibility(View.VISIBLE);
        } else {
            if(level >= 0.6 && level < 0.8) {
                lightning1.setVisibility(View.VISIBLE);
                lightning2.setVisibility(View.VISIBLE);
                lightning3.setVisibility(View.GONE);
            } else  if(level >= 0.3F && level < 0.6) {
                lightning1.setVisibility(View.VISIBLE);
                lightning2.setVisibility(View.GONE);
                lightning3.setVisibility(View.GONE);
            }
        }
    }
}
