// Stand-in for a DivKit container view (Yandex ads' bundled layout): a FrameLayout.
package widgets;

import android.content.Context;
import android.widget.FrameLayout;

public class ContainerView extends FrameLayout {
    public ContainerView(Context context) {
        super(context);
    }
}
