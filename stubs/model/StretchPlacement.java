// Stand-in for Yandex DivKit's DivStretchIndicatorItemPlacement.
package model;

public class StretchPlacement {
    public FixedSize itemSpacing = new FixedSize();
    public expression.Expression maxVisibleItems = new expression.Expression(10L);
}
