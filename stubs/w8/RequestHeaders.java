// Stand-in for a Yandex DivKit helper: keyFor builds the counter key of a view's action.
package w8;

public final class RequestHeaders {
    public static String keyFor(ui.actions.ScopeView scope, String id) {
        return System.identityHashCode(scope) + "#" + id;
    }
}
