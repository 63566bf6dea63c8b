/*
 * Builds every endpoint string from the server address in AppSettings. The address is read again
 * on each call, so a changed setting applies to the next request. serverUrl is the single base: it
 * trims a trailing slash and, for the test flag, appends /test; the other methods only add a path.
 */
package requests;

import air.StrelkaSD.Settings.AppSettings;

/**
 * Every server address the app calls. All are built on the server address setting
 * (AppSettings.getServerAddress(), e.g. "http://localhost:8080"); the test server (the beta-server
 * setting) is the same server under "/test". Example: apiUrl(false) = "<server>/api",
 * ambushesUrl("ru", true) = "<server>/test/ambushes/ru".
 */
public final class RequestHeaders {

    public static String serverUrl(boolean test) {
        String address = AppSettings.getInstance().getServerAddress();
        if (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        return test ? address + "/test" : address;
    }

    /** The JSON-RPC endpoint. */
    public static String apiUrl(boolean test) {
        return serverUrl(test) + "/api";
    }

    /** The global ambush list of a country database, JSON {"meta":…,"objects":[…]}. */
    public static String ambushesUrl(String country, boolean test) {
        return serverUrl(test) + "/ambushes/" + country;
    }

    /** The camera database file of a country, in the line format CameraDatabase.readCamsFile reads. */
    public static String buildUpdateUrl(String country, Boolean test) {
        return serverUrl(test) + "/db/" + country;
    }

    /** The ambush heat file of a country, in the same line format. */
    public static String buildUrl(String country, Boolean test) {
        return serverUrl(test) + "/heat/" + country;
    }

    /** Road-surface tiles; add "/12/<x>/<y>/month.json". */
    public static String tilesUrl() {
        // Always uses the main server; the tile and input endpoints ignore the beta-server
        // setting.
        return serverUrl(false) + "/tiles/json";
    }

    /** Where road-surface measurements are posted. */
    public static String inputUrl() {
        return serverUrl(false) + "/input";
    }
}
