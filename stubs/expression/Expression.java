// Stand-in for Yandex DivKit's Expression: a constant value here; evaluate(resolver) returns it.
package expression;

public class Expression {
    public final Object value;

    public Expression(Object value) {
        this.value = value;
    }

    public Object evaluate(Object resolver) {
        return value;
    }
}
