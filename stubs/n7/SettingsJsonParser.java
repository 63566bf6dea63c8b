// Stand-in for Firebase Crashlytics' SettingsJsonTransform.
package n7;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsJsonParser {
    Settings parse(sessions.SessionComponents timeProvider, JSONObject json) throws JSONException;
}
