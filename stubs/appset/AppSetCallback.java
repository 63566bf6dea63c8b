// Stand-in for Play services AppSet's IAppSetIdCallback binder.
package appset;

public class AppSetCallback extends android.os.Binder {
    public final tasks.ResultSource source;

    public AppSetCallback(tasks.ResultSource source) {
        this.source = source;
    }
}
