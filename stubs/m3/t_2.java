// Stand-in for a Google Mobile Ads internal (obfuscated m3.t_2): a queued task; c = its owner.
package m3;

public class t_2 {
    public Object c;
}
