// Stand-in for Play services location's FusedLocationProviderClient.
package locationapi;

public class LocationClient extends gmsapi.ApiHandle {
}
