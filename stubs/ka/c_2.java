// Stand-in for a Yandex DivKit internal: the parsed expression (obfuscated ka.c_2): c() = the variable names it reads.
package ka;

public class c_2 {
    public final String raw;

    public c_2(String raw) throws l_2 {
        this.raw = raw;
    }

    /**
     * Always empty, whatever variables the expression reads.
     */
    public java.util.List<String> c() {
        return new java.util.ArrayList<>();
    }
}
