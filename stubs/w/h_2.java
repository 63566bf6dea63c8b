// Stand-in for androidx.appcompat's CascadingMenuPopup.CascadingMenuInfo (obfuscated w.h_2): b = its menu.
package w;

public class h_2 {
    public o_2 b;
}
