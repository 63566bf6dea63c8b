// Stand-in for Play services' ConnectionInfo: features.
package gmsclient;

public class ConnectionInfo {
    public Object[] features;
}
