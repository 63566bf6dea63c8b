/*
 * Draws a speedometer on a FrameLayout: a faint full dial arc, a coloured arc and a needle tick up
 * to currentDegree, a large speed text in the centre and an average-speed text at the bottom.
 * setSpeed turns km/h into a target angle in newDegree. When an owning activity is known, a timer
 * task carries currentDegree toward that target, and onDraw keeps asking for frames until the two
 * meet. setColor tints the texts and the needle, setOverSpeeding turns the speed text red, and
 * detaching from the window stops the timer.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads.DelayedTask;

import java.util.Timer;

/**
 * The speedometer screen: a dial with a needle, the speed in its middle and the section average
 * below it. The needle is animated by a DelayedTask (kind 7) on animationTimer: each 20 ms tick moves
 * currentDegree a tenth of the way to newDegree and posts the speed text to the UI thread.
 */
public class SpeedometerView extends FrameLayout {
    // The dial spans 270 degrees for 0 to MAX_SPEED km/h, so 100 km/h sits at 135 degrees.
    public static final int MAX_SPEED = 200;
    /**
     * Together with MAX_SPEED this gives 1.35 degrees per km/h.
     */
    public static final int DIAL_DEGREES = 270;

    public final TextView speedTextView;
    public final TextView averageSpeedView;
    public final Paint dialPaint;
    public final Paint needlePaint;
    public final RectF dialRect = new RectF();

    /**
     * Holds the last value passed to setSpeed, unclamped: 250 is kept here even though the needle
     * stops at 270 degrees.
     */
    public int speed = 0;
    /**
     * onDraw paints currentDegree, and newDegree is the target set by setSpeed; both stay within 0
     * to 270.
     */
    public short currentDegree = 0;
    public short newDegree = 0;
    /**
     * Non-null only while an animation task is scheduled; setSpeed starts a new one only when this
     * is null.
     */
    public Timer animationTimer;
    /**
     * The text is posted to the UI thread on each animation tick only while a listener and a live
     * activity exist; the view itself is its listener once attached to an activity.
     */
    public Object listener;
    public Activity activity;
    /**
     * Starts at 0, which differs from the constructor's setColor(1), so that first call is not
     * skipped by the equality check.
     */
    public byte color = 0;
    public boolean overSpeeding = false;

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout is a ViewGroup, which skips onDraw by default; without this call the dial
        // would never be drawn.
        setWillNotDraw(false);

