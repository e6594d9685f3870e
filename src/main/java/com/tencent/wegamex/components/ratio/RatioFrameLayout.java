/*
 * Measures a FrameLayout so its height and width keep a fixed ratio, leaving the arithmetic to
 * RatioHelper. onMeasure takes one of four paths: no layout params, height fixed, wrap-content
 * width, or the default path that derives the height spec from the width spec. The setters update
 * the helper and request a new layout, so the ratio applies on the next pass.
 */
package com.tencent.wegamex.components.ratio;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {

    protected RatioHelper ratioHelper;

    public RatioFrameLayout(Context context) {
        super(context);
        initRatio(null);
    }

    public RatioFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRatio(attrs);
    }

    public RatioFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRatio(attrs);
    }

    private void initRatio(AttributeSet attrs) {
        ratioHelper = new RatioHelper(this, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params the view is measured normally, without applying the ratio.
        if (lp == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // With the height fixed, the width is derived from the measured height, e.g. height 200
        // with ratio 0.5 gives width 400.
        if (ratioHelper.isHeightFixed()) {
            // This first pass gives the measured sizes that getMeasureSpecs reads; without it the
            // helper would use the previous measure's values.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int[] specs = ratioHelper.getMeasureSpecs();
            super.onMeasure(specs[0], specs[1]);
            return;
        }

        // For a wrap-content width the children are measured with the original specs and only the
        // view's own height is replaced, e.g. a measured width of 300 with ratio 0.5 gives height
        // 150.
        if (lp.width == LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), ratioHelper.getRatioMeasuredHeight());

            return;
        }

        // The incoming height spec is ignored and the height takes the width's mode, e.g. EXACTLY
        // 400 with ratio 0.75 becomes EXACTLY 300.
        int[] finalSpecs = ratioHelper.toRatioMeasureSpecs(widthMeasureSpec);
        super.onMeasure(finalSpecs[0], finalSpecs[1]);
    }

    public void setHeightFixed(boolean heightFixed) {
        ratioHelper.setHeightFixed(heightFixed);
        requestLayout();
    }

    public void setHeightWidthRatio(float heightWidthRatio) {
        ratioHelper.setHeightWidthRatio(heightWidthRatio);
        requestLayout();
    }
}
