// Stand-in for Play services AppSet's client.
package appset;

public class AppSetClient extends gmsclient.BaseServiceClient {
}
