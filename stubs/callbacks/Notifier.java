// Stand-in for Play services' ListenerHolder.Notifier.
package callbacks;

public interface Notifier {
    void onEmpty();

    void onLocationResult2(Object listener);
}
