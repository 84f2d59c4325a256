/*
 * Draws a toggle switch on a CompoundButton and animates it between states. One float, fraction,
 * runs from 0 (off) to 1 (on) and drives both the track colour and the thumb position. setChecked
 * animates fraction towards the new state, and onDraw reads it on every frame. Track and thumb
 * geometry are computed afresh in each onDraw from the current size and padding.
 */
package com.cloud.lashou.widget.swicth;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap toggles it, and the thumb
 * slides to its new side while the track fades to the on or off colour.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_THUMB = 0xFFFFFFFF;
    private static final int COLOR_THUMB_EDGE = 0x1F000000;

    private Paint paint;
    private final RectF track = new RectF();
    private float fraction;
    private ValueAnimator animator;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Removes the default check-box drawable, so only onDraw paints the switch.
        setButtonDrawable(null);
        setClickable(true);
        fraction = isChecked() ? 1f : 0f;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 50 by 30 dp plus padding; resolveSize keeps it unless the parent's
        // spec calls for another size.
        int width = resolveSize(dp(50) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dp(30) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // CompoundButton's constructor can call setChecked for android:checked before paint is
        // assigned. Returning here skips the animation in that case, and the constructor sets
        // fraction from isChecked afterwards.
        if (paint == null) {
            return;
        }
        float target = isChecked() ? 1f : 0f;
        if (animator != null) {
            // A running animation is cancelled so two animators never write fraction at once. The
            // new one starts from wherever the old one stopped, so a quick double tap reverses
            // smoothly.
            animator.cancel();
        }
        // Before the first layout there is nothing to animate, so the state is applied at once.
        if (!isLaidOut() || fraction == target) {
            fraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track keeps at most a 1.6:1 width-to-height ratio. A 100×60 px content area gives
        // min(60, 62.5) = 60, so the track is 100 by 60 px with a radius of 30.
        float trackHeight = Math.min(height, width / 1.6f);
        float trackTop = top + (height - trackHeight) / 2f;
        track.set(left, trackTop, left + width, trackTop + trackHeight);
        float radius = trackHeight / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, fraction));
        canvas.drawRoundRect(track, radius, radius, paint);

        float inset = trackHeight * 0.06f;
        float thumbRadius = radius - inset;
        // The thumb centre runs from radius to width minus radius. In that example it goes from
        // left+30 at fraction 0 to left+70 at fraction 1, with a thumb radius of 30 − 3.6 = 26.4.
        float cx = track.left + radius + (track.width() - 2 * radius) * fraction;
        float cy = track.centerY();
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        // The edge ring is stroked over the filled thumb; the style goes back to FILL at the start
        // of the next onDraw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(COLOR_THUMB_EDGE);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
    }

    private static int blend(int from, int to, float t) {
        // Each channel is blended linearly, and >>> keeps alpha from sign-extending. For example,
        // a channel going from 0 to 200 at t = 0.5 gives 100.
        int a = (int) (((from >>> 24) & 0xFF) + ((((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * t));
        int r = (int) (((from >> 16) & 0xFF) + ((((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t));
        int g = (int) (((from >> 8) & 0xFF) + ((((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t));
        int b = (int) ((from & 0xFF) + (((to & 0xFF) - (from & 0xFF)) * t));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
