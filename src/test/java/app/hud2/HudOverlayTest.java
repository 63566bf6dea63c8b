/*
 * Robolectric tests of the overlay that MainService keeps in its hudUpdater field. Each test
 * begins with a local SpeedServer, a database holding one camera, MainApplication.serviceStarted
 * set, and a SettingsCarAuto screen in the foreground. A test then starts the radar service
 * through TestRoad and sends the screen to the background with pause().stop(). It then reads
 * hudUpdater.rootView, which the tests expect to be set while the overlay shows and null
 * otherwise.
 */
package app.hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CarAuto.TestRoad;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.SettingsCarAuto;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.CameraNextInfoView;
import app.holder.GeoUtils;
import radar.RadarController;
import server.SpeedServer;

/** The floating overlay MainService shows over other apps while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class HudOverlayTest {
    private SpeedServer server;
    private final AppSettings settings = AppSettings.getInstance();
    private ServiceController<MainService> service;
    private ActivityController<SettingsCarAuto> screen;

    @Before
    public void setUp() throws Exception {
        server = TestRoad.startServer();
        // The camera sits 450 m north of TestRoad's start point, at LAT + 450 / M, which is the
        // same position the first test measures its distance from.
        TestRoad.writeDatabase(TestRoad.cam(701, 1, 450, 60));
        MainApplication.serviceStarted = true;
        // setup() takes the activity through create, start and resume, so every test starts with
        // the app in the foreground.
        screen = Robolectric.buildActivity(SettingsCarAuto.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
        TestRoad.stopRadar(service);
        // AppSettings is a shared singleton, so without this reset the rating the pro test sets
        // would carry into the tests that run after it.
        settings.setUserRating(0);
    }

    @Test
    public void withProTheOverlayShowsTheNearestCameraAndItsDistanceWhileTheAppIsInTheBackground() {
        // A rating of 25 is what this test relies on for the pro path; the last test runs with the
        // 0 that tearDown leaves.
        settings.setUserRating(25);
        settings.showPopup = true;
        ShadowSettings.setCanDrawOverlays(true);
        service = TestRoad.startRadar();

        // Pausing and stopping the only activity is how the test moves the app into the
        // background, and the overlay must already exist right after.
        screen.pause().stop();
        HudOverlay overlay = service.get().hudUpdater;
        assertNotNull(overlay.rootView);

        TestRoad.drive(0, 100);
        RadarController radar = RadarController.INSTANCE;
        // The expected text uses the same GeoUtils.distance from the camera to the radar's current
        // fix, so the check follows wherever drive(0, 100) left the car.
        int metres = GeoUtils.distance(TestRoad.LAT + 450 / TestRoad.M, TestRoad.LON, radar.gpsState.lat, radar.gpsState.lon);
        TextView distance = overlay.rootView.findViewById(R.id.distance_txt);
        assertEquals(metres + " " + screen.get().getString(R.string.meters), distance.getText().toString());
        // The range also bounds the value itself, so an exact text match on a wrong distance
        // cannot pass on its own.
        assertTrue(metres > 300 && metres < 400);

        screen.start().resume();
        // Coming back to the foreground removes the overlay, yet the service keeps running rather
        // than stopping itself.
        assertNull(overlay.rootView);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theNextCameraShowsItsTwoLimitsAfterACameraWithNone() {
        CameraNextInfoView next = new CameraNextInfoView(screen.get(), null);
        // With both limits at 0 the speed container is hidden. With 60 and 40 both the speed
        // container and the two-limit container show, and the third argument, 40, becomes the text
        // of averageSpeedText.
        next.updateCamInfo(1, 0, 0, true);
        assertEquals(View.GONE, next.speedContainer.getVisibility());
        next.updateCamInfo(1, 60, 40, true);
        assertEquals(View.VISIBLE, next.speedContainer.getVisibility());
        assertEquals(View.VISIBLE, next.multipleSpeedContainer.getVisibility());
        assertEquals("40", next.averageSpeedText.getText().toString());
    }

    @Test
    public void withoutProTheServiceStopsWhenTheAppLeavesTheForeground() {
        settings.showPopup = true;
        ShadowSettings.setCanDrawOverlays(true);
        service = TestRoad.startRadar();

        screen.pause().stop();
        // With the rating at 0, backgrounding makes the service stop itself, and no overlay root
        // is left behind.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(service.get().hudUpdater.rootView);
    }
}
