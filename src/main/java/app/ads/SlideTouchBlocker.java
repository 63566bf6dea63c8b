/*
 * Consumes every touch on the view it is set on, so the view's own touch handling never sees the
 * event.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the onboarding pager: it takes every touch, so slides cannot be swiped and move only
 * through the next button (OnboardingActivity.advanceSlide).
 */
public final class SlideTouchBlocker implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true marks the event as handled.
        return true;
    }
}
