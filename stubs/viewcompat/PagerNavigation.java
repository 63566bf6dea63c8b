// Stand-in for androidx.core's AccessibilityViewCommand (renamed viewcompat.PagerNavigation): perform(view) runs the command.
package viewcompat;

import android.view.View;

public interface PagerNavigation {
    boolean perform(View view);
}
