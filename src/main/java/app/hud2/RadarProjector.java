/*
 * Maps a latitude and longitude to pixel coordinates on a RadarView, relative to the view's last
 * position and heading, and stores them in x and y.
 */
package app.hud2;

import air.StrelkaSD.Views.RadarView;

import app.holder.GeoUtils;

public final class RadarProjector {
    public final RadarView radarView;
    public float x;
    public float y;

    public RadarProjector(final RadarView radarView) {
        this.radarView = radarView;
    }

    public final void projectToScreen(final double lat, final double lng) {
        int distance = GeoUtils.distance(
                lat,
                lng,
                radarView.lastLatitude,
                radarView.lastLongitude);
        int targetBearing = GeoUtils.bearing(
                lat,
                lng,
                radarView.lastLatitude,
                radarView.lastLongitude);
        int relBearing = targetBearing - radarView.heading;
        // degrees to radians
        double angle = relBearing * 0.017453;
        // A point straight ahead, with relative bearing 0, lands at x = centerX and above horizonY
        // by distance times metersToPixels.
        x = (float) (radarView.centerX + distance * Math.sin(angle) * radarView.metersToPixels);
        y = (float) (radarView.horizonY - distance * Math.cos(angle) * radarView.metersToPixels);
    }
}
