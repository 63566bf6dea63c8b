/*
 * Builds a mail draft for the help screen. The subject is the app's full name with a fixed suffix.
 * The body starts with blank lines for the user's question, followed by the device model, Android
 * release and API level, and the app id. The ACTION_SENDTO intent lets the user's mail app open
 * the draft, and a missing mail app ends in a toast instead of a crash.
 */
package feedback;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * The "ask a question" action of the help screen (a pro feature; HelpActivity checks pro access
 * before calling it): opens the user's mail app with a new message whose subject names the app and
 * whose body carries the device and app details that support needs to answer.
 */
public final class QuestionHelper {

    /**
     * Private constructor, so the class is used only through its static method.
     */
    private QuestionHelper() {
    }

    public static void askQuestion(Activity activity) {
        AppSettings settings = AppSettings.getInstance();
        String subject = activity.getString(R.string.app_name_full) + " 70.1.G PRO";
        // For example: "Device: Xiaomi M2101K6G, Android 13 (API 33), app id 4f1c…"
        String body = "\n\n---\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + ", app id " + settings.getAppId();
        // ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle mail
        // addresses, and it leaves the recipient empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            // When no app handles mailto:, startActivity throws ActivityNotFoundException. It is
            // caught below so the screen stays open and a short toast shows instead.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.menu_toast_browser_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
