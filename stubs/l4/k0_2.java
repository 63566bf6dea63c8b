// Stand-in for a Google Mobile Ads internal (obfuscated l4.k0_2): q() = whether the signal collection is off.
package l4;

public class k0_2 {
    public boolean q() {
        return true;
    }
}
