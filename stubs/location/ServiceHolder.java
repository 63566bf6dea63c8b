// Stand-in for Play services location's client holder (renamed location.ServiceHolder): connector.
package location;

public class ServiceHolder {
    public ServiceConnector connector = new ServiceConnector();
}
