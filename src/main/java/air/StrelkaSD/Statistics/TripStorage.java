package air.StrelkaSD.Statistics;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.util.Log;

import files.RadarChecks;

import json.JsonSerializer;

import java.io.File;
import java.util.ArrayList;

/**
 * The list of trips, stored as trips.json in the app files directory.
 */
public final class TripStorage {
    public ArrayList trips;
    public Boolean loaded;

    public TripStorage() {
        trips = new ArrayList<>();
        loaded = false;
    }

    /**
     * A missing file keeps the current list, and corrupt JSON is replaced by an empty list. In
     * both cases loaded becomes true, so a later save overwrites the file.
     */
    public final void load() {
        Long start = System.currentTimeMillis();
        Context context = MainApplication.appContext;
        File dbpath = new File(context.getFilesDir(), "trips.json");
        String dbstr;
        if (dbpath.exists()) {
            dbstr = RadarChecks.readFile(dbpath);

            JsonSerializer serializer = new JsonSerializer();
            try {
                trips = (ArrayList) serializer.fromJson(dbstr, new TripsBase$2().type);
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
     * Does nothing before load, so the initial empty list never overwrites a stored file.
     */
    public synchronized final void save() {
        if (!loaded) {
            return;
        }
        Context context = MainApplication.appContext;
        String saveToJSON = new JsonSerializer().toJson(trips,
                new TripsBase$1().type);
        RadarChecks.writeFile(new File(context.getFilesDir(),
                "trips.json"), saveToJSON);
    }
}
