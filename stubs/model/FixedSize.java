// Stand-in for Yandex DivKit's DivFixedSize: value and unit.
package model;

public class FixedSize {
    public expression.Expression value = new expression.Expression(0L);
    public expression.Expression unit = new expression.Expression(SizeUnit.DP);
}
