// Stand-in for Play services location's zzaz client: connectionInfo and serviceHolder.
package location;

public class LocationServiceClient implements gmsclient.ApiClient {
    public gmsclient.ConnectionInfo connectionInfo;
    public ServiceHolder serviceHolder = new ServiceHolder();
}
