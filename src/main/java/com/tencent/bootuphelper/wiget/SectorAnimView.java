/*
 * run() is the single path for both directions: it stops any current animator, sets the
 * interpolator's range, and starts a linear ValueAnimator whose updates store the interpolated
 * progress and invalidate. onDraw turns progress into a fraction of animTarget() and scales every
 * segment not marked shown by that fraction, mirroring angles when counterclockwise. The animation
 * setters only store values; a new target, duration or repeat mode takes effect on the next start.
 */
package com.tencent.bootuphelper.wiget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tencent.wegame.moment.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gauge of arc segments starting at a start angle. An animation runs a value from 0 to its target
 * (the duration unless set otherwise) over the duration; the {@link AnimInterpolator} maps each
 * value to the progress drawn, and the segments grow with progress / target. A reverse run takes
 * the value from the target back to 0. Segments marked as shown are drawn whole at any progress.
 */
public class SectorAnimView extends View {

    /**
     * Maps the animated value to the progress drawn; the plain one eases out: the progress runs
     * ahead of the value and slows down as it nears the end of the run (range, set when a run
     * starts). Example: range 1000, value 500 gives 707.
     */
    public static class AnimInterpolator {
        /**
         * Set by run to the larger end of the run, so forward and reverse runs use the same scale.
         */
        int range;

        public int interpolate(int val) {
            if (range <= 0) {
                return val;
            }
            // Example: range 1000 and value 250 give 1000 * sin(π/8), about 383. In a reverse run
            // the same curve makes the shrink start slowly and speed up toward 0.
            return (int) Math.round(range * Math.sin(Math.PI / 2 * val / range));
        }
    }

    /**
     * One arc; start and sweep are degrees measured from the start angle in the drawing direction.
     */
    private static class Segment {
        final int start;
        final int sweep;
        final int color;
        final boolean shown;

        Segment(int start, int sweep, int color, boolean shown) {
            this.start = start;
            this.sweep = sweep;
            this.color = color;
            this.shown = shown;
        }
    }

    private final List<Segment> segments = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private AnimInterpolator interpolator = new AnimInterpolator();
    private int duration = 1000;
    /**
     * A negative value means no target, so the run goes to the duration value instead.
     */
    private int target = -1;
    private boolean clockwise = true;
    private boolean repeat = false;
    private int startAngle = 0;
    private int progress = 0;
    private ValueAnimator animator;
    /**
     * Volatile so isRunning can be read off the main thread.
     */
    private volatile boolean running;

    public SectorAnimView(Context context) {
        this(context, null);
    }

    public SectorAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectorAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(ScreenUtils.dpToPx(context, 10.0F));
    }

    public void setAnimInterpolator(AnimInterpolator interpolator) {
        // Null puts back the plain easing interpolator.
        this.interpolator = interpolator != null ? interpolator : new AnimInterpolator();
    }

    public void setAnimDuration(int duration) {
        this.duration = duration;
    }

    public void setIsClockwise(boolean clockwise) {
        this.clockwise = clockwise;
        invalidate();
    }

    public void setIsRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * Runs the value to progress (instead of the duration) from the given angle over duration.
     */
    public void setAnimationTarget(int progress, int startAngle, int duration) {
        // Only stores the values; nothing redraws or starts until startAnim.
        this.target = progress;
        this.startAngle = startAngle;
        this.duration = duration;
    }

    public void setAnimationTargetWithRepeat(int progress, int startAngle, int duration,
                                             boolean repeatMode) {
        setAnimationTarget(progress, startAngle, duration);
        this.repeat = repeatMode;
    }

    /** Adds an arc from start (degrees past the start angle) over sweep degrees. */
    public void addSegment(int start, int sweep, @ColorInt int color, boolean shown) {
        segments.add(new Segment(start, sweep, color, shown));
        invalidate();
    }

    public void clearSegments() {
        segments.clear();
        invalidate();
    }

    public void startAnim() {
        run(0, animTarget());
    }

    public void startReverseAnim() {
        run(animTarget(), 0);
    }

    /** Stops where it is. */
    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
        }
        running = false;
    }

    /** Stops and draws nothing of the animated segments. */
    public void resetAnim() {
        stopAnim();
        // With progress at 0, only the segments marked shown stay drawn.
        progress = 0;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    private int animTarget() {
        return target >= 0 ? target : duration;
    }

    private void run(int from, int to) {
        stopAnim();
        interpolator.range = Math.max(from, to);
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        // A negative duration is clamped to 0, since ValueAnimator rejects negative durations.
        anim.setDuration(Math.max(0, duration));
        anim.setInterpolator(new LinearInterpolator());
        if (repeat) {
            // A repeating run restarts from its first value and never ends on its own; running
            // stays true until stopAnim or the next run cancels it.
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.RESTART);
        }
        anim.addUpdateListener(a -> {
            progress = interpolator.interpolate((Integer) a.getAnimatedValue());
            invalidate();
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the current animator clears the flag, so a late end from a replaced
                // animator can't mark the new run as stopped.
                if (animation == animator) {
                    running = false;
                }
            }
        });
        animator = anim;
        running = true;
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the arc by half the stroke width so the stroke stays inside the padding.
        float inset = paint.getStrokeWidth() / 2;
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        int whole = animTarget();
        // Progress over the target, clamped to 0..1; with no positive target every arc is drawn
        // whole. Example: target 100 and progress 50 give 0.5, so a 120-degree segment draws 60
        // degrees.
        float fraction = whole > 0 ? Math.max(0f, Math.min(1f, progress * 1f / whole)) : 1f;
        int direction = clockwise ? 1 : -1;
        for (Segment segment : segments) {
            float sweep = segment.shown ? segment.sweep : segment.sweep * fraction;
            if (sweep <= 0) {
                continue;
            }
            paint.setColor(segment.color);
            // A direction of -1 flips both the offset and the sweep, so counterclockwise segments
            // mirror the clockwise layout.
            canvas.drawArc(arcBounds, startAngle + direction * segment.start, direction * sweep,
                    false, paint);
        }
    }
}
