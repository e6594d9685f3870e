/*
 * A horizontal row that draws a bitmap indicator over its children, stretched across a span the
 * caller supplies and placed near the bottom edge. The constructor loads the indicator resource
 * once as a bitmap, which requires it to be a bitmap drawable or the cast fails.
 * setIndicatorPosition and setSelectedIndicatorHeight store their values and post a redraw only
 * when something changes. draw then reads those fields on the next frame and skips the indicator
 * until a valid span has been set.
 */
package com.tencent.wegame.framework.common.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.wegame.framework.common.AppResources;

public class IndicationImageViewTabLayout extends LinearLayout {
    private Rect indicatorRect;
    private Bitmap indicatorBitmap;
    private Rect bitmapBounds;
    private Paint indicatorPaint;

    private int selectedStart = -1;
    private int selectedEnd = -1;
    private int selectedIndicatorHeight;

    public IndicationImageViewTabLayout(Context context) {
        this(context, null);
    }

    public IndicationImageViewTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicationImageViewTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup with no background is flagged as not drawing itself, so the overridden draw
        // would not run without clearing that flag.
        setWillNotDraw(false);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        Drawable drawable = context.getResources().getDrawable(AppResources.tab_index);
        indicatorBitmap = ((BitmapDrawable)drawable).getBitmap();
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setFilterBitmap(true);
        indicatorPaint.setDither(true);

        // The source rectangle covers the whole bitmap, so the complete image is scaled into the
        // target rectangle on each draw.
        bitmapBounds = new Rect(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Only drawn when the span is valid: selectedStart and selectedEnd stay at -1 until
        // setIndicatorPosition gives them.
        if (selectedStart >= 0 && selectedEnd > selectedStart) {
            // Draw the selection indicator to the correct position
            indicatorRect = new Rect(
                    selectedStart,
                    getHeight() - indicatorBitmap.getHeight() - selectedIndicatorHeight,
                    selectedEnd,
                    getHeight() - selectedIndicatorHeight);
            // Only the width is stretched to the span; the height stays that of the bitmap, lifted
            // by selectedIndicatorHeight. For example, a row 100 px high, a bitmap 6 px high and a
            // lift of 4 give top 90 and bottom 96.
            canvas.drawBitmap(indicatorBitmap, bitmapBounds, indicatorRect, indicatorPaint);
        }
    }

    /**
     * Despite its name, this value is the gap between the indicator and the bottom edge, not the
     * indicator's height. At the default of 0 the indicator sits flush with the bottom.
     */
    public void setSelectedIndicatorHeight(final int selectedIndicatorHeight) {
        if (this.selectedIndicatorHeight != selectedIndicatorHeight) {
            this.selectedIndicatorHeight = selectedIndicatorHeight;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Puts the indicator under the span from left to right (px within this row), e.g. the edges
     * of the selected tab.
     */
    public void setIndicatorPosition(int left, int right) {
        // Repeating the same span posts no redraw, so calling this on every scroll frame costs
        // nothing while the span is unchanged.
        if (left != selectedStart || right != selectedEnd) {
            selectedStart = left;
            selectedEnd = right;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setSelectedIndicatorColor(final int color) {

    }

}
