// Stand-in for Yandex DivKit's IndicatorParams.Style.
package indicator;

public class IndicatorParams {
    public final int animation;
    public final shapes.Shape activeShape;
    public final shapes.Shape inactiveShape;
    public final shapes.Shape minimumShape;
    public final PlacementStyle placement;

    public IndicatorParams(int animation, shapes.Shape activeShape, shapes.Shape inactiveShape,
                           shapes.Shape minimumShape, PlacementStyle placement) {
        this.animation = animation;
        this.activeShape = activeShape;
        this.inactiveShape = inactiveShape;
        this.minimumShape = minimumShape;
        this.placement = placement;
    }
}
