// Stand-in for Play services' RemoteCall.
package gmsclient;

public interface RemoteCall {
    void executeRequest(ApiClient client, Object resultSource);
}
