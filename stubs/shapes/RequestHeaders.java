// Stand-in for Yandex DivKit's IndicatorParams.Shape (named shapes.RequestHeaders in the first commit): getColor.
package shapes;

public abstract class RequestHeaders {
    public final int color;

    protected RequestHeaders(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
