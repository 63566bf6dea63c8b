// Stand-in for a Yandex DivKit internal: the grid view: columnCount.
package divviews;

public class GridContainerView {
    public int columnCount;
}
