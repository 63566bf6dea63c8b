// Stand-in for a Yandex DivKit internal: the pager touch listener that takes every event.
package divviews;

public final class InterceptAllListener {
    public static final InterceptAllListener INSTANCE = new InterceptAllListener();
}