        Context ctx = context;
        // A themed context wraps the activity in ContextWrappers, so the loop walks the base
        // contexts until it reaches an Activity or a context that is not a wrapper.
        while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        // When no activity is found, listener and activity stay null, and setSpeed then shows
        // every value at once without animation.
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
            listener = this;
        }

        speedTextView = new TextView(context);
        speedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72);
        speedTextView.setGravity(Gravity.CENTER);
        speedTextView.setText("0");
        addView(speedTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        averageSpeedView = new TextView(context);
        averageSpeedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        averageSpeedView.setGravity(Gravity.CENTER);
        averageSpeedView.setVisibility(GONE);
        addView(averageSpeedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeCap(Paint.Cap.ROUND);
        dialPaint.setColor(Color.WHITE);
        dialPaint.setAlpha(80);
        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setStyle(Paint.Style.STROKE);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        setColor((byte) 1);
    }

    /**
     * Speed in km/h as shown. The needle heads for the new angle; the animation timer starts when
     * it is not already running. Example: 100 gives newDegree 135.
     */
    public void setSpeed(short speed) {
        this.speed = speed;
        // 250 is clamped to 200 and gives 270 degrees, -5 gives 0, and 55 gives 14850 / 200 = 74
        // by integer division.
        int clamped = Math.max(0, Math.min(MAX_SPEED, (int) speed));
        newDegree = (short) (clamped * DIAL_DEGREES / MAX_SPEED);
        if (listener == null || activity == null) {
            // No activity to post to: show the value at once.
            currentDegree = newDegree;
            speedTextView.setText(String.valueOf(speed));
        } else if (animationTimer == null && currentDegree != newDegree) {
            animationTimer = new Timer();
            animationTimer.scheduleAtFixedRate(new DelayedTask(this), 0, 20);
        } else {
            speedTextView.setText(String.valueOf(speed));
        }
        invalidate();
    }

    public void setAverageSpeed(short averageSpeed) {
        // Only the text changes: the view was created GONE, and this method leaves its visibility
        // alone.
        averageSpeedView.setText(String.valueOf(averageSpeed));
    }

    /**
     * The HUD colour setting, 1 to 10 in the order of the settings list (green, orange, red, pink,
     * cyan, blue, magenta, white, emerald, fire red); any other value gives green.
     */
    public void setColor(byte color) {
        // A repeated call with the same value does no work and causes no redraw.
        if (this.color == color) {
            return;
        }
        this.color = color;
        int colorRes;
        switch (color) {
            case 2: colorRes = R.color.hudOrange; break;
            case 3: colorRes = R.color.hudRed; break;
            case 4: colorRes = R.color.hudPink; break;
            case 5: colorRes = R.color.hudCyan; break;
            case 6: colorRes = R.color.hudBlue; break;
            case 7: colorRes = R.color.hudMagenta; break;
            case 8: colorRes = R.color.hudWhite; break;
            case 9: colorRes = R.color.hudEmerald; break;
            case 10: colorRes = R.color.hudFireRed; break;
            default: colorRes = R.color.hudGreen; break;
        }
        int value = ContextCompat.getColor(getContext(), colorRes);
        speedTextView.setTextColor(value);
        averageSpeedView.setTextColor(value);
        // needlePaint also holds the HUD colour that setOverSpeeding restores.
        needlePaint.setColor(value);
        invalidate();
    }

    /**
     * Over the limit the speed turns red; back under it takes the HUD colour again. null throws,
     * as the flag is unboxed.
     */
    public void setOverSpeeding(Boolean overSpeeding) {
        // The flag is unboxed for this comparison, and an unchanged flag leaves the text colour as
        // it is.
        if (this.overSpeeding == overSpeeding) {
            return;
        }
        this.overSpeeding = overSpeeding;
        // Only the speed text changes colour; the needle and the average text keep the HUD colour.
        int value = overSpeeding ? ContextCompat.getColor(getContext(), R.color.colorRed) : needlePaint.getColor();
        speedTextView.setTextColor(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizing from the shorter side keeps the dial round: a 400 by 600 view gives stroke 10 and
        // radius 190, so the stroked arc fits within 400 px.
        float size = Math.min(getWidth(), getHeight());
        // Before layout the size is 0, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        float stroke = size / 40f;
        float radius = size / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        dialRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        dialPaint.setStrokeWidth(stroke);
        needlePaint.setStrokeWidth(stroke);
        // The dial opens downwards: 0 km/h at the lower left (135 degrees), the top at 270.
        canvas.drawArc(dialRect, 135, DIAL_DEGREES, false, dialPaint);
        // The coloured arc sweeps currentDegree from the same start, so it grows along the faint
        // full dial.
        canvas.drawArc(dialRect, 135, currentDegree, false, needlePaint);
        // At currentDegree 135 the angle is 270 degrees, where cos is 0 and sin is -1, so the
        // needle points straight up because screen y grows downwards. The needle runs from 60 % of
        // the radius out to the rim.
        double angle = Math.toRadians(135 + currentDegree);
        canvas.drawLine(cx + (float) Math.cos(angle) * radius * 0.6f, cy + (float) Math.sin(angle) * radius * 0.6f,
                cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius, needlePaint);
        // Keep redrawing while the timer moves the needle.
        if (currentDegree != newDegree) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further ticks on a detached view, and clearing the field lets a later
        // setSpeed start a new timer.
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
        }
    }
}
