/*
 * A Robolectric smoke test that the built app resources and the settings code load in one test
 * process: it checks the app name string and that slot 2 maps to "max_speed".
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import air.StrelkaSD.Settings.SettingSlot;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void generatedResourcesAndFirstCommitCodeRunTogether() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Стрелка HUD", app.getString(air.StrelkaHUDFREE.R.string.app_name));
        assertEquals("max_speed", SettingSlot.nameOf(2));
    }
}
