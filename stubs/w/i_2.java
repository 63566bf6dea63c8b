// Stand-in for androidx.appcompat's CascadingMenuPopup internals (obfuscated w.i_2): h = its handler, j = the showing menus (h_2).
package w;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class i_2 {
    public final Handler h = new Handler(Looper.getMainLooper());
    public final ArrayList j = new ArrayList();
}
