// Stand-in for Yandex DivKit's DivRoundedRectangleShape.
package model;

public class RoundedRectangle {
    public Stroke stroke;
    public expression.Expression backgroundColor;
    /**
     * These sizes default to zero dp in this stub; DivKit defaults width and height to 10 dp and
     * the corner radius to 5 dp.
     */
    public FixedSize itemWidth = new FixedSize();
    public FixedSize itemHeight = new FixedSize();
    public FixedSize cornerRadius = new FixedSize();
}
