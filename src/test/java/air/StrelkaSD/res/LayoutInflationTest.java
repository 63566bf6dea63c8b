/*
 * Inflates every layout file in the app's res/layout folder and collects any RuntimeException, so
 * a single run reports all broken layouts. Each layout gets its own set-up AppCompat activity with
 * an AppCompat theme. File names become R.layout ids through reflection.
 */
package air.StrelkaSD.res;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import air.StrelkaHUDFREE.R;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeCasts() throws Exception {
        List<String> failures = new ArrayList<>();
        // The app's own layouts (R.layout also holds the libraries' ones).
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            // A fresh activity each: a layout's map fragment may be inflated once per fragment manager.
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            // The theme is set before setup() so it is in place when the activity is created.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
            FragmentActivity activity = controller.setup().get();
            try {
                // A name with no R.layout field throws NoSuchFieldException, which is checked and
                // not collected, so it fails the test at once. The FrameLayout parent only
                // supplies layout params, because attachToRoot is false.
                LayoutInflater.from(activity).inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
        // Requiring at least 41 files means a wrong or empty folder cannot pass with zero
        // failures.
        assertTrue(layouts.length >= 41);
    }
}
