// Stand-in for androidx.appcompat's CascadingMenuPopup.CascadingMenuInfo (obfuscated w.h_2): b = its menu.
package w;

import androidx.appcompat.view.menu.MenuBuilder;

public class h_2 {
    public MenuBuilder b;
}
