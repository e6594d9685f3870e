/*
 * Draws a circular progress ring: a white filled disk, a background arc for the unfilled part and
 * a progress arc for the filled part, both starting at the top. The constructor reads colors,
 * progress, ring widths and gravity from styled attributes through the public setters. onMeasure
 * then fixes a square size, the radius and the translation to the circle's center, and onDraw uses
 * those cached values. setProgress keeps progress as a fraction of one turn plus a full flag, and
 * instance state carries the progress and both colors across recreation.
 */
package com.tencent.wegame.minepage.standings;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.wegame.ResourceIds;

/**
 * 圆形进度条
 */

public class BattleCircularProgressBar extends View {

    /**
     * Square oval rectangle centered on the origin; onDraw translates the canvas so that the
     * origin sits at the circle's center.
     */
    private final RectF bounds = new RectF();

    private Paint backgroundPaint = new Paint();
    private Paint progressPaint;

    private int backgroundColor;
    private int circleStrokeWidth = 10;
    private int progressColor;
    private int strokeWidth = 10;

    private int gravity = Gravity.CENTER;
    private int gravityOffsetX = 0, gravityOffsetY = 0;
    /**
     * True only while the constructor runs, so setProgress skips invalidate until the view is
     * fully built.
     */
    private boolean constructing = true;

    /**
     * Set when a value above 1 is given, so the ring draws as a whole circle while progress keeps
     * only the fraction.
     */
    private boolean progressFull = false;
    private float progress = 0.3f;

    private float radius;
    private float translateX;
    private float translateY;

    public BattleCircularProgressBar(Context context) {
        this(context, null);
    }

    public BattleCircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public BattleCircularProgressBar(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute indices as read below: 0 gravity, 1 progress, 2 background color, 3 progress
        // color, 4 progress stroke width, 5 wheel size.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.BattleCircularProgressBar, defStyle, 0);
        if (a != null) {
            try {
                setProgressColor(a.getColor(3, 0xFF00FFFF));
                setProgressBackgroundColor(a.getColor(2, 0xFF00FF00));
                setProgress(a.getFloat(1, 0.0f));
                setWheelSize((int) a.getDimension(5, 10));
                setProgressStrokeWidth((int) a.getDimension(4, 10));
                gravity = a.getInt(0, Gravity.CENTER);
            } finally {
                a.recycle();
            }
        }

        // init paints
        updateBackgroundPaint();
        // Paints are rebuilt after all attributes are read, so each one reflects the final color
        // and width whatever order the setters ran in.
        updateProgressPaint();

        constructing = false;
    }


