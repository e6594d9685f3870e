/*
 * A horizontal row of tab titles that draws a coloured bar under the selected title's text and
 * slides it toward the next title while scrolling. setScrollPosition stores the child index and
 * fraction, and updateIndicator turns them into a pixel span. It measures the centred text of the
 * selected child and interpolates toward the next child's span. setIndicatorBounds keeps that span
 * and posts a redraw only when it changes. draw then narrows the span to a bar no wider than 32
 * dp, centred under the text.
 */
package com.tencent.wegame.framework.common.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wegame.moment.util.ScreenUtils;

public class IndicationTabLayout extends LinearLayout {

    private Paint indicatorPaint;
    /**
     * Stays at -1 until setScrollPosition runs; getChildAt returns null for it, so no indicator is
     * drawn.
     */
    private int selectedPosition = -1;
    private int indicatorStart = -1;
    private int indicatorEnd = -1;
    private float positionOffset;
    /**
     * Defaults to 0, which makes the bar zero pixels high until a height is set.
     */
    private int selectedIndicatorHeight;

    public IndicationTabLayout(Context context) {
        this(context, null);
    }

    public IndicationTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicationTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without clearing the will-not-draw flag, the overridden draw would be skipped for this
        // background-less ViewGroup.
        setWillNotDraw(false);
        //添加 Orientation 属性
        setOrientation(LinearLayout.HORIZONTAL);
        //默认将 Tab 居中显示
        setGravity(Gravity.CENTER_HORIZONTAL);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void setIndicatorBounds(int indicatorStart, int indicatorEnd) {
        if (indicatorStart != this.indicatorStart || indicatorEnd != this.indicatorEnd) {
            this.indicatorStart = indicatorStart;
            this.indicatorEnd = indicatorEnd;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateIndicator() {
        int indicatorStart = -1;
        int indicatorEnd = -1;

        // Before layout the child's width is 0, so the bounds stay at -1 and draw shows nothing.
        final View selectedTitle = getChildAt(selectedPosition);

        if (selectedTitle != null && selectedTitle.getWidth() > 0) {
            final float selectedTitle_textwidth = measureTextWidth(selectedTitle);
            // The margin is half the unused space beside the text, rounded, on the assumption that
            // the text is centred. For example, a child 200 px wide with text 120.4 px wide gives
            // (79.6 / 2 + 0.5) = 40, so the span is left+40 to right-40. A child that is not a
            // TextView has zero text width, so start equals end and draw skips it.
            final int selectedTitle_margin = (int)((selectedTitle.getWidth() - selectedTitle_textwidth)/2f + 0.5f);

            indicatorStart = selectedTitle.getLeft() + selectedTitle_margin;
            indicatorEnd = selectedTitle.getRight() - selectedTitle_margin;

            // No interpolation happens on the last child, because it has no next child to move
            // toward.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);

                final float next_selectedTitle_textwidth = measureTextWidth(nextTitle);
                final int next_selectedTitle_margin = (int)((nextTitle.getWidth() - next_selectedTitle_textwidth)/2f + 0.5f);

                final int nextTitleStart = nextTitle.getLeft() + next_selectedTitle_margin;
                final int nextTitleEnd = nextTitle.getRight() - next_selectedTitle_margin;

                // Linear interpolation from the current span to the next one. For example, a start
                // of 40, a next start of 240 and an offset of 0.5 give 140.
                indicatorStart = (int)(indicatorStart + (nextTitleStart - indicatorStart) * positionOffset);
                indicatorEnd = (int)(indicatorEnd + (nextTitleEnd - indicatorEnd) * positionOffset);
            }
        }

        setIndicatorBounds(indicatorStart, indicatorEnd);
    }

    /**
     * position is a child index and positionOffset is the fraction, from 0 to 1, of the way to the
     * next child.
     */
    public void setScrollPosition(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        updateIndicator();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (indicatorStart >= 0 && indicatorEnd > indicatorStart) {
            // The bar is capped at 32 dp: the excess over that is split evenly to both sides. For
            // example, a 200 px span with 32 dp = 96 px gives an excess of 104, a margin of 52 and
            // a 96 px bar. A span of 96 px or less is drawn at full width.
            int indicatorWidth = indicatorEnd - indicatorStart - ScreenUtils.dpToPx(getContext(), 32);
            int margin = indicatorWidth < 0 ? 0 : indicatorWidth / 2;
            // Draw the selection indicator to the correct position
            canvas.drawRect(
                    indicatorStart + margin,
                    getHeight() - selectedIndicatorHeight,
                    indicatorEnd - margin,
                    getHeight(),
                    indicatorPaint);
        }
    }

    public void setSelectedIndicatorColor(final int color) {
        if (indicatorPaint.getColor() != color) {
            indicatorPaint.setColor(color);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setSelectedIndicatorHeight(final int selectedIndicatorHeight) {
        if (this.selectedIndicatorHeight != selectedIndicatorHeight) {
            this.selectedIndicatorHeight = selectedIndicatorHeight;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Only GRAVITY_FILL centres the tabs; any other value aligns them to the left.
     */
    public void setTabGravity(int gravity){
        if(gravity == TabLayout.GRAVITY_FILL) {
            setGravity(Gravity.CENTER_HORIZONTAL);
        }else{
            setGravity(Gravity.LEFT);
        }
    }

    /**
     * Measures the full text with the view's own paint and returns 0 for any view that is not a
     * TextView.
     */
    private float measureTextWidth(View selectedTitle) {
        float selectedTitle_textwidth = 0;

        if(selectedTitle instanceof TextView) {
            TextView tv = (TextView) selectedTitle;
            selectedTitle_textwidth = tv.getPaint().measureText(tv.getText().toString());
        }

        return selectedTitle_textwidth;
    }
}
