// Stand-in for androidx.coordinatorlayout's CoordinatorLayout.LayoutParams internals: the child's behavior.
package coordinator;

import android.view.ViewGroup;

public class CoordinatorParams extends ViewGroup.MarginLayoutParams {
    public Object behavior;

    public CoordinatorParams(int width, int height) {
        super(width, height);
    }
}
