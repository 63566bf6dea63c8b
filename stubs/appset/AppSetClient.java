// Stand-in for Play services AppSet's client (renamed appset.AppSetClient).
package appset;

public class AppSetClient extends gmsclient.BaseServiceClient {
}
