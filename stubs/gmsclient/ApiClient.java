// Stand-in for Play services' Api.Client (renamed gmsclient.ApiClient).
package gmsclient;

public interface ApiClient {
}
