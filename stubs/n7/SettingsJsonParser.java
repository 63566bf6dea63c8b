// Stand-in for Firebase Crashlytics' SettingsJsonTransform (renamed n7.SettingsJsonParser).
package n7;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsJsonParser {
    Settings parse(sessions.SessionComponents timeProvider, JSONObject json) throws JSONException;
}
