/*
 * Drives the app end to end under Robolectric and records each screen it reaches. launch and
 * follow build every activity the app starts, adding its controller to running and its name to
 * path; they then idle the device and show the activity that stays. started drains the intents the
 * app queued since the last look, and answerHost answers one tap's worth of requests before the
 * tap loop in start continues on the screen it returns. running, path and shots are shared by all
 * of these; start clears the first two between runs, while shots keeps counting across both.
 */
package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.OnboardingActivity;

/**
 * The start: Robolectric is the host. It boots the app from the manifest (its Application), sends the
 * launcher intent to SplashScreenActivity, follows each activity the app starts, prints the screen that
 * shows with its visible texts and saves a PNG of it under target/start/. Run 1 is a fresh install: the
 * user goes through onboarding (taps its next button; the host answers the permission requests and
 * system screens the app asks for: permissions allowed, system screens backed out of). Run 2 starts
 * the app again from the launcher. Run with: mvn -B -ntp test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * A relative path, so files land under the directory the test runs from, named by the shots
     * counter.
     */
    static final File OUT = new File("target/start");
    /**
     * The action and extras Android uses for the intent behind Activity.requestPermissions;
     * answerHost matches on the action and answers with the same extra keys.
     */
    static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * Every controller built so far, in start order; idle draws each live one, and start destroys
     * them all between runs.
     */
    final List<ActivityController<?>> running = new ArrayList<>();
    /**
     * Simple class names in the order the activities were built, printed once per run.
     */
    final List<String> path = new ArrayList<>();
    /**
     * Incremented before each save, so the first file is 01-<name>.png. It is never reset, so run
     * 2's files go on numbering after run 1's.
     */
    int shots;

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        System.out.println("== Run 1: fresh install");
        Activity screen = launch();
        // The loop ends when the screen is no longer an onboarding activity, including null when
        // nothing stayed open. The 30-tap cap stops a wizard that never leaves from looping
        // forever.
        for (int taps = 0; screen instanceof OnboardingActivity && taps < 30; taps++) {
            // The user taps the wizard's next button; the app may ask for a permission or a system screen.
            screen.findViewById(R.id.btn_next).performClick();
            // The click's posted work must run first so that any dialog or started intent is
            // queued before answerHost looks.
            idle();
            screen = answerHost(screen);
        }
        System.out.println("== Run 1: " + String.join(" -> ", path));
        // Every controller from run 1 is torn down, so run 2 starts with no activity alive, as a
        // relaunch would.
        for (ActivityController<?> c : running) c.pause().stop().destroy();
        // Clearing running stops idle from drawing run 1's windows, and clearing path makes the
        // printed path run 2's own.
        running.clear();
        path.clear();
        System.out.println("== Run 2: the app started again from the launcher");
        launch();
        System.out.println("== Run 2: " + String.join(" -> ", path));
    }

    /** The launcher intent to the manifest's MAIN/LAUNCHER activity, then every activity the app starts. */
    Activity launch() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity; if it gives
        // null, follow's loop never runs and null is returned.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(intent);
    }

    /** Starts the activity the intent names and follows what it starts in turn; returns the one that stays. */
    Activity follow(Intent intent) throws Exception {
        // Stays null if every activity in the chain finishes at once.
        Activity shown = null;
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Building with the intent lets the activity read the extras it was started with.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            running.add(controller);
            path.add(type.getSimpleName());
            // setup() runs create, start, postCreate, resume and makes the window visible.
            Activity activity = controller.setup().get();
            // Work the activity posted runs here if it is due within one second; a task delayed by
            // two seconds stays queued.
            idle();
            // An activity that finishes during setup, such as one that only forwards, is neither
            // printed nor saved.
            if (!activity.isFinishing()) {
                show(activity);
                shown = activity;
            } else {
                System.out.println("-> " + type.getSimpleName() + " (finished at once)");
            }
            // Each pass follows at most one activity: in start order the last intent with a
            // component wins, and earlier ones are dropped without a line.
            intent = null;
            for (IntentForResult started : started()) {
                if (started.intent.getComponent() != null) {
                    intent = started.intent;
                } else {
                    // Implicit requests are only reported here; answerHost is what answers them
                    // during onboarding.
                    System.out.println("   the app asked the system for " + started.intent.getAction());
                }
            }
        }
        return shown;
    }

    /** What the app started since the last look, in order. */
    static List<IntentForResult> started() {
        // Each call hands back the most recently started intent, so inserting at the front puts
        // the list back in start order.
        List<IntentForResult> all = new ArrayList<>();
        IntentForResult next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) all.add(0, next);
        return all;
    }

    /** The host's answers to what the screen asked for: a dialog, a permission or a system screen. */
    Activity answerHost(Activity screen) throws Exception {
        // Checking isShowing keeps a dialog already dismissed on an earlier tap from being handled
        // again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an androidx AlertDialog is expected: any other showing dialog makes the cast below
        // throw and fail the run.
        if (dialog != null && dialog.isShowing()) {
            print("   dialog", dialog.getWindow().getDecorView());
            save("dialog", dialog.getWindow().getDecorView());
            // The user accepts the dialog's preselected choice.
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The click's dismissal and whatever it starts must run before the started intents are
            // read below.
            idle();
        }
        for (IntentForResult started : started()) {
            // The app moved to another activity. Its screen is returned at once, and any later
            // entries in this drained list are dropped.
            if (started.intent.getComponent() != null) return follow(started.intent);
            if (REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                // The system's permission dialog: the user allows.
                String[] names = started.intent.getStringArrayExtra(PERMISSION_NAMES);
                System.out.println("   permission request " + started.requestCode + " " + Arrays.toString(names) + ": allowed");
                // Granting in the shadow makes later permission checks see them as granted. The
                // result intent then carries the names and per-name results under the framework's
                // extra keys, as the system screen would.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                // One result per name, for example two names give {PERMISSION_GRANTED,
                // PERMISSION_GRANTED}.
                int[] results = new int[names.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                        new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
            } else {
                System.out.println("   system screen " + started.intent.getAction() + ": backed out of");
                // A plain startActivity records request code -1 and expects no result, so a cancel
                // is sent only to startActivityForResult callers.
                if (started.requestCode >= 0) shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            }
            // Idling after each answer lets the app react before the next request is answered.
            idle();
        }
        // The slide is only printed, not saved, and is skipped once the screen is finishing.
        if (!screen.isFinishing()) print("   slide", screen.getWindow().getDecorView());
        // The same screen goes back to the tap loop, which taps next on it again.
        return screen;
    }

    /**
     * Prints and saves the activity's whole window under its simple class name.
     */
    void show(Activity activity) throws Exception {
        print("-> " + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    static void print(String what, View root) {
        System.out.println(what + ": " + texts(root));
    }

    /** The texts a user can see: shown, on screen, not empty. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        // isShown is false when the view or any ancestor is not VISIBLE, so returning here prunes
        // the whole hidden subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // getGlobalVisibleRect is false when the view is clipped out entirely, so text
            // scrolled off screen is left out. The walk is depth-first, so texts come in layout
            // order.
            if (text != null && text.length() > 0 && view.getGlobalVisibleRect(new Rect())) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static Bitmap draw(View root) {
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // With the class's NATIVE graphics mode this draws real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    void save(String name, View root) throws Exception {
        Bitmap bitmap = draw(root);
        // The sixth save, of a dialog, gives target/start/06-dialog.png.
        File file = new File(OUT, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   saved " + file.getPath());
    }

    /** A second of the device: the main looper runs what the app posted, and the screen draws its frame. */
    void idle() {
        // Advances the paused main looper's clock by one second, running every task that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (ActivityController<?> c : running) {
            // The bitmap is thrown away. Drawing each live window lets work tied to drawing happen
            // as it would on a device, and finishing activities are skipped.
            if (!c.get().isFinishing()) draw(c.get().getWindow().getDecorView());
        }
        // Runs what the drawing posted, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
