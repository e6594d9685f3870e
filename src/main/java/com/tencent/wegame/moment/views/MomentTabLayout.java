/*
 * Tab layout that reads the normal and selected text colors from the ZTabLayout attributes and
 * matching end colors from its own attributes, then turns each begin/end pair into an eight-entry
 * gradient array. The constructor must run applyAttributes first, since computeGradient reads the
 * four color fields it sets. Without attributes those fields keep their int default 0, so both
 * gradients are computed from fully transparent black.
 */
package com.tencent.wegame.moment.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tencent.wegame.framework.common.CommonResources;
import com.tencent.wegame.framework.common.tabs.ZTabLayout;
import com.tencent.wegame.moment.MomentResIds;
import com.tencent.wegame.moment.background.GradientBackground;

public class MomentTabLayout extends ZTabLayout implements GradientBackground {

    private int[] tabGradient = new int[8]; // begin r, b, g, a, delta r, b, g, a
    /**
     * Written only by computeGradient and laid out the same way as tabGradient.
     */
    private int[] selectedGradient = new int[8];

    private int tabTextColor;
    private int tabSelectedTextColor;
    private int tabEndTextColor;
    private int tabEndSelectedTextColor;

    public MomentTabLayout(Context context) {
        this(context, null);
    }

    public MomentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAttributes(attrs);
        computeGradient(tabTextColor, tabEndTextColor, tabGradient);
        computeGradient(tabSelectedTextColor, tabEndSelectedTextColor, selectedGradient);
    }

    public void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = null;
        // Two typed arrays are needed because the colors come from two styleables; whichever of
        // them was obtained is recycled in finally.
        TypedArray a1 = null;
        try {
            a1 = getContext().obtainStyledAttributes(attrs, MomentResIds.MomentTabLayout);
            a = getContext().obtainStyledAttributes(attrs, CommonResources.ZTabLayout);
            // default value -16777216
            tabTextColor = a.getColor(MomentResIds.ZTabLayout_tab_textColor, Color.BLACK);
            tabSelectedTextColor = a.getColor(MomentResIds.ZTabLayout_tabSelectedTextColor, Color.BLACK);
            // End colors default to white, while begin colors default to black.
            tabEndTextColor = a1.getColor(MomentResIds.MomentTabLayout_tab_endTextColor, Color.WHITE);
            tabEndSelectedTextColor = a1.getColor(MomentResIds.MomentTabLayout_tab_endSelectedTextColor, Color.WHITE);
        } finally {
            if (a1 != null) {
                a1.recycle();
            }
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Black to white gives {0,0,0,255, 255,255,255,0}: the begin channels, then each channel's
     * delta, with alpha staying 255 and its delta 0. resultGradient needs at least eight entries.
     */
    private void computeGradient(int colorBegin, int colorEnd, int[] resultGradient) {
        int[] beginRgba = new int[4];
        int[] endRgba = new int[4];

        beginRgba[0] = Color.red(colorBegin);
        beginRgba[1] = Color.blue(colorBegin);
        beginRgba[2] = Color.green(colorBegin);
        beginRgba[3] = Color.alpha(colorBegin);
        endRgba[0] = Color.red(colorEnd);
        endRgba[1] = Color.blue(colorEnd);
        endRgba[2] = Color.green(colorEnd);
        endRgba[3] = Color.alpha(colorEnd);

        resultGradient[0] = beginRgba[0];
        resultGradient[1] = beginRgba[1];
        resultGradient[2] = beginRgba[2];
        resultGradient[3] = beginRgba[3];

        resultGradient[4] = endRgba[0] - beginRgba[0];
        resultGradient[5] = endRgba[1] - beginRgba[1];
        resultGradient[6] = endRgba[2] - beginRgba[2];
        resultGradient[7] = endRgba[3] - beginRgba[3];
    }
}
