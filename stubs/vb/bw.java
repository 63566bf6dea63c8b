// Stand-in for a Yandex DivKit internal: the div option with a text expression (obfuscated vb.bw): b.a(resolver) = its text.
package vb;

public class bw {
    public final Text b = new Text();

    public static class Text {
        public String value = "";

        public String a(kb.ExpressionResolver resolver) {
            return value;
        }
    }
}
