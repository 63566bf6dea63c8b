// Stand-in for Yandex DivKit's IndicatorParams.ItemSize.Circle.
package indicator;

public class CircleSize {
    public final float radius;

    public CircleSize(float radius) {
        this.radius = radius;
    }
}
