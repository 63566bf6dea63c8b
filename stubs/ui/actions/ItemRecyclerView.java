// Stand-in for Yandex DivKit's gallery RecyclerView: itemsAccessible.
package ui.actions;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class ItemRecyclerView extends RecyclerView {
    public boolean itemsAccessible = true;

    public ItemRecyclerView(Context context) {
        super(context);
    }
}
