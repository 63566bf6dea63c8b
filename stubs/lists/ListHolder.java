// Stand-in for DivKit's list holder: the list view and its adapter.
package lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListHolder {
    public View listView;
    public RecyclerView.Adapter adapter;
}
