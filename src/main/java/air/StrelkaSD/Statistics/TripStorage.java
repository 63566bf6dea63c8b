/*
 * Loads and saves the list of Trip records as JSON in trips.json in the app's files directory.
 * save does nothing until load has run, so a list that was never loaded cannot overwrite the file.
 * A file that fails to parse leaves an empty list, which the next save writes over it.
 */
package air.StrelkaSD.Statistics;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.util.Log;

import files.RadarChecks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import model.Trip;

import java.io.File;
import java.util.ArrayList;

public final class TripStorage {
    public ArrayList<Trip> trips;
    public Boolean loaded;

    public TripStorage() {
        trips = new ArrayList<>();
        loaded = false;
    }

    public final void load() {
        Long start = System.currentTimeMillis();
        Context context = MainApplication.appContext;
        File dbpath = new File(context.getFilesDir(), "trips.json");
        String dbstr;
        // A missing file leaves the current list unchanged and still marks it loaded.
        if (dbpath.exists()) {
            dbstr = RadarChecks.readFile(dbpath);

            Gson serializer = new Gson();
            try {
                // If Gson yields null, the size call below throws, and the catch turns that into
                // an empty list, as it does for a parse error.
                trips = (ArrayList) serializer.fromJson(dbstr, new TypeToken<ArrayList<Trip>>(){}.getType());
                trips.size();
                System.currentTimeMillis();
                start.longValue();
            } catch (Exception err) {
                Log.e("HUD_Speed", "... local trips.json is corrupted... " + err.getMessage());
                trips = new ArrayList<>();
            }
        }

        loaded = true;
    }

    /**
     * Calls on the same instance run one at a time, so their serialize-and-write steps do not
     * interleave.
     */
    public synchronized final void save() {
        if (!loaded) {
            return;
        }
        Context context = MainApplication.appContext;
        String saveToJSON = new Gson().toJson(trips,
                new TypeToken<ArrayList<Trip>>(){}.getType());
        RadarChecks.writeFile(new File(context.getFilesDir(),
                "trips.json"), saveToJSON);
    }
}
