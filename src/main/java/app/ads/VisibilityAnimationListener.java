/*
 * Changes view visibility when a main-screen animation ends. Kind 0 hides the active camera
 * buttons and shows the main buttons; any other kind only hides the camera buttons.
 */
package app.ads;

import air.StrelkaSD.MainActivity;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final MainActivity activity;

    public VisibilityAnimationListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                // Visibility changes at the end rather than the start, so the views stay drawn
                // while the animation plays.
                this.activity.activeCamButtons.setVisibility(View.GONE);
                this.activity.mainButtons.setVisibility(View.VISIBLE);
                break;

            default:
                this.activity.activeCamButtons.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
