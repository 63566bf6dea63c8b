/*
 * Sends system broadcasts through the application so that the manifest-registered boot and
 * Bluetooth receivers run, then checks the service-start queue, the static serviceStarted flag and
 * the recorded device list. One test goes past the broadcast: it builds MainService from the
 * recorded start intent and waits on the replacement server for a single database download. setUp
 * grants permissions, enables GPS and clears singleton settings, and tearDown returns the rating
 * to 0.
 */
package air.StrelkaSD.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.CarAuto.TestRoad;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.cameras.CameraDataJobsTest;
import bluetooth.BluetoothDevice2;
import server.SpeedServer;

/** The boot and Bluetooth receivers, reached through the manifest by the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final AppSettings settings = AppSettings.getInstance();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // BLUETOOTH_CONNECT is granted along with location, and GPS is on, for every test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // deviceList belongs to the AppSettings singleton, so each test starts with no recorded
        // devices.
        settings.deviceList.devices.clear();
        settings.databaseAutoUpdate = false;
        MainApplication.serviceStarted = false;
    }

    @After
    public void tearDown() {
        settings.setUserRating(0);
    }

    private void broadcast(Intent intent) {
        // Robolectric delivers broadcasts to receivers on the main looper, and idle() runs them
        // before the caller asserts.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent bluetooth(String action, String address) {
        // The shadow gives the device for this address a name and a bonded state before it goes
        // into EXTRA_DEVICE.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName("Car kit");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        return new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
    }

    private void assertServiceStartedFromReceiver() {
        // Takes the next entry from the started-service queue, so each call consumes one start; an
        // empty queue makes started null and the next line throws.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("startFromReceiver", false));
        assertTrue(MainApplication.serviceStarted);
    }

    @Test
    public void bootStartsTheRadarServiceWhenAutoStartIsOn() {
        settings.setUserRating(25);
        settings.autoStart = true;
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertServiceStartedFromReceiver();
    }

    @Test
    public void bootAutoStartWithAnOutdatedDatabaseDownloadsItOnceTheDatabaseHasLoaded() throws Exception {
        SpeedServer server = TestRoad.startServer();
        try {
            // One camera on the server under ru, the country set on the next line.
            server.putCamera("ru", JsonParser.parseString("{\"id\":900,\"type\":1,\"lat\":55.7,\"lng\":37.6}").getAsJsonObject());
            settings.setDataBaseCountry("ru");
            settings.setUserRating(25);
            settings.autoStart = true;
            settings.databaseAutoUpdate = true;
            // Clearing database_meta removes any stored download record before the boot.
            app.getSharedPreferences("database_meta", 0).edit().clear().commit();
            broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            Intent started = shadowOf(app).getNextStartedService();
            // Robolectric only records the start request, so the service is built from the
            // recorded intent and receives the receiver's extras.
            MainService service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1).get();

            CameraDataJobsTest.await("database downloaded", () -> CameraDatabase.INSTANCE.cams.size() == 1);
            // Exactly one request under /db/ru, so the download happened once.
            assertEquals(1, server.paths.stream().filter(p -> p.startsWith("/db/ru")).count());
            service.onDestroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void bootWithAutoStartOffOrWithoutProStartsNothing() {
        // The first boot has auto start on but no setUserRating(25), and the second has the rating
        // but auto start off; the single null check at the end covers both, since neither records
        // a start.
        settings.autoStart = true;
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settings.setUserRating(25);
        settings.autoStart = false;
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aBluetoothConnectRecordsTheDeviceAndStartsTheRadarWhenBluetoothAutoStartIsOn() throws Exception {
        settings.setUserRating(25);
        settings.autoStartBluetooth = true;
        broadcast(bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, "00:11:22:33:44:55"));

        // The connect adds the device at index 0, named as in bluetooth() and enabled.
        BluetoothDevice2 recorded = settings.deviceList.devices.get(0);
        assertEquals("00:11:22:33:44:55", recorded.address);
        assertEquals("Car kit", recorded.name);
        assertTrue(recorded.enabled);
        // The list is also saved to devices.json in the files directory.
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "devices.json").toPath())).contains("00:11:22:33:44:55"));
        assertServiceStartedFromReceiver();
    }

    @Test
    public void aBluetoothConnectWithAutoStartOffOnlyRecordsTheDeviceAndADisabledDeviceIsIgnored() {
        // With nothing enabled, the device is still recorded but no service starts.
        broadcast(bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, "00:11:22:33:44:66"));
        assertEquals(1, settings.deviceList.devices.size());
        assertNull(shadowOf(app).getNextStartedService());

        settings.setUserRating(25);
        settings.autoStartBluetooth = true;
        settings.deviceList.devices.get(0).enabled = false;
        // A second connect from the same address keeps one entry, and because that entry has
        // enabled false, no service starts even with Bluetooth auto start on.
        broadcast(bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, "00:11:22:33:44:66"));
        assertEquals(1, settings.deviceList.devices.size());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
