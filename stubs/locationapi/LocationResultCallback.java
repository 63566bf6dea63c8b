// Stand-in for Play services location's LocationCallback.
package locationapi;

public interface LocationResultCallback {
    void onLocationResult(com.google.android.gms.location.LocationResult result);
}
