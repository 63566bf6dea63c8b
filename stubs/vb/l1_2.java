// Stand-in for a Yandex DivKit internal: a Div with state (obfuscated vb.l1_2): c.B.a(resolver) = its value.
package vb;

public class l1_2 extends q1_2 {
    public final Value c = new Value();

    public static class Value {
        public final Expr B = new Expr();
    }

    public static class Expr {
        public Object value;

        public Object a(kb.ExpressionResolver resolver) {
            return value;
        }
    }
}
