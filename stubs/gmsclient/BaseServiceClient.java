// Stand-in for Play services' BaseGmsClient: getService.
package gmsclient;

public class BaseServiceClient implements ApiClient {
    public Object service;

    /**
     * Returns the field with no connection check, where Play services throws when not connected.
     */
    public Object getService() {
        return service;
    }
}
