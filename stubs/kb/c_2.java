// Stand-in for a Yandex DivKit internal: the mutable expression (obfuscated kb.c_2): a = key, b = raw text, i = the cached parsed form.
package kb;

public class c_2 {
    public String a = "";
    public String b = "";
    public ka.c_2 i;
}
