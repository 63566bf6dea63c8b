/*
 * Drives ProfileActivity and ProfileLoginActivity under Robolectric against a local SpeedServer
 * per test, with one seeded account whose JSON record the tests edit to change the server's
 * replies. Signing in stores a session token in AppSettings, and the server's session map ties
 * that token back to the email. Signing out, a logged-out reply or a failed login leaves the token
 * empty. Each of the profile's web links asks the server for a quick-login token and embeds it in
 * the url it starts. An external link on the site's quick-login path is routed to ProfileActivity,
 * which trades its token for a session.
 */
package air.StrelkaSD.profile;

import static air.StrelkaSD.cameras.CameraDataJobsTest.await;
import static air.StrelkaSD.profile.HelpWebViewTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.WebViewActivity;
import air.StrelkaSD.Settings.AppSettings;
import server.SpeedServer;

/** Profile, sign-in, sign-out, the deep link and the web links, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSignInTest {
    private SpeedServer server;
    private final AppSettings settings = AppSettings.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stored account record; properties added to it change what the server returns for this
     * user.
     */
    private JsonObject ann;

    @Before
    public void setUp() throws Exception {
        server = new SpeedServer(0).start();
        settings.setServerAddress(server.url());
        settings.setOnBoardingCompleted(true);
        settings.resetUserData();
        ann = server.accounts.add("ann@mail.example", "secret", "Ann");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the starts of an earlier method
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String message(AlertDialog dialog) {
        // Reads the text of the dialog's message view, which is how every error message here is
        // compared.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private ProfileActivity profile(Intent intent) {
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private ProfileActivity signedInProfile() {
        // Opens a session on the server directly and stores its token, skipping the login screen.
        settings.setUserToken(server.accounts.openSession("ann@mail.example"));
        // These coordinates reappear in the add-object link as "/map/actual/55.75/37.62/14".
        return profile(new Intent(app, ProfileActivity.class).putExtra("userLat", 55.75f).putExtra("userLong", 37.62f));
    }

    private void signIn(ProfileLoginActivity login, String email, String password) {
        login.loginEditText.setText(email);
        login.passwordEditText.setText(password);
        login.signInButton.performClick();
    }

    @Test
    public void drawerProfileSignsInWithServerAccountAndShowsProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_profile, 0);
        Intent profileIntent = nextStarted();
        // Opening the profile from the drawer tags the intent with the screen it came from.
        assertEquals("MainActivity", profileIntent.getStringExtra("startFrom"));
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup();
        ProfileActivity profile = controller.get();
        assertEquals(View.VISIBLE, profile.createAccountLayout.getVisibility());

        profile.signInButton.performClick();
        // Sign-in is started for a result, so the test takes its intent from the profile's own
        // shadow.
        Intent loginIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        ProfileLoginActivity login = Robolectric.buildActivity(ProfileLoginActivity.class, loginIntent).setup().get();
        signIn(login, "ann@mail.example", "secret");
        // The login screen finishes once the server accepts the credentials and the token is
        // stored.
        await("login reply", login::isFinishing);

        assertEquals("ann@mail.example", server.accounts.sessions.get(settings.getUserToken()));
        assertEquals("ann@mail.example", settings.userEmail);
        // Even with a canceled result, restarting the profile shows the signed-in layout, so the
        // layout follows the token the login screen saved, not the result code.
        shadowOf(profile).receiveResult(loginIntent, Activity.RESULT_CANCELED, null);
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, profile.manageProfileLayout.getVisibility());
        assertEquals(View.GONE, profile.createAccountLayout.getVisibility());
        // The greeting joins the hello string, ", ", the account's name and "!".
        assertEquals(profile.getString(R.string.profile_hello) + ", Ann!", profile.greetingText.getText().toString());
    }

    @Test
    public void eachLoginErrorCodeShowsItsMessage() {
        // A second account whose email is not verified, used for the unconfirmed-email case.
        server.accounts.add("new@mail.example", "pw", "New").addProperty("verified", false);
        ProfileLoginActivity login = Robolectric.buildActivity(ProfileLoginActivity.class).setup().get();
        // Each row gives a login, a password, the expected message and a server mode. In order:
        // "ann" is not an email, the second address has no account, the password is wrong, and the
        // fourth account is unverified. Mode "suspended" sets the server's suspended flag, and
        // "down" makes the server's next request fail.
        Object[][] cases = {
                {"ann", "secret", R.string.profile_please_check_login_and_password, ""},
                {"bob@mail.example", "secret", R.string.profile_user_not_found, ""},
                {"ann@mail.example", "wrong", R.string.profile_wrong_password, ""},
                {"new@mail.example", "pw", R.string.profile_email_not_confirmed, ""},
                {"ann@mail.example", "secret", R.string.profile_sign_up_suspended, "suspended"},
                {"ann@mail.example", "secret", R.string.profile_sign_in_error_message, "down"},
        };
        for (Object[] c : cases) {
            // Cleared so the await below sees this case's dialog, not the previous one.
            login.dialog = null;
            server.accounts.suspended = c[3].equals("suspended");
            // Set back to 0 for every other row, so a failure cannot leak into the next case.
            server.failNext = c[3].equals("down") ? 1 : 0;
            signIn(login, c[0].toString(), c[1].toString());
            await("error message for " + c[2], () -> login.dialog != null);
            assertEquals(login.getString((Integer) c[2]), message(login.dialog));
            // Every failure empties the password field and keeps the login screen open.
            assertEquals("", login.passwordEditText.getText().toString());
            assertFalse(login.isFinishing());
        }
        // No failed attempt stores a token.
        assertEquals("", settings.getUserToken());

        int sent = server.calls("login").size();
        login.dialog = null;
        // An empty password is rejected on the device: the dialog is already there without
        // waiting, and the server's login count is unchanged.
        signIn(login, "ann@mail.example", "");
        assertEquals(login.getString(R.string.profile_please_check_login_and_password), message(login.dialog));
        assertEquals(sent, server.calls("login").size());
    }

    @Test
    public void restorePasswordDialogOpensRecoveryPage() {
        ProfileLoginActivity login = Robolectric.buildActivity(ProfileLoginActivity.class).setup().get();
        login.restorePasswordText.performClick();
        // The negative button only acknowledges; the positive one opens the recovery page in the
        // in-app browser.
        assertEquals(login.getString(R.string.btn_got_it), login.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        login.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The recovery url is the site base followed by the recovery path.
        assertEquals(login.getString(R.string.url_radar_base) + login.getString(R.string.url_password_recovery), page.getStringExtra("url"));
    }

    @Test
    public void profileFromMainAsksServerForSessionUserSignedInOrOut() {
        // Negative points and a used trial shape the profile the server returns. The rating text
        // shows -10, the progress bar sits at 45, and the pro header reports the version as
        // expired.
        ann.addProperty("points", -10);
        ann.addProperty("trialUsed", true);
        settings.setUserToken(server.accounts.openSession("ann@mail.example"));
        Intent fromMain = new Intent(app, ProfileActivity.class).putExtra("startFrom", "MainActivity");
        ProfileActivity profile = profile(fromMain);
        // A start from MainActivity makes the profile fetch the session user; progressDialog
        // clears once that reply is handled.
        await("session user", () -> profile.progressDialog == null);
        assertEquals("-10", profile.currentRatingText.getText().toString());
        assertEquals(45, profile.ratingProgressBar.getProgress());
        assertEquals(View.VISIBLE, profile.freeFeatureLayout.getVisibility());
        assertEquals(View.VISIBLE, profile.proDetailsLayout.getVisibility());
        assertEquals(profile.getString(R.string.pro_version_expired), profile.proHeaderText.getText().toString());
        assertEquals(1, server.calls("getSessionUser").size());

        // With every session dropped, the server answers as logged out. The app then clears its
        // token and falls back to the signed-out layout.
        server.accounts.sessions.clear();
        ProfileActivity again = profile(fromMain);
        await("logged-out reply", () -> again.progressDialog == null);
        assertEquals("", settings.getUserToken());
        assertEquals(View.VISIBLE, again.createAccountLayout.getVisibility());
        assertEquals(View.GONE, again.greetingText.getVisibility());
    }

    @Test
    public void logoutEndsSessionAndShowsSignedOutProfile() {
        ProfileActivity profile = signedInProfile();
        String token = settings.getUserToken();
        assertEquals(View.VISIBLE, profile.manageProfileLayout.getVisibility());
        profile.logoutButton.performClick();
        // The token is cleared at once on the click, while the server is told in the background,
        // hence the await on the session map.
        assertEquals("", settings.getUserToken());
        assertEquals(View.VISIBLE, profile.createAccountLayout.getVisibility());
        await("logout sent", () -> !server.accounts.sessions.containsKey(token));
    }

    @Test
    public void deepLinkSignsInWithItsTokenOrShowsError() {
        String base = app.getString(R.string.url_radar_base);
        // These site links must not resolve to any activity of the app, while the quick-login path
        // below resolves to ProfileActivity.
        for (String siteLink : new String[]{base + "apps?appQuickLoginSupported=aHP", base + "?signup", base + "help/faq"}) {
            assertTrue(siteLink, app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(siteLink)), 0).isEmpty());
        }
        assertEquals(ProfileActivity.class.getName(), app.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "ql/qt1")), 0).activityInfo.name);
        // The server maps this quick-login token to the account, so opening the link trades it for
        // a session.
        server.accounts.quickTokens.put("qt1", "ann@mail.example");
        // The host here differs from the base used above; the profile still signs in, taking the
        // token from the path.
        ProfileActivity profile = profile(new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/ql/qt1")));
        await("quick login", () -> profile.progressDialog == null);
        assertEquals("ann@mail.example", server.accounts.sessions.get(settings.getUserToken()));
        assertEquals(profile.getString(R.string.profile_hello) + ", Ann!", profile.greetingText.getText().toString());

        // After signing out, the same link ends in the generic error and stores no token.
        settings.resetUserData();
        ProfileActivity failed = profile(new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/ql/qt1")));
        await("error message", () -> failed.dialog != null);
        assertEquals(failed.getString(R.string.profile_sign_in_error_message), message(failed.dialog));
        assertEquals("", settings.getUserToken());
    }

    @Test
    public void webLinksOpenThroughQuickLoginToken() {
        ProfileActivity profile = signedInProfile();
        String base = profile.getString(R.string.url_radar_base);
        // Each link asks the server for a new quick-login token and passes its path after
        // "&goto=".
        profile.manageProfileButton.performClick();
        String manage = nextStarted().getStringExtra("url");
        String token = manage.substring(manage.indexOf("?ql=") + 4, manage.indexOf("&goto="));
        assertEquals("ann@mail.example", server.accounts.quickTokens.get(token));
        assertEquals(base + "?ql=" + token + "&goto=/profile/", manage);

        profile.addObjectButton.performClick();
        // Adding an object points the map at the intent's latitude and longitude at zoom 14, with
        // "&addObject" appended.
        assertTrue(nextStarted().getStringExtra("url").endsWith("&goto=/map/actual/55.75/37.62/14&addObject"));
        profile.profileObjectsButton.performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("&goto=/profile/map/created-objects-all/"));
        // Sign-up opens the site's sign-up page in an external browser, without a quick-login
        // token.
        profile.signUpButton.performClick();
        assertEquals(base + "?signup", nextStarted().getDataString());

        // With no session the token request fails, so an error dialog shows and nothing is
        // started.
        server.accounts.sessions.clear();
        profile.manageProfileButton.performClick();
        await("error message", () -> profile.dialog != null);
        assertEquals(profile.getString(R.string.profile_sign_in_error_message), message(profile.dialog));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
