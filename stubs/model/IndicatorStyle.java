// Stand-in for Yandex DivKit's DivIndicator: the style fields the binder reads.
package model;

public class IndicatorStyle {
    public RoundedRectangle activeShape;
    public expression.Expression activeItemSize = new expression.Expression(1.3);
    public expression.Expression minimumItemSize = new expression.Expression(0.5);
    public expression.Expression inactiveItemColor = new expression.Expression(0x33919CB5);
    public RoundedRectangle inactiveShape;
    public RoundedRectangle inactiveMinimumShape;
    public IndicatorShape shape = new RoundedIndicatorShape();
    public expression.Expression activeItemColor = new expression.Expression(0xFFFFDC60);
    public expression.Expression animation = new expression.Expression(IndicatorAnimation.SCALE);
    public ItemsPlacement itemsPlacement;
    /**
     * Defaults to zero dp in this stub, while DivKit's DivIndicator defaults this spacing to 15
     * dp.
     */
    public FixedSize spaceBetweenCenters = new FixedSize();
}
