/*
 * Touch handler for one overlay window. DOWN records where the window and the finger started. Each
 * MOVE places the window at that start plus the finger's offset. UP either saves the new place or
 * treats the gesture as a tap. The LayoutParams are shared with the window and changed in place.
 */
package app.hud2;

import air.StrelkaSD.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Drags the HudOverlay floating window. The window follows the finger; on release its
 * position is saved in "background_window_position" (x, y), which HudOverlay.show() reads. A touch
 * that hardly moved is a tap and opens the app.
 */
public final class OverlayTouchListener implements View.OnTouchListener {
    public final HudOverlay overlay;
    public final WindowManager.LayoutParams params;
    /**
     * Window position at ACTION_DOWN. Moves are measured from it, not from the previous move
     * event, so rounding does not build up.
     */
    public int startX;
    public int startY;
    /**
     * Raw screen coordinates, so the window moving under the finger does not skew the offset.
     */
    public float touchX;
    public float touchY;
    /**
     * Becomes true once the finger strays more than 10 px on either axis, and stays true until the
     * next DOWN. A drag that returns to its start therefore still counts as a drag.
     */
    public boolean moved;

    public OverlayTouchListener(HudOverlay overlay, WindowManager.LayoutParams params) {
        this.overlay = overlay;
        this.params = params;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = params.x;
                startY = params.y;
                touchX = event.getRawX();
                touchY = event.getRawY();
                moved = false;
                // Returning true claims the gesture, so the later MOVE and UP events reach this
                // listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - touchX);
                int dy = (int) (event.getRawY() - touchY);
                // Gravity is TOP only, so x is measured from the centre line and y from the top.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) moved = true;
                params.x = startX + dx;
                params.y = startY + dy;
                // When windowManager is null the params still change but the window is not moved.
                if (overlay.windowManager != null) {
                    overlay.windowManager.updateViewLayout(view, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    overlay.context.getSharedPreferences("background_window_position", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("x", params.x)
                            .putInt("y", params.y)
                            .apply();
                } else {
                    Intent intent = new Intent(overlay.context, MainActivity.class);
                    // SINGLE_TOP reuses MainActivity if it is already on top instead of stacking
                    // another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    overlay.context.startActivity(intent);
                    // performClick lets the view's own click handling and accessibility see the
                    // tap.
                    view.performClick();
                }
                return true;
            default:
                // Other actions, such as CANCEL, are not handled and save nothing.
                return false;
        }
    }
}
