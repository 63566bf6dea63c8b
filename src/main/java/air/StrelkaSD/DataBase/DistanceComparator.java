/*
 * Orders Camera objects by their distance from the reference point fixed at construction, so
 * sorting with it puts the nearest cameras first.
 */
package air.StrelkaSD.DataBase;

import model.Camera;

import app.holder.GeoUtils;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {

    public final double latitude;
    public final double longitude;

    public DistanceComparator(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be Camera instances; anything else fails here with
        // ClassCastException.
        Camera camera1 = (Camera) first;
        Camera camera2 = (Camera) second;
        // GeoUtils.distance must yield an int to fit Integer.compare, so cameras with equal int
        // distances compare as 0.
        return Integer.compare(
                GeoUtils.distance(camera1.getLatitude(), camera1.getLongitude(), this.latitude, this.longitude),
                GeoUtils.distance(camera2.getLatitude(), camera2.getLongitude(), this.latitude, this.longitude)
        );
    }
}
