// Stand-in for Yandex DivKit's IndicatorParams.Shape.Circle.
package indicator;

public class CircleShape extends shapes.Shape {
    public final CircleSize size;

    public CircleShape(int color, CircleSize size) {
        super(color);
        this.size = size;
    }
}
