// Stand-in for Play services location's feature list: lastLocation.
package locationapi;

public final class LocationFeatures {
    public static final Object lastLocation = "get_last_location_with_request";
}
