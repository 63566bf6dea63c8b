// Stand-in for Play services AppSet's IAppSetService proxy (renamed appset.AppSetServiceProxy): remote.
package appset;

public class AppSetServiceProxy {
    public android.os.IBinder remote;
}
