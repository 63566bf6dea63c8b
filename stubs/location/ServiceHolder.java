// Stand-in for Play services location's client holder: connector.
package location;

public class ServiceHolder {
    public ServiceConnector connector = new ServiceConnector();
}
