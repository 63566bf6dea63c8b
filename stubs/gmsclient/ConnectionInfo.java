// Stand-in for Play services' ConnectionInfo (renamed gmsclient.ConnectionInfo): features.
package gmsclient;

public class ConnectionInfo {
    public Object[] features;
}
