// Stand-in for Yandex DivKit's BindingContext (renamed binding.BindContext): resolver.
package binding;

public class BindContext {
    public expressions.ValueResolver resolver = new expressions.ValueResolver();
}
