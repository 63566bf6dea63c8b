// Stand-in for Yandex DivKit's DivStroke.
package model;

public class Stroke {
    public expression.Expression unit;
    public expression.Expression width;
    public expression.Expression color;
}
