// Stand-in for Yandex DivKit's DivBorder: hasShadow and shadow.
package divmodel;

public class BorderSpec {
    public expression.Expression hasShadow = new expression.Expression(Boolean.FALSE);
    public Object shadow;
}
