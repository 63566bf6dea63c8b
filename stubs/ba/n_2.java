// Stand-in for a Yandex DivKit internal: a pair of values handed to a variable callback (obfuscated ba.n_2).
package ba;

public class n_2 {
    public Object a;
    public Object b;
}
