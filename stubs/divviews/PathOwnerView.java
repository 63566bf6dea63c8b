// Stand-in for a Yandex DivKit internal: a view with a state path (renamed divviews.PathOwnerView).
package divviews;

public interface PathOwnerView {
    String getPath();
}
