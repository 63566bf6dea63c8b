/*
 * Stateless static helpers. distance and bearing turn two latitude/longitude pairs given in
 * degrees into whole metres and whole degrees, and angleDiff compares two headings. The open
 * methods start an activity for a link, adding FLAG_ACTIVITY_NEW_TASK whenever the context is not
 * an Activity.
 */
package app.holder;

import air.StrelkaSD.WebViewActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Geometry on the earth's surface (metres and whole degrees) and the link openers: openUrl with
 * two arguments and openInBrowser hand the address to the external browser; openWebPage (and
 * openUrl with four arguments) show it in WebViewActivity with a title.
 */
public final class GeoUtils {
    /** Mean earth radius in metres. */
    public static final double EARTH_RADIUS = 6371000.0;

    /**
     * Private constructor: only the static members are used.
     */
    private GeoUtils() {
    }

    /**
     * Great-circle distance in metres, rounded down (haversine). Example: 0.01 degree of latitude
     * gives 1111 m.
     */
    public static int distance(double lat1, double lon1, double lat2, double lon2) {
        // The cast truncates toward zero, so 1111.9 m becomes 1111.
        return (int) distanceMeters(lat1, lon1, lat2, lon2);
    }

    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // a is the haversine term, the square of half the chord between the points on a unit
        // sphere; for real coordinates it lies in 0..1.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // atan2 of sqrt(a) and sqrt(1 - a) gives half the central angle; doubling it and scaling
        // by the radius gives metres.
        return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Course in whole degrees (0 north, 90 east, 0..359) from the second point (fromLat, fromLon)
     * to the first (toLat, toLon).
     */
    public static int bearing(double toLat, double toLon, double fromLat, double fromLon) {
        double phi1 = Math.toRadians(fromLat);
        double phi2 = Math.toRadians(toLat);
        double dLon = Math.toRadians(toLon - fromLon);
        double y = Math.sin(dLon) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
        int deg = (int) Math.round(Math.toDegrees(Math.atan2(y, x)));
        // atan2 returns -180..180, so the double modulo folds negatives: -90 becomes ((-90 % 360)
        // + 360) % 360 = 270.
        return ((deg % 360) + 360) % 360;
    }

    /** Smallest difference between two directions in degrees, 0..180. Example: 350 and 10 give 20. */
    public static int angleDiff(double a, double b) {
        // The modulo first brings any span under 360: 10 and 730 give 720 % 360 = 0.
        double d = Math.abs(a - b) % 360.0;
        // Past 180 the other way round is shorter: a 200-degree gap becomes 160.
        return (int) Math.round(d > 180.0 ? 360.0 - d : d);
    }

    /** Same as angleDiff. */
    public static int angleDifference(double a, double b) {
        return angleDiff(a, b);
    }

    /** Same as angleDiff. */
    public static int headingDelta(double a, double b) {
        return angleDiff(a, b);
    }

    /** Opens the address in the external browser; nothing happens when no browser is installed. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; in that case the call just logs.
            Log.e("HUD_Speed", "GeoUtils: no browser for " + url);
        }
    }

    /** Same as openUrl(context, url). */
    public static void openInBrowser(Context context, String url) {
        openUrl(context, url);
    }

    /** Same as openWebPage. */
    public static void openUrl(Context context, String url, String title, boolean wideViewPort) {
        openWebPage(context, url, title, wideViewPort);
    }

    /** Shows the page in WebViewActivity (extras url, title, wideViewPort). */
    public static void openWebPage(Context context, String url, String title, boolean wideViewPort) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("wideViewPort", wideViewPort);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike openUrl, nothing is caught here.
        context.startActivity(intent);
    }
}
