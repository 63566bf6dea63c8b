// Stand-in for androidx.appcompat's SubMenuBuilder internals (obfuscated w.g0_2): A = the item that opens it; its root is the parent menu.
package w;

public class g0_2 extends o_2 {
    public q_2 A = new q_2();
    public o_2 parent;

    @Override
    public o_2 k() {
        return parent != null ? parent.k() : this;
    }
}
