// Stand-in for Play services location's service connector: client.checkConnected, getService.
package location;

public class ServiceConnector {
    public final Client client = new Client();
    public com.google.android.gms.internal.ads.bb_2 service = new com.google.android.gms.internal.ads.bb_2();

    /**
     * Returns the service with no connection check, unlike Play services, whose getService throws
     * when the client is not connected.
     */
    public com.google.android.gms.internal.ads.bb_2 getService() {
        return service;
    }

    public static class Client {
        public boolean connected;

        public void checkConnected() {
            if (!connected) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
        }
    }
}
