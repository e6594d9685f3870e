package com.tencent.wegame.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.wegame.core.ColorResources;
import com.tencent.wegame.core.DrawableResources;
import com.tencent.wegame.core.StyleableResources;

/**
 * description : 小圆点指示器<br>
 */


public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * These dp values are computed in field initializers, which run before the constructor body
     * and use the context already passed to super.
     */
    private int gap = dpToPx(getContext(), 6f);

    private int pageCount;
    private int contentWidth;
    private int width;

    private int selectedIndex;

    private Bitmap selectedBitmap;
    private Bitmap unselectedBitmap;

    private int halfHeight = dpToPx(getContext(), 7.5f);
    private int dotPadding = dpToPx(getContext(), 2.5f);

    private PageListener pageListener;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.CircleIndicator);
        int selectedId = typedArray.getResourceId(StyleableResources.CircleIndicator_selectDrawable, DrawableResources.circle_select);
        int unSelectId = typedArray.getResourceId(StyleableResources.CircleIndicator_unSelectDrawable, DrawableResources.circle_unselect);

        typedArray.recycle();

        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedId);
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), unSelectId);
    }

    /**
     * UNSPECIFIED keeps the requested size; AT_MOST caps it at the spec size; EXACTLY takes the
     * spec size.
     */
    private int measureSize(int measureSpec, int size) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                size = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            default:
                break;
        }
        return size;
    }

    public int getSelectedPos() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();

        // Dots are centred horizontally; each one advances by gap plus two dot paddings, for
        // example 6 + 5 = 11 dp.
        int startX = (width - contentWidth) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        for (int i = 0; i < pageCount; i++) {
            // The modulo lets selectedIndex come from a pager whose positions run past pageCount,
            // such as an endless adapter; pageCount must be non-zero here.
            if (selectedIndex % pageCount == i) {
                paint.setColor(getResources().getColor(ColorResources.C3));
                canvas.drawBitmap(selectedBitmap, startX, 0, paint);
                startX += gap + dotPadding * 2;
            } else {
                paint.setColor(getResources().getColor(ColorResources.C3));
                canvas.drawBitmap(unselectedBitmap, startX, 0, paint);
                startX += gap + dotPadding * 2;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = measureSize(widthMeasureSpec, contentWidth);
        // A width of 0, before setViewPager has given a content width, keeps the size chosen by
        // super.onMeasure.
        if (width != 0) {
            setMeasuredDimension(width, halfHeight * 2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
            postInvalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            postInvalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.selectedIndex = position;
        if (pageListener != null) {
            // Listeners receive the position wrapped into 0 to pageCount-1; this throws if
            // setViewPager has not set pageCount.
            pageListener.onPageSelected(position % pageCount);
        }
        postInvalidate();
    }

    public void setOnPageChangeListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setSelectBitmapResID(int mId) {
        selectedBitmap = BitmapFactory.decodeResource(getResources(), mId);
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedIndex = selectedPos;
        invalidate();
    }

    public void setUnSelectBitmapResId(int Id) {
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), Id);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Calling setOnPageChangeListener replaces any listener already set on the pager.
     */
    public void setViewPager(ViewPager viewPager, int viewPagerCount) {
        viewPager.setOnPageChangeListener(this);
        pageCount = viewPagerCount;
        // For example 5 pages give 4 gaps of 6 dp and 5 dots of 5 dp, which is 49 dp in total.
        contentWidth = gap * (pageCount - 1) + dotPadding * 2 * pageCount;
        // The new content width needs a new measure, e.g. for a wrap_content indicator.
        requestLayout();
        invalidate();
    }

    public interface PageListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }
}
