// Stand-in for androidx.core's OnApplyWindowInsetsListener over the renamed insets type (viewcompat.WindowInsetsListener).
package viewcompat;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
