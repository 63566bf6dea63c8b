// Stand-in for Play services location's FusedLocationProviderClient (renamed locationapi.LocationClient).
package locationapi;

public class LocationClient extends gmsapi.ApiHandle {
}
