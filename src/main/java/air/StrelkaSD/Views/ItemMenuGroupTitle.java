/*
 * A group header row that inflates item_menu_group_title into this LinearLayout and adds it as a
 * child. When the view comes from XML, it takes its text from the itemTitle attribute.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemMenuGroupTitle extends LinearLayout {

    public final TextView title;
    public final View rootView;

    public ItemMenuGroupTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        final LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = li.inflate(R.layout.item_menu_group_title, this, false);
        title = rootView.findViewById(R.id.item_menu_group_title);
        addView(rootView);
        if (attributeSet != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.ItemMenuGroupTitle);
            // A null name, meaning the attribute is absent, leaves the text from the layout in
            // place.
            String name = a.getString(R.styleable.ItemMenuGroupTitle_itemTitle);
            if (name != null) {
                title.setText(name);
            }
            a.recycle();
        }
    }
}
