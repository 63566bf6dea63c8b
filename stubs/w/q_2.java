// Stand-in for androidx.appcompat's MenuItemImpl internals (obfuscated w.q_2): a = the item id.
package w;

public class q_2 {
    public int a;
}
