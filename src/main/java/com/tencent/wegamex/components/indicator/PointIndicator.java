/*
 * Draws a horizontal row of dot bitmaps, one per page, where the dot at the focus index uses a
 * different bitmap from the rest. loadAttributes picks the bitmaps and the gap, taking them from
 * attributes or, when the view is built in code, from default drawables. setPoints stores the
 * count and the focus, then triggers a new measure and draw. onMeasure sizes the view to fit the
 * row exactly, and onDraw paints the dots left to right, centred vertically. Both size and spacing
 * use only the focus bitmap's dimensions.
 */
package com.tencent.wegamex.components.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.res.generated.values.DrawableRes2;
import app.res.generated.values.StyleableRes;

/**
 * common indicator
 *
 */
public class PointIndicator extends View {

    private Bitmap focusBitmap;
    private Bitmap unfocusBitmap;
    private static float indicatorMargin = 3f; // 指示点间的距离

    private int count;
    private int focusIndex;

    public PointIndicator(Context context) {
        super(context);
        loadAttributes(null);

    }

    /**
     * Overrides the default drawable ids only when attributes are given. It decodes both bitmaps
     * once here, and measure and draw then reuse them. The margin attribute is read as a
     * dimension, so it is in pixels.
     */
    private void loadAttributes(AttributeSet attrs) {
        int focusId = DrawableRes2.news_slideshow_focus;
        int unfocusId = DrawableRes2.news_slideshow;
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableRes.PointIndicator, 0, 0);
            focusId = array.getResourceId(StyleableRes.PointIndicator_focusDrawable, DrawableRes2.news_slideshow_focus);
            unfocusId = array.getResourceId(StyleableRes.PointIndicator_unfocusDrawable, DrawableRes2.news_slideshow);
            indicatorMargin = array.getDimension(StyleableRes.PointIndicator_indicator_margin, indicatorMargin);
            array.recycle();
        }
        Resources resources = getResources();
        focusBitmap = BitmapFactory.decodeResource(resources, focusId);
        unfocusBitmap = BitmapFactory.decodeResource(resources, unfocusId);

    }

    /**
     * Render the view
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) { // 总页数<=1时一个圆点都不显示
            return;
        }

        // 圆点的高和垂直居中相关
        int h = focusBitmap.getHeight();
        int w = focusBitmap.getWidth();
        // Top offset that centres the dot in the view's height, e.g. a view of 20 and a dot of 10
        // gives 5.
        int halfH = (this.getHeight() - h) / 2;
        int left = 0; // 圆点的左边距

        // Each step advances by the bitmap width plus the margin, truncated, e.g. 10px dots with a
        // 3px margin start at 0, 13 and 26. A focusIndex outside 0..count-1 leaves every dot
        // unfocused.
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = (i == focusIndex) ? focusBitmap : unfocusBitmap;
            canvas.drawBitmap(bitmap, left, halfH, null);
            left += (int) (w + indicatorMargin); // 加上右边距
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count bitmaps plus count-1 gaps, e.g. 4 points of 10px with a 3px margin gives
        // 49. The measure specs from the parent are ignored, and count 0 gives a width of 0.
        int width = Math.max(0, Math.round((count * focusBitmap.getWidth()) + (count - 1) * indicatorMargin));
        int height = focusBitmap.getHeight();
        setMeasuredDimension(width, height);
    }

    /**
     * Shows count points with the one at focusIndex focused, e.g. a pager's pages and its current
     * page.
     */
    public void setPoints(int count, int focusIndex) {
        this.count = count;
        this.focusIndex = focusIndex;
        // requestLayout is needed because the measured width depends on count, and invalidate
        // redraws the focus change even when the size stays the same.
        requestLayout();
        invalidate();
    }

    public PointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);

    }

    public PointIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);

    }

}
