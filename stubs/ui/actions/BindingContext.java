// Stand-in for Yandex DivKit's BindingContext: resolver.
package ui.actions;

public class BindingContext {
    public kb.ExpressionResolver resolver = new kb.ExpressionResolver();
}
