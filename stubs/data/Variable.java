// Stand-in for a Yandex DivKit internal: the Variable (renamed data.Variable): name.
package data;

public class Variable {
    public String name = "";
}
