/*
 * Winrate bar variant that resizes itself to its progress and draws a label on top.
 * setProgressWithWidth stores the percent through the base class, then sets its own layout width
 * to 120 dp scaled by the percent plus an offset. onDraw fills that width with the foreground
 * drawable before writing the text in white, sized to the view height.
 */
package com.tencent.wegame.minepage.standings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.wegame.moment.util.ScreenUtils;

public class BattleDetailWinrateProgressBar extends BattleWinrateProgressBar {

    public BattleDetailWinrateProgressBar(Context context) {
        super(context);
    }

    public BattleDetailWinrateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String text = "";

    private Paint getPain() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getHeight());
        paint.setColor(0xffffffff);
        return paint;
    }

    /**
     * Every plain setProgress call goes through the resizing path with a 25 dp offset.
     */
    @Override
    public void setProgress(int progress) {
        // 设置默认偏移25
        setProgressWithWidth(progress, 25);
    }

    public void setProgressWithWidth(int progress, int widthOffsetDp) {
        super.setProgress(progress);
        // 获取浮动宽度
        int progressTileWidth = (int) (ScreenUtils.dpToPx(getContext(), 120) * ((double) this.progress / 100));

        // 换算该控件宽度
        viewWidth = progressTileWidth + ScreenUtils.dpToPx(getContext(), widthOffsetDp);

        // Needs a RelativeLayout parent with layout params already set, since the cast and the
        // width write depend on them.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) getLayoutParams();
        llp.width = viewWidth;
        setLayoutParams(llp);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The foreground covers the whole view without tiles, because the width itself already
        // reflects progress.
        if (foregroundDrawable != null) {
            foregroundDrawable.setBounds(0, 0, viewWidth, viewHeight);
            foregroundDrawable.draw(canvas);
        }

        Paint p = getPain();
        Paint.FontMetrics fm = p.getFontMetrics();
        // Offset from the vertical center to the baseline that centers the font box, so y is the
        // midline plus this value.
        float baseline = (fm.bottom - fm.top) / 2 - fm.bottom;
        canvas.drawText(text, ScreenUtils.dpToPx(getContext(), 2), (getHeight() / 2) + baseline, p);
    }
}
