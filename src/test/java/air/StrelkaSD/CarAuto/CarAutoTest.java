/*
 * Runs the Android Auto side end to end under Robolectric. Each test starts a local SpeedServer,
 * writes a two-camera database through TestRoad, and builds a TestCarContext whose
 * TestScreenManager reports the top screen. The radar comes from MainService started through
 * TestRoad. The tests assert how the session reacts: which screen it shows, what a tap opens, how
 * the notification's Stop action closes the car app, and that a paused session ignores the radar.
 */
package air.StrelkaSD.CarAuto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.car.app.OnDoneCallback;
import androidx.car.app.Screen;
import androidx.car.app.model.OnClickDelegate;
import androidx.car.app.model.Action;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestAppManager;
import androidx.car.app.testing.TestCarContext;
import androidx.car.app.testing.TestScreenManager;
import androidx.lifecycle.Lifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import air.StrelkaSD.MainService;
import app.camera.CameraTypes;
import server.SpeedServer;

/** Android Auto: the car service's session and screens, run through the car library's testing host. */
@RunWith(RobolectricTestRunner.class)
public class CarAutoTest {
    private SpeedServer server;
    private Application app;
    /**
     * Stays null until a test starts the radar; tearDown passes it to TestRoad.stopRadar either
     * way, and the stop test clears it after destroying the service itself.
     */
    private ServiceController<MainService> service;
    private TestCarContext car;
    private TestScreenManager screens;

    @Before
    public void setUp() throws Exception {
        server = TestRoad.startServer();
        app = RuntimeEnvironment.getApplication();
        // finishing is static and survives from one test to the next, so it is reset before each
        // one.
        CarAutoSession.finishing = false;
        TestRoad.writeDatabase(TestRoad.cam(501, 1, 450, 60), TestRoad.cam(502, 2, 700, 0));
        car = TestCarContext.createCarContext(app);
        screens = car.getCarService(TestScreenManager.class);
    }

    @After
    public void tearDown() {
        server.stop();
        TestRoad.stopRadar(service);
    }

    /** Moves the session and, as the host does, its screens' lifecycle (the testing host moves the session only). */
    private SessionController moveTo(SessionController session, Lifecycle.State state) {
        car.getLifecycleOwner().getRegistry().setCurrentState(state);
        return session.moveToState(state);
    }

    /** Starts the session the manifest's car service creates, as the host would, up to RESUMED. */
    private SessionController startSession() {
        List<ResolveInfo> declared = app.getPackageManager().queryIntentServices(
                new Intent("androidx.car.app.CarAppService").setPackage(app.getPackageName()), 0);
        // Fails early if the manifest does not declare CarAutoService under the car-app action,
        // which the host needs in order to find the app.
        assertEquals(CarAutoService.class.getName(), declared.get(0).serviceInfo.name);
        // The session comes from the service's own onCreateSession, so that factory is covered
        // too.
        CarAutoSession session = (CarAutoSession) Robolectric.setupService(CarAutoService.class).onCreateSession();
        return moveTo(new SessionController(session, car, new Intent()), Lifecycle.State.RESUMED);
    }

    /** A tap on the car screen: the host sends the click, the app runs it on its main thread. */
    private static void click(OnClickDelegate delegate) {
        // The callback is empty; tests check the outcome through screen and intent state instead.
        delegate.sendClick(new OnDoneCallback() {});
        // idle runs the posted click on the main looper before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Template lastTemplate() {
        List<android.util.Pair<Screen, Template>> shown = car.getCarService(TestAppManager.class).getTemplatesReturned();
        // The last entry is the template the host asked for most recently, which is what the car
        // shows now.
        return shown.get(shown.size() - 1).second;
    }

    @Test
    public void carScreensShowTheCamerasOfADrivenTrackAndOpenTheirDetails() {
        service = TestRoad.startRadar();
        startSession();
        assertTrue(screens.getTop() instanceof ObjectListScreen);

        TestRoad.drive(0, 200);
        PlaceListMapTemplate list = (PlaceListMapTemplate) lastTemplate();
        // A loading template carries no rows, so this check guards the row assertions below.
        assertFalse(list.isLoading());
        List<?> rows = list.getItemList().getItems();
        // The nearest camera first: its short label (cut at 13 characters) and its speed limit.
        assertTrue(((Row) rows.get(0)).getTitle().toString().startsWith(CameraTypes.getShortLabel(app, 1).substring(0, 13)));
        assertTrue(((Row) rows.get(0)).getTexts().get(0).toString().contains("60"));

        // A row opens the camera's details: Back pops it, Navigate asks the host for a navigation app.
        click(((Row) rows.get(0)).getOnClickDelegate());
        assertTrue(screens.getTop() instanceof ObjectDetailsScreen);
        PaneTemplate pane = (PaneTemplate) screens.getTop().onGetTemplate();
        List<Action> actions = pane.getPane().getActions();
        // Action 1 is Navigate; it must hand the host a NAVIGATE intent with a geo: URI.
        click(actions.get(1).getOnClickDelegate());
        Intent nav = car.getStartCarAppIntents().get(0);
        assertEquals("androidx.car.app.action.NAVIGATE", nav.getAction());
        assertTrue(nav.getDataString().startsWith("geo:55.754"));
        click(actions.get(0).getOnClickDelegate());
        assertTrue(screens.getTop() instanceof ObjectListScreen);
    }

    @Test
    public void radarOffShowsTheStartScreenWhoseButtonStartsTheServiceAndThenTheList() {
        // No radar runs yet, so the session has to open on the start screen.
        startSession();
        Screen start = screens.getTop();
        assertTrue(start instanceof RadarNotActiveScreen);
        assertTrue(CarAutoSession.visible);

        MessageTemplate message = (MessageTemplate) start.onGetTemplate();
        click(message.getActions().get(0).getOnClickDelegate());
        // The button only asks for the start; Robolectric records the intent, and the service is
        // then built from that same intent, so it starts exactly as the button asked.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());

        // The radar coming up (the service the button started) switches the car to the camera list.
        service = Robolectric.buildService(MainService.class, started);
        TestRoad.startRadarWith(service);
        assertTrue(screens.getTop() instanceof ObjectListScreen);
    }

    @Test
    public void theNotificationStopActionStopsTheServiceAndClosesTheCarApp() throws Exception {
        service = TestRoad.startRadar();
        startSession();

        // The Stop action of the service's notification; the receiver's process exit 500 ms later is never reached
        // (the test does not let that time pass).
        shadowOf(service.get()).getLastForegroundNotification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CarAutoSession.finishing);
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MainService.class.getName(), stopped.getComponent().getClassName());
        // Destroyed here and set to null so that tearDown does not stop it a second time.
        service.destroy();
        service = null;
        assertTrue(car.hasCalledFinishCarApp());
    }

    @Test
    public void aSessionThatIsPausedNoLongerFollowsTheRadar() {
        SessionController session = startSession();
        // Dropping to STARTED pauses the session, and visible must turn false with it.
        moveTo(session, Lifecycle.State.STARTED);
        assertFalse(CarAutoSession.visible);
        // The push count taken before the radar starts is the baseline; starting the radar
        // afterwards must push no screen.
        int pushed = screens.getScreensPushed().size();

        service = TestRoad.startRadar();
        assertEquals(pushed, screens.getScreensPushed().size());
        // The screen stack remains; it is only left unchanged.
        assertNotNull(screens.getTop());
    }
}
