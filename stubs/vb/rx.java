// Stand-in for a Yandex DivKit internal: a div action (obfuscated vb.rx); isEnabled() is its enabled expression, d(resolver, callback) subscribes and returns the subscription.
package vb;

public class rx {
    public final Expression enabled = new Expression();

    public static class Expression {
        public v8.c_2 d(kb.ExpressionResolver resolver, Object callback) {
            return () -> { };
        }
    }

    public Expression isEnabled() {
        return enabled;
    }
}
