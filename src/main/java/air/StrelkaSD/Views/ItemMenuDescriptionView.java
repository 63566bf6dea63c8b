/*
 * A menu row view that inflates item_menu_description into itself, stores its child views in
 * public final fields, and then applies XML attributes for the title, description, icon, divider
 * lines and badge. Callers can later replace the texts through the setters, or call showProBadge
 * to put the pro badge where the icon and arrow were. When no attribute set is passed, the
 * constructor changes no visibility, so every child keeps its layout default.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemMenuDescriptionView extends RelativeLayout {

    public final View rootView;
    public final TextView title;
    public final TextView description;
    public final LinearLayout topLine;
    public final LinearLayout bottomLine;
    public final LinearLayout topMiddleLine;
    public final ImageView icon;
    public final ImageView proBadge;
    public final View badge;
    public final ImageView arrow;

    public ItemMenuDescriptionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        final LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false returns the inflated root itself, which is then added
        // by hand below so the fields can be looked up from it first.
        rootView = li.inflate(R.layout.item_menu_description, this, false);
        title = rootView.findViewById(R.id.item_title);
        description = rootView.findViewById(R.id.item_description);
        topLine = rootView.findViewById(R.id.item_line_top);
        bottomLine = rootView.findViewById(R.id.item_line_bottom);
        topMiddleLine = rootView.findViewById(R.id.item_line_top_middle);
        icon = rootView.findViewById(R.id.item_icon);
        badge = rootView.findViewById(R.id.badge);
        proBadge = rootView.findViewById(R.id.item_pro_badge);
        arrow = rootView.findViewById(R.id.item_arrow);

        addView(rootView);

        // The attributes are applied only when the view comes from XML; a null set skips this
        // branch.
        if (attributeSet != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.ItemMenuDescriptionView);
            // A missing title keeps the layout text.
            String name = a.getString(R.styleable.ItemMenuDescriptionView_itemTitle);
            if (name != null) {
                title.setText(name);
            }

            name = a.getString(R.styleable.ItemMenuDescriptionView_itemDescription);
            if (name != null) {
                description.setText(name);
            } else {
                // GONE rather than INVISIBLE, so a row without a description takes no space for
                // that line.
                description.setVisibility(View.GONE);
            }

            Drawable drawable = a.getDrawable(R.styleable.ItemMenuDescriptionView_itemIcon);
            if (drawable != null) {
                // The drawable is set as the background of the ImageView, not as its image source.
                icon.setBackground(drawable);
            } else {
                icon.setVisibility(View.GONE);
            }

            // Bottom line shows only when itemLineBottom is true; of the two top lines exactly one
            // is hidden, topMiddleLine when itemLineTopMiddle is true, otherwise topLine.
            if (!a.getBoolean(R.styleable.ItemMenuDescriptionView_itemLineBottom, false)) bottomLine.setVisibility(View.GONE);
            ((a.getBoolean(R.styleable.ItemMenuDescriptionView_itemLineTopMiddle, false)) ? topMiddleLine : topLine).setVisibility(View.GONE);

            //showBadge
            if (a.getBoolean(R.styleable.ItemMenuDescriptionView_itemBadge, false)) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }

            // The pro badge attribute is read, but the badge always starts hidden
            a.getBoolean(R.styleable.ItemMenuDescriptionView_itemProBadge, false);
            proBadge.setVisibility(View.GONE);

            // Recycle only after every attribute above has been read, since the TypedArray must
            // not be used afterwards.
            a.recycle();
        }
    }

    /**
     * Shows the pro badge and hides the icon and arrow; nothing in this class makes those two
     * visible again.
     */
    public final void showProBadge() {
        proBadge.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
    }

    public void setItemDescription(String description) {
        this.description.setText(description);
    }

    public void setItemTitle(String title) {
        this.title.setText(title);
    }
}
