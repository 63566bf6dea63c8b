/*
 * Renders the heads-up card for the approaching camera or object: its speed limit or limits, type
 * icon, direction marker, a thumbs rating row, and live distance and time to reach it. The
 * constructor inflates the layout, resolves every child once into final fields and hides the parts
 * that updateInfo later shows. Each updateInfo call recomputes all of these from its arguments,
 * with two exceptions. setCamIcon reloads the icon only when the type changes, and setCamDirType
 * leaves the direction marker as it is for unknown codes.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.CameraTypes;

import androidx.core.content.ContextCompat;

import app.holder.GeoUtils;

import resources.ResourceUtils;

public class CameraHudInfoView extends ConstraintLayout {

    public final ConstraintLayout hudContainer;
    public final TextView currentSpeedText;
    public final TextView averageSpeedText;
    public final TextView speedText;
    public final LinearLayout separator;
    public final ImageView camIconView;
    public final ImageView backDirView;
    public final ImageView thumbDown1;
    public final ImageView thumbDown2;
    public final ImageView thumbDown3;
    public final ImageView thumbUp1;
    public final ImageView thumbUp2;
    public final ImageView thumbUp3;

    public final TextView distanceKey;
    public final TextView distanceValue;
    public final TextView timeValue;
    public final TextView timeKey;

    public final ImageView speedContainerBg;
    /**
     * Type whose icon is currently loaded. It starts at 0, so a first call with type 0 keeps
     * whatever icon the layout supplies.
     */
    public int currentCamType;

    public CameraHudInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added explicitly, so the inflated container becomes
        // the single child of this view.
        hudContainer = (ConstraintLayout) layoutInflater.inflate(R.layout.cam_info_hud_container, this, false);

        addView(hudContainer);
        currentSpeedText  = hudContainer.findViewById(R.id.cam_current_speed_txt);
        averageSpeedText  = hudContainer.findViewById(R.id.cam_average_speed);
        speedText  = hudContainer.findViewById(R.id.cam_speed_txt);
        separator  = hudContainer.findViewById(R.id.separator);
        camIconView  = hudContainer.findViewById(R.id.cam_icon);
        backDirView  = hudContainer.findViewById(R.id.back_dir);
        thumbDown1  = hudContainer.findViewById(R.id.thumb_down_1);
        thumbDown2  = hudContainer.findViewById(R.id.thumb_down_2);
        thumbDown3  = hudContainer.findViewById(R.id.thumb_down_3);
        thumbUp1  = hudContainer.findViewById(R.id.thumb_up_1);
        thumbUp2  = hudContainer.findViewById(R.id.thumb_up_2);
        thumbUp3  = hudContainer.findViewById(R.id.thumb_up_3);

        // The distance and time rows reuse the same sub-layout, so their children share ids. Each
        // child must be looked up inside its own row rather than from hudContainer.
        ConstraintLayout distance = hudContainer.findViewById(R.id.cam_distance);
        ImageView distanceFlag = distance.findViewById(R.id.img_flag);
        ImageView distanceVehicle = distance.findViewById(R.id.img_vehicle);
        ImageView distanceBtnReset = distance.findViewById(R.id.btn_reset);
        distanceKey  = distance.findViewById(R.id.key);
        distanceValue  = distance.findViewById(R.id.value);

        // This card does not use the flag, vehicle and reset images of the shared row, so they
        // stay hidden. updateInfo replaces the key text set here on every call.
        distanceFlag.setVisibility(GONE);
        distanceVehicle.setVisibility(GONE);
        distanceBtnReset.setVisibility(GONE);
        distanceKey.setText(getContext().getString(R.string.distance_to_cam_key));

        ConstraintLayout time = hudContainer.findViewById(R.id.cam_time);
        ImageView timeFlag = time.findViewById(R.id.img_flag);
        ImageView timeVehicle = time.findViewById(R.id.img_vehicle);
        ImageView timeBtnReset = time.findViewById(R.id.btn_reset);
        timeValue  = time.findViewById(R.id.value);
        timeKey  = time.findViewById(R.id.key);

        timeFlag.setVisibility(GONE);
        timeVehicle.setVisibility(GONE);
        timeBtnReset.setVisibility(GONE);
        timeKey.setText(getContext().getString(R.string.time_to_cam_key));

        // The speed labels, separator and back-direction marker start hidden until updateInfo or
        // setCamDirType shows them.
        currentSpeedText.setVisibility(GONE);
        averageSpeedText.setVisibility(GONE);
        separator.setVisibility(GONE);
        backDirView.setVisibility(GONE);

        // Tints are applied only here; later code changes just the visibility and alpha of the
        // thumbs, so red marks always mean down and green marks always mean up.
        thumbDown1.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRedLight), PorterDuff.Mode.SRC_IN);
        thumbDown2.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRedLight), PorterDuff.Mode.SRC_IN);
        thumbDown3.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRedLight), PorterDuff.Mode.SRC_IN);

        thumbUp1.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreen), PorterDuff.Mode.SRC_IN);
        thumbUp2.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreen), PorterDuff.Mode.SRC_IN);
        thumbUp3.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreen), PorterDuff.Mode.SRC_IN);

        speedContainerBg   = hudContainer.findViewById(R.id.cam_speed_container_bg);

    }

    public final void updateInfo(int currentCamSpeed, int averageSpeed, int camType, int camDirType,
                            float alarm, float curLon, float curLat, float lon, float lat, float cur_speed, boolean isSirenDrop) {

        // The four speed cases below are mutually exclusive and together cover every pair, so
        // exactly one runs. Zero means no limit, and negative values count as present.
        if (currentCamSpeed == 0 && averageSpeed == 0) {
            speedContainerBg.setVisibility(GONE);
            averageSpeedText.setVisibility(GONE);
            currentSpeedText.setVisibility(GONE);
            separator.setVisibility(GONE);
            speedText.setVisibility(GONE);
        }

        // Only a current limit: it goes in the single large label, so 60 shows "60".
        if (currentCamSpeed != 0 && averageSpeed == 0) {
            speedContainerBg.setVisibility(VISIBLE);
            averageSpeedText.setVisibility(GONE);
            currentSpeedText.setVisibility(GONE);
            separator.setVisibility(GONE);
            speedText.setVisibility(VISIBLE);
            speedText.setText(String.valueOf(currentCamSpeed));

        }

        // Only an average limit: it reuses the same single label.
        if (currentCamSpeed == 0 && averageSpeed != 0) {
            speedContainerBg.setVisibility(VISIBLE);
            averageSpeedText.setVisibility(GONE);
            currentSpeedText.setVisibility(GONE);
            separator.setVisibility(GONE);
            speedText.setVisibility(VISIBLE);
            speedText.setText(String.valueOf(averageSpeed));
        }

        // Both limits: the single label is hidden, and each limit is shown in its own label with
        // the separator visible.
        if (currentCamSpeed != 0 && averageSpeed != 0) {
            speedContainerBg.setVisibility(VISIBLE);
            averageSpeedText.setVisibility(VISIBLE);
            currentSpeedText.setVisibility(VISIBLE);
            separator.setVisibility(VISIBLE);
            speedText.setVisibility(GONE);
            currentSpeedText.setText(String.valueOf(currentCamSpeed));
            averageSpeedText.setText(String.valueOf(averageSpeed));
        }


        setCamIcon(camType);

        // The siren-drop flag overrides alarm: all three thumbs up are shown at quarter opacity,
        // and alarm is ignored.
        if (isSirenDrop) {
            this.thumbDown1.setVisibility(View.INVISIBLE);
            this.thumbDown2.setVisibility(View.INVISIBLE);
            this.thumbDown3.setVisibility(View.INVISIBLE);

            this.thumbUp1.setVisibility(View.VISIBLE);
            this.thumbUp2.setVisibility(View.VISIBLE);
            this.thumbUp3.setVisibility(View.VISIBLE);

            this.thumbUp1.setAlpha(0.25F);
            this.thumbUp2.setAlpha(0.25F);
            this.thumbUp3.setAlpha(0.25F);
        } else {
            // alarm falls into six bands, starting at -2.5 and rising in steps of 0.5. The two
            // lowest bands show thumbs down; the rest show thumbs up, with more full-opacity marks
            // for higher values. In this lowest band, two down marks are full and the third is at
            // half.
            if (alarm <= -2.5F) {
                this.thumbUp1.setVisibility(View.INVISIBLE);
                this.thumbUp2.setVisibility(View.INVISIBLE);
                this.thumbUp3.setVisibility(View.INVISIBLE);

                this.thumbDown1.setVisibility(View.VISIBLE);
                this.thumbDown2.setVisibility(View.VISIBLE);
                this.thumbDown3.setVisibility(View.VISIBLE);

                this.thumbDown1.setAlpha(1.0F);
                this.thumbDown2.setAlpha(1.0F);
                this.thumbDown3.setAlpha(0.5F);
            }

            // From above -2.5 up to -2.0, one down mark is full and two are at half.
            if (alarm > -2.5F && alarm <= -2.0F) {
                this.thumbUp1.setVisibility(View.INVISIBLE);
                this.thumbUp2.setVisibility(View.INVISIBLE);
                this.thumbUp3.setVisibility(View.INVISIBLE);

                this.thumbDown1.setVisibility(View.VISIBLE);
                this.thumbDown2.setVisibility(View.VISIBLE);
                this.thumbDown3.setVisibility(View.VISIBLE);

                this.thumbDown1.setAlpha(1.0F);
                this.thumbDown2.setAlpha(0.5F);
                this.thumbDown3.setAlpha(0.5F);
            }

            // From above -2.0 up to -1.5, all three up marks are at half opacity, the weakest
            // positive rating.
            if (alarm > -2.0F && alarm <= -1.5F) {
                this.thumbDown1.setVisibility(View.INVISIBLE);
                this.thumbDown2.setVisibility(View.INVISIBLE);
                this.thumbDown3.setVisibility(View.INVISIBLE);

                this.thumbUp1.setVisibility(View.VISIBLE);
                this.thumbUp2.setVisibility(View.VISIBLE);
                this.thumbUp3.setVisibility(View.VISIBLE);

                this.thumbUp1.setAlpha(0.5F);
                this.thumbUp2.setAlpha(0.5F);
                this.thumbUp3.setAlpha(0.5F);
            }

            // From above -1.5 up to -1.0; for example, -1.2 shows three up marks with only the
            // first at full opacity.
            if (alarm > -1.5F && alarm <= -1.0F) {
                this.thumbDown1.setVisibility(View.INVISIBLE);
                this.thumbDown2.setVisibility(View.INVISIBLE);
                this.thumbDown3.setVisibility(View.INVISIBLE);

                this.thumbUp1.setVisibility(View.VISIBLE);
                this.thumbUp2.setVisibility(View.VISIBLE);
                this.thumbUp3.setVisibility(View.VISIBLE);

                this.thumbUp1.setAlpha(1.0F);
                this.thumbUp2.setAlpha(0.5F);
                this.thumbUp3.setAlpha(0.5F);
            }

            if (alarm > -1.0F && alarm <= -0.5F) {
                this.thumbDown1.setVisibility(View.INVISIBLE);
                this.thumbDown2.setVisibility(View.INVISIBLE);
                this.thumbDown3.setVisibility(View.INVISIBLE);

                this.thumbUp1.setVisibility(View.VISIBLE);
                this.thumbUp2.setVisibility(View.VISIBLE);
                this.thumbUp3.setVisibility(View.VISIBLE);

                this.thumbUp1.setAlpha(1.0F);
                this.thumbUp2.setAlpha(1.0F);
                this.thumbUp3.setAlpha(0.5F);
            }

            // Above -0.5, all three up marks are full. A NaN alarm fails every band and leaves the
            // thumbs as the previous call set them.
            if (alarm > -0.5F) {
                this.thumbDown1.setVisibility(View.INVISIBLE);
                this.thumbDown2.setVisibility(View.INVISIBLE);
                this.thumbDown3.setVisibility(View.INVISIBLE);

                this.thumbUp1.setVisibility(View.VISIBLE);
                this.thumbUp2.setVisibility(View.VISIBLE);
                this.thumbUp3.setVisibility(View.VISIBLE);

                this.thumbUp1.setAlpha(1.0F);
                this.thumbUp2.setAlpha(1.0F);
                this.thumbUp3.setAlpha(1.0F);
            }
        }

        // CameraTypes decides whether the point is a camera or another object, and the same lookup
        // picks the wording of both the distance and time keys.
        if(CameraTypes.getTypeInfo(camType).isCamera) {
            distanceKey.setText(getContext().getString(R.string.distance_to_cam_key));
        } else {
            distanceKey.setText(getContext().getString(R.string.distance_to_obj_key));
        }
        // Distance is recomputed from the two coordinate pairs on every call and shown with the
        // meters string. The same GeoUtils call is repeated below for the time.
        distanceValue.setText(GeoUtils.distance(curLon, curLat, lon, lat) + " "+getContext().getString(R.string.meters));
        
        if(CameraTypes.getTypeInfo(camType).isCamera) {
            timeKey.setText(getContext().getString(R.string.time_to_cam_key));
        } else {
            timeKey.setText(getContext().getString(R.string.time_to_obj_key));
        }
        // A zero current speed would divide by zero, so the infinity string is shown instead.
        if(cur_speed == 0) {
            timeValue.setText(getContext().getString(R.string.time_to_cam_infinity));
        } else {
            // show minutes when the remaining time exceeds one minute
            if((GeoUtils.distance(curLon, curLat, lon, lat) / cur_speed) > 60) {
                // Example: distance 900 at speed 10 gives 90, which is over 60, so 90 / 60 shows
                // "1.5" with the min string. Distance 300 at speed 10 gives 30 and shows "30.0"
                // with the sec string.
                timeValue.setText(String.format("%.1f", (GeoUtils.distance(curLon, curLat, lon, lat) / cur_speed) / 60) + " " +getContext().getString(R.string.min));
            } else {
                timeValue.setText(String.format("%.1f", GeoUtils.distance(curLon, curLat, lon, lat) / cur_speed) + " " +getContext().getString(R.string.sec));
            }
        }

        // Runs last; the marker changes only for direction codes 1 to 4.
        setCamDirType(camDirType);
     }

     /**
      * Codes 1 and 2 hide the back-direction marker, and 3 and 4 show it with their own HUD
      * drawable. Any other code returns without touching it, so the marker keeps its previous
      * state.
      */
     private void setCamDirType(int camDirType) {
        if (camDirType == 1 || camDirType == 2) {
           this.backDirView.setVisibility(View.GONE);
           return;
        }
        if (camDirType == 3) {
           this.backDirView.setVisibility(View.VISIBLE);
           this.backDirView.setImageDrawable(ResourceUtils.getDrawable(getContext(),R.drawable.cam_dirtype_3_hud));
           return;
        }
        if (camDirType == 4) {
           this.backDirView.setVisibility(View.VISIBLE);
           this.backDirView.setImageDrawable(ResourceUtils.getDrawable(getContext(),R.drawable.cam_dirtype_4_hud));
         }
     }

    /**
     * Reloads the drawable only when the type differs from the cached one, so repeated updates for
     * the same point skip the resource lookup.
     */
    private void setCamIcon(int camType) {
        if(currentCamType != camType) {
            camIconView.setImageResource(CameraTypes.getDrawableId(getContext(), camType));
            currentCamType = camType;
        }
    }
}
