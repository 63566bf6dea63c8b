// Stand-in for Yandex DivKit's IndicatorParams.Shape: getColor.
package shapes;

public abstract class Shape {
    public final int color;

    protected Shape(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
