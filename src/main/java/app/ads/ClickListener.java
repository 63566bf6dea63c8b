/*
 * Forwards a view click to the stored target when the target is itself a View.OnClickListener;
 * with any other target the click is ignored.
 */
package app.ads;

import android.view.View;

/**
 * Click listener built for a view with its click target. Kind 6 hands the click on to the
 * target when it is itself a click listener.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (target instanceof View.OnClickListener) {
            ((View.OnClickListener) target).onClick(view);
        }
    }
}
