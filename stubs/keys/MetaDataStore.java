// Stand-in for Firebase Crashlytics' MetaDataStore: crash reporting is dropped here, so nothing is written.
package keys;

import java.util.Map;

public class MetaDataStore {
    /**
     * Empty here, while Crashlytics' MetaDataStore writes the key data to a file for the session.
     */
    public void writeKeyData(String sessionId, Map keyData, boolean isInternal) {
    }
}
