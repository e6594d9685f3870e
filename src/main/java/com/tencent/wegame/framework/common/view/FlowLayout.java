/*
 * Lays out children left to right and starts a new row when the next child plus its margins would
 * pass the width less the horizontal padding, with lineSpacing pixels between rows. onMeasure
 * measures each child and adds up row heights to size the view, counting at most maxLine rows.
 * onLayout repeats the same wrapping over the measured sizes to place children, and records in
 * lineCounts how many children each row got. Both passes skip GONE children, and the
 * generateLayoutParams overrides supply MarginLayoutParams so that margins can be read in both.
 */
package com.tencent.wegame.framework.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wegame.framework.common.CommonResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * 行间距
     */
    private int lineSpacing = 0;
    /**
     * 最大行数
     */
    private int maxLine = Integer.MAX_VALUE;
    /**
     * 每行子View数量
     */
    List<Integer> lineCounts;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Params inflated from XML are MarginLayoutParams, so layout_margin attributes reach onMeasure
     * and onLayout.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Default and converted params are also made into MarginLayoutParams, so children added in
     * code take the margin branches too.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * lineSpacing is read as a pixel dimension and maxLine as an int, with defaults 0 and
     * Integer.MAX_VALUE (no row limit). The TypedArray is recycled once both are read.
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        new ArrayList<>();
        lineCounts = new ArrayList<>();

        TypedArray attributes = context.obtainStyledAttributes(attrs, CommonResources.FlowLayout);
        lineSpacing = attributes.getDimensionPixelSize(CommonResources.FlowLayout_lineSpacing, 0);
        maxLine = attributes.getInt(CommonResources.FlowLayout_maxLine, Integer.MAX_VALUE);
        attributes.recycle();
    }

    /**
     * The row limit is the full width r-l, and currentWidth starts at the left plus right padding,
     * so the wrap test leaves room for both sides.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        // 获取当前行最大宽度
        int maxWidth = r - l;
        int currentWidth = paddingLeft + paddingRight;

        // lineCounts is rebuilt from scratch on each layout pass.
        lineCounts.clear();

        int lineCount = 0;
        // 计算后行最大高度
        int maxHeight = 0;
        // currentRight is the x where the next child's margin box begins, and currentTop is the
        // top of the current row.
        int currentRight = paddingLeft;
        int currentTop = paddingTop;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            int childRight;
            int childLeft;
            int childBottom;
            int childTop;
            int childExeWidth;
            int childExeHeight;

            LayoutParams layoutParams = childView.getLayoutParams();
            boolean hasMargin = layoutParams instanceof MarginLayoutParams;

            if (hasMargin) {
                MarginLayoutParams params = (MarginLayoutParams) layoutParams;
                int leftMargin = params.leftMargin;
                int rightMargin = params.rightMargin;
                int topMargin = params.topMargin;
                int bottomMargin = params.bottomMargin;

                childExeWidth = leftMargin + rightMargin;
                childExeHeight = topMargin + bottomMargin;

                // The child is inset from the cursor by its left and top margins. Right and bottom
                // margins only count toward row width and row height.
                childLeft = currentRight + leftMargin;
                childTop = currentTop + topMargin;
                childBottom = currentTop + topMargin + childHeight;
                childRight = currentRight + leftMargin + childWidth;
            } else {
                childExeWidth = 0;
                childExeHeight = 0;
                childLeft = currentRight;
                childRight = currentRight + childWidth;
                childTop = currentTop;
                childBottom = currentTop + childHeight;
            }
            int childTotalWidth = childExeWidth + childWidth;
            int childTotalHeight = childExeHeight + childHeight;
            // For example, with width 300, padding 10+10 and two 100-wide children without
            // margins, currentWidth is 220, so a third 100-wide child (320 > 300) starts a new
            // row. A child wider than the row wraps even when it is first on its row, which
            // records a row of 0 children and moves down by lineSpacing alone.
            if (currentWidth + childTotalWidth > maxWidth) {
                // 换行
                lineCounts.add(lineCount);
                // The next row starts below the tallest margin box of the row just closed, plus
                // lineSpacing.
                currentTop += maxHeight + lineSpacing;
                currentWidth = paddingLeft + paddingRight;
                currentRight = paddingLeft;
                // Positions are recomputed from the left padding, because the ones above used the
                // previous row's cursor.
                if (hasMargin) {
                    MarginLayoutParams params = (MarginLayoutParams) layoutParams;
                    int leftMargin = params.leftMargin;
                    int topMargin = params.topMargin;
                    childLeft = paddingLeft + leftMargin;
                    childTop = currentTop + topMargin;
                    childBottom = currentTop + topMargin + childHeight;
                    childRight = paddingLeft + leftMargin + childWidth;
                } else {
                    childLeft = paddingLeft;
                    childTop = currentTop;
                    childBottom = currentTop + childHeight;
                    childRight = paddingLeft + childWidth;
                }
                lineCount = 0;
                maxHeight = 0;
            }
            // The child counts toward the current row, and its margin box advances the cursor and
            // may raise the row height.
            childView.layout(childLeft, childTop, childRight, childBottom);
            lineCount++;
            maxHeight = Math.max(maxHeight, childTotalHeight);
            currentRight += childTotalWidth;
            currentWidth += childTotalWidth;
        }
        // The last row is added after the loop, so lineCounts holds at least one entry, 0 when no
        // child is visible.
        lineCounts.add(lineCount);
    }

    /**
     * Height is the top padding, plus each counted row's tallest margin box with lineSpacing
     * between rows, plus the last row, plus the bottom padding. Width is always the size from
     * widthMeasureSpec whatever its mode, and height is the spec size only under EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int currentWidth = paddingLeft + paddingRight;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int paddingHeight = MeasureSpec.getSize(heightMeasureSpec);
        int currentLine = 1;
        int lineHeight = 0;
        int height = paddingTop;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            LayoutParams layoutParams = childView.getLayoutParams();
            int widthSpec = 0;
            int heightSpec = 0;
            if (layoutParams instanceof MarginLayoutParams) {
                // The height used so far is passed as heightUsed, so children in later rows get a
                // smaller height limit. Width used is 0, so each child may take the full width.
                measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, height);
                MarginLayoutParams margin = (MarginLayoutParams) layoutParams;
                widthSpec = margin.leftMargin + margin.rightMargin;
                heightSpec = margin.topMargin + margin.bottomMargin;
            } else {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            }
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            // This is the same wrap test as in onLayout, with the spec width as the limit.
            if (currentWidth + widthSpec + childWidth > width) {
                // Once maxLine rows are counted, no further wrap is taken. Overflowing children
                // keep adding to the last row's width and can only raise its line height, so the
                // measured height covers at most maxLine rows.
                if (currentLine < maxLine) {
                    currentLine++;
                    height += lineHeight + lineSpacing;
                    currentWidth = paddingLeft + paddingRight;
                    lineHeight = 0;
                }
            }
            lineHeight = Math.max(lineHeight, childHeight + heightSpec);
            currentWidth += childWidth + widthSpec;
        }
        // For example, paddings of 10, rows 40 and 30 tall and lineSpacing 8 give 10 + (40+8) + 30
        // + 10 = 98.
        int resultHeight = height + lineHeight + paddingBottom;
        height = heightMode == MeasureSpec.EXACTLY ? paddingHeight : resultHeight;
        setMeasuredDimension(width, height);
    }


}
