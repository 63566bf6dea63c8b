/*
 * A row with a name and a mode label, built by inflating item_cam_type into this RelativeLayout.
 * The constructor hides the radio button and icon, and sets the name from the camTypeName
 * attribute when one is given. The mode text and color and the name are then set through the
 * setters.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemPermissionView extends RelativeLayout {
    public final TextView modeView;
    public final TextView typeName;
    public final ImageView icon;
    public final RadioButton radioButton;

    public ItemPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rootView = li.inflate(R.layout.item_cam_type, this, false);
        typeName = rootView.findViewById(R.id.item_cam_type_name);
        icon = rootView.findViewById(R.id.item_cam_icon);
        modeView = rootView.findViewById(R.id.item_cam_notification_mode);
        radioButton = rootView.findViewById(R.id.radio_button);

        addView(rootView);

        // Both are hidden whether or not attributes are given; only the public fields give callers
        // a way to show them again.
        radioButton.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);

        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ItemPermissionView);
            // When the name is absent the layout text stays.
            final String name = a.getString(R.styleable.ItemPermissionView_camTypeName);
            if (name != null) {
                typeName.setText(name);
            }

            a.recycle();
        }
    }

    /**
     * The value is a packed color int, as TextView.setTextColor expects, not a color resource id.
     */
    public void setModeColor(int color) {
        modeView.setTextColor(color);
    }

    public void setModeText(String text) {
        modeView.setText(text);
    }

    /**
     * Overwrites the name, including one set from camTypeName in the constructor.
     */
    public void setText(String text) {
        typeName.setText(text);
    }
}
