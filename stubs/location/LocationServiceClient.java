// Stand-in for Play services location's zzaz client (renamed location.LocationServiceClient): connectionInfo and serviceHolder.
package location;

public class LocationServiceClient implements gmsclient.ApiClient {
    public gmsclient.ConnectionInfo connectionInfo;
    public ServiceHolder serviceHolder = new ServiceHolder();
}
