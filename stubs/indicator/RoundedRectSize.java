// Stand-in for Yandex DivKit's IndicatorParams.ItemSize.RoundedRect.
package indicator;

public class RoundedRectSize {
    public final float width;
    public final float height;
    public final float cornerRadius;

    public RoundedRectSize(float width, float height, float cornerRadius) {
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
    }
}
