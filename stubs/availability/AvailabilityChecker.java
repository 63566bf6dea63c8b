// Stand-in for Play services base's GoogleApiAvailabilityLight (renamed availability.AvailabilityChecker): checkAvailability hands on to the real GoogleApiAvailabilityLight.
package availability;

public class AvailabilityChecker {
    public int checkAvailability(android.content.Context context, int minApkVersion) {
        return com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minApkVersion);
    }
}
