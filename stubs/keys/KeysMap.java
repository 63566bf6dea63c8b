// Stand-in for Firebase Crashlytics' KeysMap: the custom keys.
package keys;

import java.util.HashMap;
import java.util.Map;

public class KeysMap {
    private final HashMap<String, String> keys = new HashMap<>();

    /**
     * No setter exists here, so the map is always empty, unlike Crashlytics' KeysMap, which setKey
     * fills.
     */
    public Map<String, String> getKeys() {
        return new HashMap<>(keys);
    }
}
