/*
 * Shows a compact card for the next or previous camera: its speed limit or limits, type icon and a
 * next/previous caption. updateCamInfo picks one of three speed layouts from the two limits. It
 * also reloads the icon only when the type changes and swaps the caption.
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

import app.camera.CameraTypes;

public class CameraNextInfoView extends RelativeLayout {

    public final View rootView;
    public final TextView speedText;
    public final RelativeLayout speedContainer;
    public final ImageView speedContainerBg;
    public final ImageView camIconView;
    /**
     * Type of the loaded icon. It starts at 0, so a first update with type 0 keeps the layout's
     * icon.
     */
    public int camType;
    public final TextView nextCamText;
    public final RelativeLayout multipleSpeedContainer;
    public final TextView averageSpeedText;
    public final TextView currentSpeedText;

    public CameraNextInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.cam_next_info_container, this, false);

        addView(rootView);
        speedText  = rootView.findViewById(R.id.cam_speed_txt);
        speedContainer   = rootView.findViewById(R.id.cam_speed_container);
        camIconView  = rootView.findViewById(R.id.cam_icon);
        speedContainerBg   = rootView.findViewById(R.id.cam_speed_container_bg);
        nextCamText = rootView.findViewById(R.id.next_cam_txt);
        multipleSpeedContainer = rootView.findViewById(R.id.cam_multiple_speed_container);
        averageSpeedText = multipleSpeedContainer.findViewById(R.id.cam_average_speed);
        currentSpeedText = multipleSpeedContainer.findViewById(R.id.cam_current_speed_txt);

        speedContainerBg.setImageResource(R.drawable.cam_speed_box);
    }

    public final void updateCamInfo(int camType, int currentCamSpeed, int averageSpeed, boolean isNextCam) {
        // Two distinct positive limits: both are shown in the multiple-speed container, for
        // example 90 and 60.
        if (currentCamSpeed > 0 && averageSpeed > 0 && averageSpeed != currentCamSpeed) {
            multipleSpeedContainer.setVisibility(VISIBLE);
            speedText.setVisibility(GONE);
            currentSpeedText.setText(String.valueOf(currentCamSpeed));
            averageSpeedText.setText(String.valueOf(averageSpeed));
            speedContainer.setVisibility(VISIBLE);
        } else if ((currentCamSpeed <= 0 || averageSpeed <= 0 || averageSpeed != currentCamSpeed) && currentCamSpeed <= 0) {
            if (averageSpeed > 0) {
                multipleSpeedContainer.setVisibility(GONE);
                speedText.setVisibility(VISIBLE);
                speedText.setText(String.valueOf(averageSpeed));
                speedContainer.setVisibility(VISIBLE);
            } else {
                speedContainer.setVisibility(GONE);
            }
        } else {
            // Remaining case: a positive current limit with either no average or an equal one. For
            // example, 60 and 60 shows a single "60".
            multipleSpeedContainer.setVisibility(GONE);
            speedText.setVisibility(VISIBLE);
            speedText.setText(String.valueOf(currentCamSpeed));
            speedContainer.setVisibility(VISIBLE);
        }

        // The icon resource is looked up only when the type changes.
        if(this.camType != camType) {
            camIconView.setImageResource(CameraTypes.getDrawableId(getContext(), camType));
            this.camType = camType;
        }

        // true selects the next-camera string, and false selects the previous-camera string.
        nextCamText.setText(getContext().getString(isNextCam ? R.string.next_cam : R.string.prev_cam));
    }
}
