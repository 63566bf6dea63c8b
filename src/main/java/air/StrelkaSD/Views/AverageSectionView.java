/*
 * Displays an average-speed section readout: a distance label and a speed block. Both start hidden
 * and appear only once the matching setter is called. The close button image is set here, but this
 * class attaches no click handling.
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

public class AverageSectionView extends LinearLayout {

    public final View rootView;
    public final TextView distanceText;
    public final ImageView closeButton;
    public final LinearLayout speedLayout;
    public final TextView speedText;

    public AverageSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.average_speed_section, this, false);
        distanceText = rootView.findViewById(R.id.txt_Average_Section_Distance);
        closeButton = rootView.findViewById(R.id.btn_close);
        speedLayout = rootView.findViewById(R.id.layout_Average_Speed);
        speedText = rootView.findViewById(R.id.txt_Average_Speed);

        closeButton.setImageResource(R.drawable.ic_onboard_computer_reset);

        distanceText.setVisibility(GONE);
        speedLayout.setVisibility(GONE);

        addView(rootView);
    }

    /**
     * -1 means no distance and hides the label. Any other value, including 0 or a negative one, is
     * shown; for example, 250 becomes "250" followed by the short meters string.
     */
    public void setAverageSectionDistance(int value) {
        if (value != -1) {
            distanceText.setVisibility(VISIBLE);
            distanceText.setText(value + " "+getContext().getString(R.string.meters_short));
        } else {
            distanceText.setVisibility(GONE);
        }

    }

    /**
     * Input is treated as metres per second, so 10 becomes "36.0". This class never hides the
     * block again. String.format uses the default locale, so the decimal separator may be a comma.
     */
    public void setAverageSpeed(float speed){
        speedLayout.setVisibility(VISIBLE);
        // m/s to km/h
        speedText.setText(String.format("%.1f", 3.6D * speed));
    }
}
