/*
 * Exercises HelpActivity and WebViewActivity under Robolectric with a local SpeedServer per test.
 * setUp points AppSettings at the server, signs out, clears and saves developer mode and the
 * device-instruction flag, then drains pending activity starts. Each test clicks a help row or a
 * browser menu item and checks the intent the app started, with its url and flags. For quick-login
 * links it also checks that the server minted the token embedded in the url. nextStarted is shared
 * with the other profile tests, which import it statically.
 */
package air.StrelkaSD.profile;

import static air.StrelkaSD.cameras.CameraDataJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.HelpActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.WebViewActivity;
import air.StrelkaSD.Settings.AppSettings;
import server.SpeedServer;

/** The help screen and the in-app browser, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HelpWebViewTest {
    private SpeedServer server;
    private final AppSettings settings = AppSettings.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The next activity the app starts, waited for. */
    static Intent nextStarted() {
        // Polls with peek, which leaves the intent queued, because starts made from background
        // replies arrive late. It then pops the start, so each call consumes exactly one start,
        // oldest first.
        Application app = RuntimeEnvironment.getApplication();
        await("an activity start", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        server = new SpeedServer(0).start();
        settings.setServerAddress(server.url());
        settings.setOnBoardingCompleted(true);
        settings.resetUserData();
        // Reset and saved because the version-tap and instruction-badge tests rely on both being
        // false at the start.
        settings.developerMode = false;
        settings.deviceSpecificInstruction = false;
        settings.saveSettings();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the starts of an earlier method
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HelpActivity help() {
        return Robolectric.buildActivity(HelpActivity.class).setup().get();
    }

    private void click(HelpActivity help, int id) {
        help.findViewById(id).performClick();
    }

    @Test
    public void drawerHelpItemOpensPageInInAppBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the drawer's help item the same way a menu selection would.
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_help, 0);
        Intent helpIntent = nextStarted();
        assertEquals(HelpActivity.class.getName(), helpIntent.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, helpIntent).setup().get();
        click(help, R.id.help_item_faq);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page travels as the "url" extra of an explicit WebViewActivity intent, not as intent
        // data.
        assertEquals(help.getString(R.string.url_hud_speed_faq), page.getStringExtra("url"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The browser loads exactly that url, keeps JavaScript on for it and titles itself with
        // the help menu label.
        assertEquals(help.getString(R.string.url_hud_speed_faq), shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        assertEquals(help.getString(R.string.menu_help), web.getSupportActionBar().getTitle());
    }

    @Test
    public void termsOpenWithoutWideViewportAndItsBrowserHasNoMenu() {
        HelpActivity help = help();
        click(help, R.id.help_item_terms_of_use);
        Intent page = nextStarted();
        assertEquals(help.getString(R.string.url_terms_of_use), page.getStringExtra("url"));
        // The default passed is true, so a false result proves the help screen set the extra to
        // false explicitly.
        assertFalse(page.getBooleanExtra("wideViewPort", true));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // For this page JavaScript stays off, and the options menu gets no items at all.
        assertFalse(web.webView.getSettings().getJavaScriptEnabled());
        MenuBuilder menu = new MenuBuilder(web);
        web.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());
    }

    @Test
    public void manufacturerInstructionRowShowsAloneAndIsMarkedReadWhenOpened() {
        // Robolectric's Build shadow reports this manufacturer, which decides which instruction
        // row the help screen shows.
        ShadowBuild.setManufacturer("Xiaomi");
        settings.setUserProFlags(true, false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen shows its help action view while the instruction is still unread.
        assertEquals(View.VISIBLE, main.get().helpActionView.getVisibility());
        HelpActivity help = help();
        // Only the matching manufacturer's row is visible, and its badge marks it as unread.
        assertEquals(View.VISIBLE, help.xiaomiInstructions.getVisibility());
        assertEquals(View.VISIBLE, help.xiaomiInstructions.findViewById(R.id.badge).getVisibility());
        assertEquals(View.GONE, help.huaweiInstructions.getVisibility());
        assertEquals(View.GONE, help.meizuInstructions.getVisibility());
        click(help, R.id.help_item_xiaomi_instructions);
        // Opening the row loads its instruction page and sets deviceSpecificInstruction, which the
        // next two checks rely on.
        assertEquals(help.getString(R.string.url_xiaomi_instruction_hud), nextStarted().getStringExtra("url"));
        assertTrue(settings.deviceSpecificInstruction);
        // The main screen's help badge clears with the help screen's own one.
        assertEquals(View.GONE, help().xiaomiInstructions.findViewById(R.id.badge).getVisibility());
        // The main screen reads the flag again on resume, so its help view hides only after a
        // pause and resume.
        main.pause().resume();
        assertEquals(View.GONE, main.get().helpActionView.getVisibility());
    }

    @Test
    public void roadDangersMapOpensDemoSignedOutAndQuickLoginSignedIn() {
        HelpActivity help = help();
        String base = help.getString(R.string.url_radar_base);
        click(help, R.id.help_item_road_dangers_map);
        // Signed out, the map opens directly at the demo path, and no quick-login token is
        // requested.
        assertEquals(base + "map/actual/55/35/5?hmanw", nextStarted().getStringExtra("url"));
        assertEquals(0, server.calls("getQuickLoginToken").size());

        server.accounts.add("ann@mail.example", "secret", "Ann");
        // Signed in, the same row asks the server for a quick-login token and wraps the path as
        // base + "?ql=" + token + "&goto=/map/actual/55/35/5". This drops the "?hmanw" suffix of
        // the signed-out link.
        settings.setUserToken(server.accounts.openSession("ann@mail.example"));
        click(help, R.id.help_item_road_dangers_map);
        String url = nextStarted().getStringExtra("url");
        String token = url.substring(url.indexOf("?ql=") + 4, url.indexOf("&goto="));
        assertEquals(base + "?ql=" + token + "&goto=/map/actual/55/35/5", url);
        assertEquals("ann@mail.example", server.accounts.quickTokens.get(token));
    }

    @Test
    public void reportInaccuraciesOpensEditMapInBrowserThroughQuickLogin() {
        server.accounts.add("ann@mail.example", "secret", "Ann");
        settings.setUserToken(server.accounts.openSession("ann@mail.example"));
        HelpActivity help = help();
        click(help, R.id.help_item_report_database_inaccuracies);
        // This row first opens a dialog. Its positive button leaves the app for an external
        // browser, so the link is the intent's data rather than a "url" extra.
        help.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith(help.getString(R.string.url_radar_base) + "?ql="));
        assertTrue(browser.getDataString().endsWith("&goto=/map/actual/55/35/5"));
    }

    @Test
    public void askAQuestionIsProOnly() {
        HelpActivity help = help();
        // The badge marks the row as pro-only before anything is clicked.
        assertEquals(View.VISIBLE, help.aboutProgramItem.proBadge.getVisibility());
        click(help, R.id.help_item_help_question_about_program);
        // Flushes posted main-thread work, so a start that was merely delayed would show up before
        // the test asserts that none happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A rating of 25 lets the same row start an ACTION_SENDTO mail intent. It starts without
        // any wait, since the check reads the queue directly.
        settings.setUserRating(25);
        click(help, R.id.help_item_help_question_about_program);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    }

    @Test
    public void eighthTapOnVersionTurnsOnDeveloperMode() {
        HelpActivity help = help();
        TextView version = help.appVersionItem.findViewById(R.id.item_menu_group_title);
        assertTrue(version.getText().toString().contains("70.1.G LITE"));
        // Seven taps leave developer mode off. The eighth turns it on and appends the store name
        // and build number to the version text.
        for (int i = 0; i < 7; i++) {
            click(help, R.id.help_item_app_version);
        }
        assertFalse(settings.isDeveloperMode());
        click(help, R.id.help_item_app_version);
        assertTrue(settings.isDeveloperMode());
        assertTrue(version.getText().toString().endsWith("Google Play 70001000"));
    }

    @Test
    public void browserMenuZoomsReloadsSharesAndOpensInBrowser() {
        // Passing wideViewPort as true gives this browser its full options menu, unlike the terms
        // page.
        Intent page = new Intent(app, WebViewActivity.class)
                .putExtra("url", "https://service.example/faq").putExtra("title", "FAQ").putExtra("wideViewPort", true);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        MenuBuilder menu = new MenuBuilder(web);
        web.onCreateOptionsMenu(menu);
        MenuItem zoomOut = menu.findItem(R.id.action_zoom_out);
        // Zoom starts at 100 percent, where zoom-out is disabled.
        assertFalse(zoomOut.isEnabled());

        // Zoom-in steps by 25, so 100 becomes 125. That enables zoom-out and shows the reset icon;
        // zooming out returns to 100 and disables it again.
        web.onOptionsItemSelected(menu.findItem(R.id.action_zoom_in));
        assertEquals(125, web.zoomPercent);
        assertTrue(zoomOut.isEnabled());
        assertTrue(menu.findItem(R.id.action_zoom_reset_icon).isVisible());
        web.onOptionsItemSelected(zoomOut);
        assertEquals(100, web.zoomPercent);
        assertFalse(zoomOut.isEnabled());

        web.webView.loadUrl("https://service.example/faq#a");
        // Reload repeats the page currently loaded, fragment included, not the url from the
        // intent.
        web.onOptionsItemSelected(menu.findItem(R.id.action_reload));
        assertEquals("https://service.example/faq#a", shadowOf(web.webView).getLastLoadedUrl());

        // Share wraps a text intent in a chooser. The shared text is the url the browser was
        // opened with, without the "#a" loaded afterwards.
        web.onOptionsItemSelected(menu.findItem(R.id.action_share));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://service.example/faq", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Open-in-browser likewise hands the intent's url, not the loaded one, to an ACTION_VIEW
        // intent.
        web.onOptionsItemSelected(menu.findItem(R.id.action_open_in_browser));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://service.example/faq", browser.getDataString());
    }
}
