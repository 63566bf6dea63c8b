/*
 * Drives AboutProActivity under Robolectric against a local SpeedServer that each test starts on a
 * free port and stops afterwards. setUp points the shared AppSettings at that server, signs out,
 * empties the API's constants cache and seeds one account, so every test starts signed out with
 * the constants still to be fetched. The tests press the screen's buttons and read each activity
 * start through nextStarted, in the order the app made them. They then check the app's state and
 * the calls the server recorded.
 */
package air.StrelkaSD.profile;

import static air.StrelkaSD.cameras.CameraDataJobsTest.await;
import static air.StrelkaSD.profile.HelpWebViewTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.WebViewActivity;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.Settings.AppSettings;
import server.SpeedServer;

/** The Pro screen with the unpaid billing stand-in and the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AboutProTest {
    private SpeedServer server;
    /**
     * AppSettings is one instance for the whole run, so anything a test changes carries into the
     * next unless setUp resets it.
     */
    private final AppSettings settings = AppSettings.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and url() then gives the address the app is
        // pointed at.
        server = new SpeedServer(0).start();
        settings.setServerAddress(server.url());
        settings.setOnBoardingCompleted(true);
        settings.resetUserData();
        // Cleared so the screen must fetch getClientConstants again; the buy test counts that call
        // as exactly one.
        SpeedApi.instance.constantsCache = null;
        server.accounts.add("ann@mail.example", "secret", "Ann");
        // The shadow application keeps every started intent across tests, so without this drain
        // nextStarted could return a start left over from an earlier test.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the starts of an earlier method
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AboutProActivity aboutPro() {
        return Robolectric.buildActivity(AboutProActivity.class).setup().get();
    }

    @Test
    public void buyShowsRestrictionsDialogWhoseOpenSiteOpensPurchasePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.aboutProButton.performClick();
        // Built from the intent MainActivity actually started, so whatever extras it sets reach
        // this screen.
        AboutProActivity pro = Robolectric.buildActivity(AboutProActivity.class, nextStarted()).setup().get();
        assertEquals(pro.getString(R.string.btn_buy), pro.downloadButton.getText().toString());
        pro.downloadButton.performClick();
        // The dialog opens only after the constants reply arrives over the network, so the test
        // polls for it.
        await("restrictions dialog", () -> pro.dialog != null);
        assertEquals(pro.getString(R.string.google_play_russia_restrictions),
                ((TextView) pro.dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, server.calls("getClientConstants").size());

        pro.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(pro.getString(R.string.url_radar_base) + "apps?appQuickLoginSupported=aHP", page.getDataString());
        // Still one call: opening the site reuses the constants fetched for the dialog instead of
        // asking again.
        assertEquals(1, server.calls("getClientConstants").size());
        // After handing off to the site, the screen waits for the purchase and relabels its
        // button. Pro access stays off because nothing was bought.
        assertTrue(pro.isWaitingForPurchase);
        assertEquals(pro.getString(R.string.btn_complete_purchase), pro.downloadButton.getText().toString());
        assertFalse(settings.hasProAccess());
    }

    @Test
    public void buyWithoutDialogFlagOpensStorePageSignedInThroughQuickLogin() {
        // The server's constants switch the dialog off and supply the store path. The app prefixes
        // the path with a slash, so "shop/pro" becomes "&goto=/shop/pro".
        server.constants.addProperty("googleplay_build_ru_alternative_payment_dialog_hudspeed", false);
        server.constants.addProperty("googleplay_build_radarbase_store_target_url_hudspeed", "shop/pro");
        settings.setUserToken(server.accounts.openSession("ann@mail.example"));
        AboutProActivity pro = aboutPro();
        // progressDialog is cleared once the session-user reply is handled; clicking earlier could
        // race with it.
        await("session user", () -> pro.progressDialog == null);
        pro.downloadButton.performClick();
        String url = nextStarted().getDataString();
        // The token sits between "?ql=" (4 characters, hence + 4) and "&goto=". The server mapping
        // it back to the email shows it was issued for the signed-in session.
        String token = url.substring(url.indexOf("?ql=") + 4, url.indexOf("&goto="));
        assertEquals(pro.getString(R.string.url_radar_base) + "?ql=" + token + "&goto=/shop/pro", url);
        assertEquals("ann@mail.example", server.accounts.quickTokens.get(token));
        assertNull(pro.dialog);
    }

    @Test
    public void restoreHelpAndRestoreThroughSignIn() {
        AboutProActivity pro = aboutPro();
        pro.restorePurchaseView.performClick();
        Intent help = nextStarted();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(pro.getString(R.string.url_google_play_purchase_restore), help.getStringExtra("url"));
        pro.restoreRadarbasePurchaseView.performClick();
        assertEquals(ProfileLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void resumeRefreshesSignedInUserAndFinishesOnlyWithPro() {
        // The stored account marks its trial as used, and the server's session-user reply carries
        // this to the screen, which then shows the prolong label.
        server.accounts.byEmail.get("ann@mail.example").addProperty("trialUsed", true);
        settings.setUserToken(server.accounts.openSession("ann@mail.example"));
        AboutProActivity pro = aboutPro();
        await("session user applied", () -> pro.getString(R.string.pro_version_prolong).equals(pro.downloadButton.getText().toString()));
        assertEquals(1, server.calls("getSessionUser").size());
        assertFalse(pro.isFinishing());
        assertEquals(View.VISIBLE, pro.findViewById(R.id.profile_pro_details).getVisibility());
        assertEquals(pro.getString(R.string.pro_version_prolong), pro.downloadButton.getText().toString());

        // With the rating set to 25, a freshly built screen finishes at once, while the one
        // before, built without it, stayed open.
        settings.setUserRating(25);
        assertTrue(aboutPro().isFinishing());
    }
}
