// Stand-in for Yandex DivKit's IndicatorParams.ItemPlacement.Default.
package indicator;

public class DefaultPlacementStyle extends PlacementStyle {
    public final float spaceBetweenCenters;

    public DefaultPlacementStyle(float spaceBetweenCenters) {
        this.spaceBetweenCenters = spaceBetweenCenters;
    }
}
