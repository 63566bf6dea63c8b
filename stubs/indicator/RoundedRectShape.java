// Stand-in for Yandex DivKit's IndicatorParams.Shape.RoundedRect.
package indicator;

public class RoundedRectShape extends shapes.Shape {
    public final RoundedRectSize size;
    public final float strokeWidth;
    public final int strokeColor;

    public RoundedRectShape(int color, RoundedRectSize size, float strokeWidth, int strokeColor) {
        super(color);
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }
}
