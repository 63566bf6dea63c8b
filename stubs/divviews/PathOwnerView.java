// Stand-in for a Yandex DivKit internal: a view with a state path.
package divviews;

public interface PathOwnerView {
    String getPath();
}
