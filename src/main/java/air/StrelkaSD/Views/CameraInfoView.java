/*
 * Inflates the camera info card and exposes its speed labels, containers and icons as public
 * fields. It has no update logic, so callers set text, images and visibility directly.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CameraInfoView extends RelativeLayout {

    public final View rootView;
    public final TextView speedText;
    public final RelativeLayout speedContainer;
    public final ImageView camIconView;
    public final ImageView backDirView;
    public final ImageView speedContainerBg;
    public final RelativeLayout multipleSpeedContainer;
    public final TextView averageSpeedText;
    public final TextView currentSpeedText;
    public int camType;

    public CameraInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated detached and then added, so the card becomes this layout's single child.
        rootView = layoutInflater.inflate(R.layout.cam_info_container, this, false);


        addView(rootView);
        speedText  = rootView.findViewById(R.id.cam_speed_txt);
        speedContainer   = rootView.findViewById(R.id.cam_speed_container);
        camIconView  = rootView.findViewById(R.id.cam_icon);
        backDirView = rootView.findViewById(R.id.cam_back_dir);
        speedContainerBg   = rootView.findViewById(R.id.cam_speed_container_bg);
        multipleSpeedContainer = rootView.findViewById(R.id.cam_multiple_speed_container);
        // The average and current labels are searched inside multipleSpeedContainer, so their ids
        // only need to be unique within that container.
        averageSpeedText = multipleSpeedContainer.findViewById(R.id.cam_average_speed);
        currentSpeedText = multipleSpeedContainer.findViewById(R.id.cam_current_speed_txt);

        // The speed box background is assigned in code rather than taken from the layout.
        speedContainerBg.setImageResource(R.drawable.cam_speed_box);
    }
}
