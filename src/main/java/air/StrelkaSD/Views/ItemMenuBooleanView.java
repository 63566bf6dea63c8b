/*
 * Builds a settings row with a title, a description, divider lines, a pro badge and a switch. XML
 * attributes set the texts and choose which dividers are hidden at inflation. showProBadge later
 * replaces the switch with the badge, and two setters change the texts at run time.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

public class ItemMenuBooleanView extends RelativeLayout {

    public final View rootView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final LinearLayout lineTop;
    public final LinearLayout lineBottom;
    public final LinearLayout lineTopMiddle;
    public final ImageView proBadge;
    public final Switch toggleSwitch;

    public ItemMenuBooleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated detached; its children are resolved first, and only then is it added as this
        // view's child.
        rootView = layoutInflater.inflate(R.layout.item_menu_boolean, this, false);

        titleText = rootView.findViewById(R.id.item_title);
        descriptionText = rootView.findViewById(R.id.item_description);
        lineTop = rootView.findViewById(R.id.item_line_top);
        lineBottom = rootView.findViewById(R.id.item_line_bottom);
        lineTopMiddle = rootView.findViewById(R.id.item_line_top_middle);
        proBadge = rootView.findViewById(R.id.item_pro_badge);
        toggleSwitch = rootView.findViewById(R.id.btn_switch);

        addView(rootView);
        // Without attributes, every divider and the badge keep their layout visibility.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemMenuBooleanView);

            String title = typedArray.getString(R.styleable.ItemMenuBooleanView_itemTitle);
            if (title != null) {
                titleText.setText(title);
            }

            String description = typedArray.getString(R.styleable.ItemMenuBooleanView_itemDescription);
            if (description != null) {
                descriptionText.setText(description);
            }

            // The bottom divider is hidden unless itemLineBottom is true, and that attribute
            // defaults to false.
            boolean bottomLine = typedArray.getBoolean(R.styleable.ItemMenuBooleanView_itemLineBottom, false);
            if (!bottomLine) {
                lineBottom.setVisibility(GONE);
            }

            // Exactly one top divider is hidden: the middle one when itemLineTopMiddle is true,
            // otherwise the full one. The other keeps its layout visibility.
            boolean showTopLine = typedArray.getBoolean(R.styleable.ItemMenuBooleanView_itemLineTopMiddle, false);
            LinearLayout topLineView = showTopLine ? lineTopMiddle : lineTop;
            topLineView.setVisibility(GONE);

            // the pro badge attribute is read but the badge is always hidden here
            typedArray.getBoolean(R.styleable.ItemMenuBooleanView_itemProBadge, false);
            proBadge.setVisibility(GONE);

            typedArray.recycle();
        }

    }

    /**
     * Shows the badge in place of the switch; nothing in this class reverses this.
     */
    public final void showProBadge() {
        proBadge.setVisibility(VISIBLE);
        toggleSwitch.setVisibility(GONE);
    }

    /**
     * Replaces any description set from the itemDescription attribute.
     */
    public void setItemDescription(String description){
        descriptionText.setText(description);
    }

    public void setItemTitle(String title) {
        titleText.setText(title);
    }
}
