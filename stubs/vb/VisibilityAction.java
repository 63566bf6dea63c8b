// Stand-in for Yandex DivKit's DivVisibilityAction.
package vb;

public class VisibilityAction implements SightAction {
    public expression.Expression id = new expression.Expression("");
    public expression.Expression limit = new expression.Expression(1L);

    @Override
    public expression.Expression getId() {
        return id;
    }

    @Override
    public expression.Expression getLimit() {
        return limit;
    }
}
