/*
 * Lists all stored trips in a RecyclerView and offers a menu action that empties the trip history.
 * The trips list is loaded from TripStorage in onCreate and handed by reference to a new
 * TripsAdapter. The clear action saves an empty list, takes the storage's list again and rebuilds
 * the adapter around it. The options menu enables the clear item only while the current list has
 * entries.
 */
package air.StrelkaSD;

import app.hud.TripsAdapter;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Statistics.TripStorage;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.hud2.ScreenCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.BaseActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TripsListActivity extends BaseActivity {
    /**
     * Raw list shared with the adapter; it is replaced, not changed in place, when the history is
     * cleared.
     */
    public ArrayList trips;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TripsAdapter adapter;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips_list);
        getActionBarHost().setTitle(getResources().getString(R.string.trips_history));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        TripStorage tripStorage = new TripStorage();
        if(!tripStorage.loaded)
            tripStorage.load();
        trips = tripStorage.trips;

        setupRecyclerView();
    }

    /**
     * Called again after a clear, so each call creates a new layout manager and adapter and
     * replaces the old ones on the same view.
     */
    public final void setupRecyclerView(){
        recyclerView = findViewById(R.id.trips_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        adapter = new TripsAdapter();
        adapter.trips = trips;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.host = new ScreenCallback(4, this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.trip_list_menu, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem clearTripItem = menu.findItem(R.id.clear_trips);
        // Reads the field, so after a clear the item is disabled the next time the menu is
        // prepared.
        if(trips.size() > 0) {
            clearTripItem.setEnabled(true);
        } else {
            clearTripItem.setEnabled(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.clear_trips) {
            // Clears through its own storage instance and saves, so the emptied history is
            // persisted and not only dropped from this screen's list.
            TripStorage tripStorage = new TripStorage();
            if(!tripStorage.loaded)
                tripStorage.load();
            tripStorage.trips.clear();
            tripStorage.save();

            if(!tripStorage.loaded)
                tripStorage.load();
            // Rebinding to the storage's list after the save keeps the screen in step with what
            // was persisted.
            trips = tripStorage.trips;
            setupRecyclerView();
            Toast.makeText(this, getString(R.string.trip_history_cleared),
                    Toast.LENGTH_LONG).show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
