// Stand-in for androidx.core's AccessibilityViewCommand (obfuscated g1.r_2): e(view) performs it.
package g1;

import android.view.View;

public interface r_2 {
    boolean e(View view);
}
