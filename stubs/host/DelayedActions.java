// Stand-in for a Yandex DivKit internal: the delayed actions: handler.
package host;

public class DelayedActions {
    public android.os.Handler handler;
}
