// Stand-in for Yandex DivKit's IndicatorParams.ItemPlacement.Stretch.
package indicator;

public class StretchPlacementStyle extends PlacementStyle {
    public final int maxVisibleItems;
    public final float itemSpacing;

    public StretchPlacementStyle(int maxVisibleItems, float itemSpacing) {
        this.maxVisibleItems = maxVisibleItems;
        this.itemSpacing = itemSpacing;
    }
}
