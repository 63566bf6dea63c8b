// Stand-in for Play services AppSet's IAppSetService proxy: remote.
package appset;

public class AppSetServiceProxy {
    public android.os.IBinder remote;
}
