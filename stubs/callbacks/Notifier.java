// Stand-in for Play services' ListenerHolder.Notifier (renamed callbacks.Notifier).
package callbacks;

public interface Notifier {
    void onEmpty();

    void onLocationResult2(Object listener);
}
