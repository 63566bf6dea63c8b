// Stand-in for Play services' RemoteCall (renamed gmsclient.RemoteCall).
package gmsclient;

public interface RemoteCall {
    void executeRequest(ApiClient client, Object resultSource);
}
