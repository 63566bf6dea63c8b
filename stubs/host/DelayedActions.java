// Stand-in for a Yandex DivKit internal: the delayed actions (renamed host.DelayedActions): handler.
package host;

public class DelayedActions {
    public android.os.Handler handler;
}
