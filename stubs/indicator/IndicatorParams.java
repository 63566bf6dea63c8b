// Stand-in for Yandex DivKit's IndicatorParams.Style (renamed indicator.IndicatorParams).
package indicator;

public class IndicatorParams {
    public final int animation;
    public final shapes.RequestHeaders activeShape;
    public final shapes.RequestHeaders inactiveShape;
    public final shapes.RequestHeaders minimumShape;
    public final PlacementStyle placement;

    public IndicatorParams(int animation, shapes.RequestHeaders activeShape, shapes.RequestHeaders inactiveShape,
                           shapes.RequestHeaders minimumShape, PlacementStyle placement) {
        this.animation = animation;
        this.activeShape = activeShape;
        this.inactiveShape = inactiveShape;
        this.minimumShape = minimumShape;
        this.placement = placement;
    }
}
