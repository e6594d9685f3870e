/*
 * Text view that reads a begin and end color from XML, defaulting to white and black, and splits
 * both into per-channel arrays along with their differences. The constructor runs applyAttributes
 * before computeGradient so the arrays reflect the XML colors rather than the defaults.
 */
package com.tencent.wegame.moment.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tencent.wegame.moment.MomentResIds;
import com.tencent.wegame.moment.background.GradientBackground;

public class GradTextView extends AppCompatTextView implements GradientBackground {

    @ColorInt
    private int beginColor = Color.WHITE;
    @ColorInt
    private int endColor = Color.BLACK;

    public GradTextView(Context context) {
        this(context, null);
    }

    public GradTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
        computeGradient(beginColor, endColor);
    }

    /**
     * These initializers run after super returns and before the constructor body, so the arrays
     * exist by the time computeGradient fills them.
     */
    private int[] beginRgba = new int[4];
    private int[] endRgba = new int[4];
    private int[] deltaRgba = new int[4];

    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = null;
        try {
            a = getContext().obtainStyledAttributes(attrs, MomentResIds.GradTextView);
            // Missing attributes keep the same white and black defaults as the fields.
            beginColor = a.getColor(MomentResIds.GradTextView_beginColor, Color.WHITE);
            endColor = a.getColor(MomentResIds.GradTextView_endColor, Color.BLACK);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Channels are stored in the order red, blue, green, alpha. White to black gives begin
     * {255,255,255,255}, end {0,0,0,255} and delta {-255,-255,-255,0}.
     */
    private void computeGradient(int colorBegin, int colorEnd) {
        beginRgba[0] = Color.red(colorBegin);
        beginRgba[1] = Color.blue(colorBegin);
        beginRgba[2] = Color.green(colorBegin);
        beginRgba[3] = Color.alpha(colorBegin);
        endRgba[0] = Color.red(colorEnd);
        endRgba[1] = Color.blue(colorEnd);
        endRgba[2] = Color.green(colorEnd);
        endRgba[3] = Color.alpha(colorEnd);
        deltaRgba[0] = endRgba[0] - beginRgba[0];
        deltaRgba[1] = endRgba[1] - beginRgba[1];
        deltaRgba[2] = endRgba[2] - beginRgba[2];
        deltaRgba[3] = endRgba[3] - beginRgba[3];
    }

}
