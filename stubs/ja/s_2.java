// Stand-in for a Yandex DivKit internal: the Variable (obfuscated ja.s_2): a() = name, b() = value.
package ja;

public class s_2 {
    public String name = "";
    public Object value;

    public String a() {
        return name;
    }

    public Object b() {
        return value;
    }
}
