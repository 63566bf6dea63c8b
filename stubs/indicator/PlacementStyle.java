// Stand-in for Yandex DivKit's IndicatorParams.ItemPlacement (renamed indicator.PlacementStyle).
package indicator;

public abstract class PlacementStyle {
}
