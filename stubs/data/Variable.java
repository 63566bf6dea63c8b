// Stand-in for a Yandex DivKit internal: the Variable: name.
package data;

public class Variable {
    public String name = "";
}
