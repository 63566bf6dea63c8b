// Stand-in for Yandex DivKit's DivShape.RoundedRectangle (renamed model.RoundedIndicatorShape).
package model;

public class RoundedIndicatorShape extends IndicatorShape {
    public RoundedRectangle value = new RoundedRectangle();
}
