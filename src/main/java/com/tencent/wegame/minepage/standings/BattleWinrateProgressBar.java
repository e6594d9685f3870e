/*
 * Draws a horizontal percentage bar: a row of 2 dp tiles with 2 dp gaps from a background
 * drawable, overlaid by a foreground drawable stretched to the progress share of the width.
 * onMeasure caches viewWidth and viewHeight, and onDraw uses them. Drawables are set by resource
 * id, and each setter invalidates.
 */
package com.tencent.wegame.minepage.standings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.wegame.moment.util.ScreenUtils;

public class BattleWinrateProgressBar extends View {
    protected Drawable backgroundDrawable;
    protected Drawable foregroundDrawable;
    /**
     * Percentage read by onDraw as 0 to 100; values outside that range are not clamped.
     */
    protected int progress;

    protected int tileWidth;
    protected int tileSpacing;

    protected int viewWidth;
    protected int viewHeight;

    public BattleWinrateProgressBar(Context context) {
        super(context);

        initTileSizes();
    }

    private void initTileSizes() {
        tileSpacing = ScreenUtils.dpToPx(getContext(), 2);
        tileWidth = ScreenUtils.dpToPx(getContext(), 2);
    }

    public BattleWinrateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTileSizes();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (backgroundDrawable != null) {
            int offset = 0;
            // A do-while loop, so at least one tile is drawn even when viewWidth is 0. Each tile
            // start moves by tileWidth + tileSpacing, and the last tile may extend past viewWidth.
            do {
                backgroundDrawable.setBounds(offset, 0, offset + tileWidth, viewHeight);
                backgroundDrawable.draw(canvas);
                offset += tileWidth + tileSpacing;
            } while (offset < viewWidth);
        }

        if (foregroundDrawable != null) {
            // The double division keeps the fraction before truncation, e.g. viewWidth 300 and
            // progress 40 give a 120 px foreground.
            int progressTileWidth = (int) (viewWidth * ((double) progress / 100));
            foregroundDrawable.setBounds(0, 0, progressTileWidth, viewHeight);
            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新测量控件宽度和高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached because onDraw and the subclass size drawables from these fields rather than from
        // getWidth.
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    }

    /**
     * Takes a resource id, so it overloads View's method that takes a Drawable rather than
     * overriding it.
     */
    public void setBackgroundDrawable(int id) {
        backgroundDrawable = getResources().getDrawable(id);
        invalidate();
    }

    public void setForegroudDrawable(int id) {
        foregroundDrawable = getResources().getDrawable(id);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
