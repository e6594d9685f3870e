/*
 * Paints the background of a TextView itself. It first draws a rounded rectangle in the style's
 * background colour, then the same rectangle clipped to the progress fraction in the fill colour,
 * then the normal text on top. Callers set the style, the progress and the text; setPressed can
 * also dim the whole view.
 */
package com.tencent.wegame.framework.common.view.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button whose background fills from left to right with a progress of 0..100, with its text
 * (e.g. the state or the percentage) drawn on top.
 */
public class WGProgressButton extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Starts with the factory's style until setProgressStyle replaces it.
     */
    private ProgressStyle style = ProgressStyleFactory.getInstance().create();
    private int progress;
    private boolean enablePressStateChanged;
    private CharSequence currentText = "";

    public WGProgressButton(Context context) {
        this(context, null);
    }

    public WGProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WGProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setTextColor(style.getTextColor());
    }

    public void setProgressStyle(ProgressStyle style) {
        this.style = style;
        setTextColor(style.getTextColor());
        invalidate();
    }

    /** Clamped to 0..100. */
    public void setProgress(int progress) {
        // Input out of range is clamped: 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public CharSequence getCurrentText() {
        return currentText;
    }

    public void setCurrentText(CharSequence text) {
        // currentText is kept apart from the TextView's own text and is never null.
        currentText = text == null ? "" : text;
        setText(currentText);
    }

    /** When enabled the button dims while pressed. */
    public void setEnablePressStateChanged(boolean enable) {
        enablePressStateChanged = enable;
        if (!enable) {
            // Turning dimming off in the middle of a press restores full opacity at once.
            setAlpha(1f);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (enablePressStateChanged) {
            setAlpha(pressed ? 0.6f : 1f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is stored in dp and converted with the display density on every draw.
        float radius = style.getCornerRadiusDp() * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(style.getBackgroundColor());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            canvas.save();
            // Clipping the full rounded rectangle keeps the left corners round and cuts the fill
            // straight at the progress edge: at progress 40 on a 200-px-wide button the fill ends
            // at x = 80.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(style.getProgressColor());
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        // Drawn last, so the text sits above both layers.
        super.onDraw(canvas);
    }
}
