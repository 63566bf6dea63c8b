// Stand-in for Yandex DivKit's DivShape.RoundedRectangle.
package model;

public class RoundedIndicatorShape extends IndicatorShape {
    public RoundedRectangle value = new RoundedRectangle();
}
