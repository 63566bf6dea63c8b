// Stand-in for Yandex DivKit's DivShape.Circle: value.radius.
package model;

public class CircleIndicatorShape extends IndicatorShape {
    public Circle value = new Circle();

    public static class Circle {
        public FixedSize radius = new FixedSize();
    }
}
