// Stand-in for a Google Mobile Ads internal (obfuscated r.f0_2): a_5 = its config flag holder.
package r;

public class f0_2 {
    public Object a_5 = new l4.k0_2();
}
