/*
 * Builds a selectable camera-type row with an icon, a name, notification mode text and a radio
 * button. Both constructors funnel into initView, which inflates the row. When XML attributes are
 * given, initView also applies the name, initial selection and icon. Later setters change the
 * texts and selection at run time.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.ResourceUtils;

public class ItemCamType extends RelativeLayout {

    public ImageView iconView;
    public TextView nameText;
    public TextView modeText;
    public RadioButton radioButton;

    public ItemCamType(Context context) {
        super(context);
        this.initView(null);
    }

    public final void initView(AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.item_cam_type, this, false);
        nameText = rootView.findViewById(R.id.item_cam_type_name);
        iconView = rootView.findViewById(R.id.item_cam_icon);
        modeText = rootView.findViewById(R.id.item_cam_notification_mode);
        radioButton = rootView.findViewById(R.id.radio_button);
        this.addView(rootView);
        // The code-only constructor passes null, so none of the styled attributes apply and the
        // row keeps its layout defaults.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemCamType);

            String name = typedArray.getString(R.styleable.ItemCamType_camTypeName);
            if (name != null) {
                this.nameText.setText(name);
            }

            radioButton.setChecked(typedArray.getBoolean(R.styleable.ItemCamType_camTypeSelected, false));

            Drawable icon = typedArray.getDrawable(R.styleable.ItemCamType_camTypeIcon);
            if (icon != null) {
                this.iconView.setImageDrawable(icon);
                // Only a checked row is raised to full opacity here. An unchecked row keeps the
                // layout's icon alpha until setSelected runs.
                if (this.radioButton.isChecked()) {
                    this.iconView.setAlpha(1f);
                }
            } else {
                // Without an icon attribute, the image is removed from the layout entirely.
                this.iconView.setVisibility(GONE);
            }

            // The TypedArray is recycled after the last read, as the platform requires.
            typedArray.recycle();
        }

    }

    public ItemCamType(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(attrs);
    }


    /**
     * A null drawable leaves the current icon in place.
     */
    public void setImage(int resId) {
        Drawable drawable = ResourceUtils.getDrawable(getContext(), resId);
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * The argument goes straight to setTextColor, so it must be a resolved color value, not a
     * resource id.
     */
    public void setItemNotificationModeColor(int colorRes){
        modeText.setTextColor(colorRes);
    }

    public void setNotificationModeText(String notificationText){
        modeText.setText(notificationText);
    }

    /**
     * Checks the radio button and sets the icon opacity to 1 when selected and 0.5 otherwise.
     * super is not called, so the View's own selected flag is unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        this.radioButton.setChecked(selected);
        this.iconView.setAlpha(selected ? 1f : 0.5f);
    }

    public void setText(String text) {
        this.nameText.setText(text);
    }
}