    private void updateBackgroundPaint() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(circleStrokeWidth);
        invalidate();
    }

    @SuppressLint("NewApi")
    private void updateGravityOffsets(final int w, final int h) {
        // When the version check passes, relative start and end gravity is turned into left or
        // right for the current layout direction.
        int absoluteGravity = gravity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            absoluteGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        }

        // w and h are the unused space beside the square, and the offset places the square inside
        // it. For example, 80 px left over with centered gravity gives gravityOffsetX 40.
        switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                gravityOffsetX = 0;
                break;
            case Gravity.RIGHT:
                gravityOffsetX = w;
                break;
            case Gravity.CENTER_HORIZONTAL:
            default:
                gravityOffsetX = w / 2;
                break;
        }

        switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                gravityOffsetY = 0;
                break;
            case Gravity.BOTTOM:
                gravityOffsetY = h;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                gravityOffsetY = h / 2;
                break;
        }
    }

    private void updateProgressPaint() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Converts the fraction to a sweep angle in degrees, e.g. 0.25 gives 90.
     */
    private float getCurrentRotation() {
        return (progress * 360.0f);
    }

    /**
     * 获取环上背景色宽度
     */
    public int getCircleStrokeWidth() {
        return circleStrokeWidth;
    }

    /**
     * 获取进度
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 获取进度颜色
     */
    public int getProgressColor() {
        return progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Moves the origin to the center computed in onMeasure, since bounds is centered on (0,
        // 0).
        canvas.translate(translateX, translateY);

        final float currentRotation = getCurrentRotation();

        // This local paint shadows the field; the unfilled arc below reaches the field through
        // this.backgroundPaint.
        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(0xFFffffff);
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawOval(bounds, backgroundPaint);

        if (!progressFull) {
            // Starts at 270 degrees (the top) and sweeps counterclockwise over the unfilled part,
            // so progress 0.25 gives a sweep of -270. It is skipped when full, because nothing is
            // unfilled.
            canvas.drawArc(bounds, 270, -(360 - currentRotation), false, this.backgroundPaint);
        }

        // Sweeps clockwise from the top. A full ring forces 360, because progress then holds only
        // the fractional remainder.
        canvas.drawArc(bounds, 270, progressFull ? 360 : currentRotation, false, progressPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int defaultHeight = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int defaultWidth = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);

        final int width;
        final int height;
        // A raw spec of 0 means unspecified mode with size 0, so the other dimension decides and
        // the square gets no gravity offset.
        if (heightMeasureSpec == 0) {
            //高度测量规格为0时使用宽度

            width = defaultWidth;
            height = width;
            updateGravityOffsets(0, 0);
        } else if (widthMeasureSpec == 0) {
            //宽度测量规格为0时使用高度

            height = defaultHeight;
            width = height;
            updateGravityOffsets(0, 0);
        } else {
            //宽高测量规格都不为0时取较小值

            final int min = Math.min(defaultWidth, defaultHeight);

            width = min;
            height = min;
            // Keeps the smaller side and hands the leftover space to gravity, e.g. 200 by 120
            // gives a 120 square with leftovers 80 and 0.
            updateGravityOffsets(defaultWidth - min, defaultHeight - min);
        }

        setMeasuredDimension(width, height);

        final float halfWidth = width * 0.5f;

        // Insets by half the progress stroke plus half a pixel so that stroke stays inside the
        // view, e.g. width 120 and stroke 10 give radius 54.5.
        radius = halfWidth - strokeWidth / 2.0f - 0.5f;

        bounds.set(-radius,
                -radius,
                radius,
                radius);

        // Both use halfWidth, which equals half the height because the measured view is square.
        translateX = halfWidth + gravityOffsetX;
        translateY = halfWidth + gravityOffsetY;

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // The bundle holds only this view's own keys, so the base class is given null rather
            // than the bundle.
            super.onRestoreInstanceState(null);

            // The keys read here must match those written in onSaveInstanceState.
            setProgress(bundle.getFloat("progress"));

            final int progressColor = bundle.getInt("progress_color");
            // Paints are rebuilt only when a restored color differs from the current one.
            if (progressColor != this.progressColor) {
                this.progressColor = progressColor;
                updateProgressPaint();
            }

            final int backgroundColor = bundle.getInt("progress_background_color");
            if (backgroundColor != this.backgroundColor) {
                this.backgroundColor = backgroundColor;
                updateBackgroundPaint();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only progress and the two colors are saved; stroke widths and gravity come from the
        // layout attributes again on recreation.
        super.onSaveInstanceState();
        final Bundle bundle = new Bundle();
        bundle.putFloat("progress", progress);
        bundle.putInt("progress_color", progressColor);
        bundle.putInt("progress_background_color", backgroundColor);
        return bundle;
    }

    /**
     * 设置进度
     */
    public void setProgress(float newProgress) {
        // Changes smaller than 1e-6 from the stored fraction are ignored, which avoids redundant
        // redraws.
        if (Math.abs(newProgress - progress) < 1e-06f)
            return;

        // Exactly 1 is kept as progress 1, a 360 degree sweep, because 1 % 1 would give 0. Larger
        // values set the full flag and keep the remainder, e.g. 1.5 gives full with progress 0.5,
        // and 2 gives full with 0.
        if (newProgress == 1) {
            progressFull = false;
            progress = 1;
        } else {
            progressFull = (newProgress >= 1);
            progress = newProgress % 1.0f;
        }

        if (!constructing) {
            invalidate();
        }
    }

    public void setProgressAnimated(float end) {
        // The animator runs from 0 to end over two seconds, and each frame value goes through
        // setProgress, so values above 1 follow the same full-ring rule.
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, end);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * 设置背景色
     */
    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
        updateBackgroundPaint();
    }

    /**
     * 设置进度颜色
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        updateProgressPaint();
    }

    /**
     * 设置该环宽度
     */
    public void setProgressStrokeWidth(int width) {
        // The paint updates at once, but the radius changes only at the next measure pass, because
        // onMeasure derives it from strokeWidth.
        this.strokeWidth = width;
        updateProgressPaint();
    }

    /**
     * 设置环上背影色宽度
     */
    public void setWheelSize(int width) {
        // Sets the background ring's stroke width, which is separate from strokeWidth used for the
        // progress arc and the radius.
        this.circleStrokeWidth = width;
        updateBackgroundPaint();
        updateProgressPaint();
    }

}
