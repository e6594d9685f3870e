/*
 * Holds a height-to-width ratio and a flag for which side is fixed, and turns them into sizes and
 * measure specs for the view it was built for. The constructor reads the attribute values once,
 * defaulting to 1.0 and false. The setters change them afterwards without triggering layout, so
 * callers request it themselves. getRatioMeasuredHeight and getMeasureSpecs read the view's
 * current measured size and so need a measure pass first, while toRatioMeasureSpecs works from an
 * incoming width spec alone.
 */
package com.tencent.wegamex.components.ratio;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import app.res.generated.values.StyleableRes;

/**
 * Helper class for calculating size. It provides two basic properties: <br>
 *  height and width ratio: the real height(or width) is determined by which is fixed. <br>
 * fixed: boolean property. if width fixed, the real height is calculated by width. Otherwise it is vice versa.
 *  Attr: <br>
 *      heightWidthRatio <br>
 *      heightFixed <br>
 *   <br>
 */
public class RatioHelper {

    private final View view;

    private float heightWidthRatio = 1.0f;
    private boolean heightFixed;

    /**
     * Reused by toRatioMeasureSpecs and returned directly, so each call overwrites the array a
     * previous caller received.
     */
    private int[] measureSpecs;

    public RatioHelper(View view, AttributeSet attrs) {

        this.view = view;
        float ratio = 1.0f;
        boolean fixed = false;
        if (attrs != null) {
            TypedArray array = view.getContext().obtainStyledAttributes(attrs, StyleableRes.RatioView);
            ratio = array.getFloat(StyleableRes.RatioView_heightWidthRatio, 1.0f);
            fixed = array.getBoolean(StyleableRes.RatioView_heightFixed, false);
            array.recycle();
        }

        heightWidthRatio = ratio;
        heightFixed = fixed;
        measureSpecs = new int[2];
    }

    public int getRatioMeasuredHeight() {
        // Rounds to the nearest pixel, e.g. width 333 with ratio 0.5 gives 167.
        return Math.round((view.getMeasuredWidth() * heightWidthRatio));
    }

    public int[] getMeasureSpecs() {
        int widthSpec = makeMeasureSpec(view.getMeasuredWidth(), EXACTLY);
        int heightSpec = makeMeasureSpec(view.getMeasuredHeight(), EXACTLY);

        // Keeps the fixed side's measured size and derives the other, truncating, e.g. height 200
        // fixed with ratio 0.3 gives width 666, and width 333 with ratio 0.5 gives height 166.
        // Both returned specs are EXACTLY.
        if (heightFixed) {
            int width = (int) (view.getMeasuredHeight() / heightWidthRatio);
            widthSpec = makeMeasureSpec(width, EXACTLY);
        } else {
            int height = (int) (view.getMeasuredWidth() * heightWidthRatio);
            heightSpec = makeMeasureSpec(height, EXACTLY);
        }

        return new int[]{widthSpec, heightSpec};
    }

    public void setRatioAndFixed(float heightWidthRatio, boolean heightFixed) {
        this.heightWidthRatio = heightWidthRatio;
        this.heightFixed = heightFixed;
    }

    public void setHeightWidthRatio(float heightWidthRatio) {
        this.heightWidthRatio = heightWidthRatio;
    }

    public void setHeightFixed(boolean heightFixed) {
        this.heightFixed = heightFixed;
    }

    public boolean isHeightFixed() {
        return heightFixed;
    }

    public int[] toRatioMeasureSpecs(int widthMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = Math.round(heightWidthRatio * widthSize);

        measureSpecs[0] = widthMeasureSpec;
        // The height copies the width spec's mode, so UNSPECIFIED stays UNSPECIFIED, and a width
        // size of 0 gives height 0.
        measureSpecs[1] = makeMeasureSpec(heightSize, MeasureSpec.getMode(widthMeasureSpec));
        return measureSpecs;
    }

}
