// Stand-in for Yandex DivKit's IndicatorParams.ItemPlacement.
package indicator;

public abstract class PlacementStyle {
}
