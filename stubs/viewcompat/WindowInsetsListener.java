// Stand-in for androidx.core's OnApplyWindowInsetsListener, over the WindowInsetsWrapper stand-in.
package viewcompat;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
