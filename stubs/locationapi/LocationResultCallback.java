// Stand-in for Play services location's LocationCallback (renamed locationapi.LocationResultCallback).
package locationapi;

public interface LocationResultCallback {
    void onLocationResult(com.google.android.gms.location.LocationResult result);
}
