/*
 * Holds the known Bluetooth devices that the connection receiver checks and extends. It writes
 * them as a Gson JSON array to devices.json in the app's files directory.
 */
package air.StrelkaSD.Settings;

import air.StrelkaSD.MainApplication;

import bluetooth.BluetoothDevice2;

import files.RadarChecks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

public final class DeviceStorage {
    public ArrayList<BluetoothDevice2> devices;

    public DeviceStorage() {
    }

    public final void save() {
        // The TypeToken keeps the element type so each BluetoothDevice2 is serialized with its
        // fields; the whole file is rewritten on every save.
        String saveToJSON = new Gson().toJson(devices, new TypeToken<ArrayList<BluetoothDevice2>>(){}.getType());
        RadarChecks.writeFile(new File(MainApplication.appContext.getFilesDir(), "devices.json"), saveToJSON);
    }
}
