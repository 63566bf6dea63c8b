// Stand-in for androidx.viewpager2's accessibility provider internals (obfuscated x2.l_2): f = its pager.
package x2;

public class l_2 {
    public r_2 f;
}
