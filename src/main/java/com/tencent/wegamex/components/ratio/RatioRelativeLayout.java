/*
 * Keeps a RelativeLayout's height and width in a fixed ratio through RatioHelper. onMeasure first
 * records a provisional size from the incoming specs, then lets the helper turn it into exact
 * specs for the real measure. Unlike RatioFrameLayout, it does not look at layout params.
 */
package com.tencent.wegamex.components.ratio;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {

    private RatioHelper ratioHelper;

    public RatioRelativeLayout(Context context) {
        super(context);
        initRatio(null);
    }

    public RatioRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRatio(attrs);
    }

    public RatioRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRatio(attrs);
    }

    private void initRatio(AttributeSet attrs) {
        ratioHelper = new RatioHelper(this, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets the provisional measured size that getMeasureSpecs reads: the spec size for EXACTLY
        // or AT_MOST, and 0 for UNSPECIFIED. E.g. width EXACTLY 400 with ratio 0.75, width not
        // fixed, gives the children an exact height of 300.
        final int widthSize = getDefaultSize(0, widthMeasureSpec);
        final int heightSize = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        int[] newMeasureSpec = ratioHelper.getMeasureSpecs();
        super.onMeasure(newMeasureSpec[0], newMeasureSpec[1]);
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
