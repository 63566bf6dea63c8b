// Stand-in for Yandex DivKit's BindingContext: resolver.
package binding;

public class BindContext {
    public expressions.ValueResolver resolver = new expressions.ValueResolver();
}
