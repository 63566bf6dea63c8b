// Stand-in for androidx.appcompat's ActionMenuPresenter internals (obfuscated x.o_2): d = its menu, f = the presenter callback, z = the open submenu's item id.
package x;

public class o_2 {
    public w.o_2 d;
    public w.z_2 f;
    public int z;
}
