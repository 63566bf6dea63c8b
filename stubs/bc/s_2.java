// Stand-in for a Yandex DivKit internal: the bound div holder (obfuscated bc.s_2).
package bc;

public class s_2 {
    public Object a;
}
