// Stand-in for a Yandex DivKit internal: the grid view (renamed divviews.GridContainerView): columnCount.
package divviews;

public class GridContainerView {
    public int columnCount;
}
