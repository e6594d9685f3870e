/*
 * Draws one piece of danmaku text in one of two ways. A plain String goes through canvas.drawText;
 * other text, or any text in quick-draw mode, goes through the StaticLayout stored on the danmaku
 * during measure. The vertical offset is normally supplied at build time; if it is still the
 * Integer.MIN_VALUE marker at first draw, it is derived once and kept. Both paths draw an outline
 * before the fill when the danmaku has a stroke width.
 */
package com.tencent.wegame.player.danmaku.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tencent.wegame.player.danmaku.general.GeneralDanmaku;
import com.tencent.wegame.player.paint.PaintUtils;

import danmaku.engine.core.lib.base.render.DanmakuRenderer;
import danmaku.engine.core.lib.base.util.DrawUtils;
import danmaku.engine.core.lib.base.util.DanmakuUtils;

public class TextElement extends DanmakuElement<GeneralDanmaku> {

    private CharSequence text;
    private float textSize;
    /**
     * 文本绘制相对y轴的偏移, 负数值让文本绘制出顶部
     */
    private float textTop = Integer.MIN_VALUE;

    /**
     * Gates the outline only in the plain-text path; the layout path checks the stroke width
     * alone.
     */
    private boolean strokeEnabled = false;

    private TextElement(Builder builder) {
        super(builder);
        setText(builder.text);
        setTextTop(builder.textTop);
        setTextSize(builder.textSize);
        setStrokeEnabled(builder.strokeEnabled);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public float getTextTop() {
        return textTop;
    }

    public void setTextTop(float textTop) {
        this.textTop = textTop;
    }


    public void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
    }


    /**
     * Called on every draw, but it changes textTop only while it still equals the marker, so the
     * first resolved value sticks.
     */
    private void updateTextTop(GeneralDanmaku danmaku) {
        if (!DanmakuUtils.isFloatEqual(textTop, Integer.MIN_VALUE)) {
            return;
        }

        // drawText takes a baseline, so plain text is shifted down by the negated DrawUtils
        // ascent. A StaticLayout already draws from its top, so it needs 0.
        if (isPlainText(danmaku)) {
            float scale = DrawUtils.getAscent(textSize);
            textTop = -scale;
        } else {
            textTop = 0;
        }
    }

    @Override
    public void draw(Canvas canvas, GeneralDanmaku danmaku, DanmakuRenderer renderer, float left, float top) {

        updateTextTop(danmaku);

        CharSequence text = getText();
        float x = left + getLeft();
        float y = top + getTop();
        // For plain text this moves y from the box top to the baseline; for example, top 4 and
        // textTop 18 give baseline 22.
        y += getTextTop();

        if (isPlainText(danmaku)) {
            // The cast holds because isPlainText has just checked that the text is a String.
            drawText(canvas, danmaku, x, y, (String) text);
        } else {
            drawLayout(canvas, danmaku, x, y);
        }
    }

    private void drawText(Canvas canvas, GeneralDanmaku danmaku, float x, float y, String text) {
        // The outline is drawn first so the fill lands on top of it, and its alpha is matched to
        // the danmaku's.
        if (strokeEnabled && danmaku.getStrokeWidth() > 0) {
            TextPaint strokePaint = (TextPaint) PaintUtils.obtainPaint(textSize, danmaku, PaintUtils.PaintType.Stroke);
            if (strokePaint.getAlpha() != danmaku.getAlpha()) {
                strokePaint.setAlpha(danmaku.getAlpha());
            }
            canvas.drawText(text, x, y, strokePaint);
        }

        TextPaint paint = (TextPaint) PaintUtils.obtainPaint(textSize, danmaku, PaintUtils.PaintType.Normal);

        canvas.drawText(text, x, y, paint);
    }

    private void drawLayout(Canvas canvas, GeneralDanmaku danmaku, float x, float y) {
        StaticLayout staticLayout = danmaku.getTextLayout();
        if (staticLayout != null) {

            // The layout draws at its own 0,0, so the canvas is translated here and restored
            // afterwards so later elements are unaffected.
            int saveCount = canvas.save();
            canvas.translate(x, y);

            // This paint belongs to the layout and is changed in place, so style, colour and alpha
            // are set on every pass. The fill pass resets the style to FILL after the stroke pass
            // left it as STROKE.
            TextPaint paint = staticLayout.getPaint();
            if (danmaku.getStrokeWidth() > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(danmaku.getStrokeColor());
                paint.setAlpha(danmaku.getAlpha());
                paint.setStrokeWidth(danmaku.getStrokeWidth());
                staticLayout.draw(canvas);
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(danmaku.getTextColor());
            paint.setAlpha(danmaku.getAlpha());
            staticLayout.draw(canvas);

            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Plain means a String outside quick-draw mode; anything else is drawn through the layout.
     */
    private boolean isPlainText(GeneralDanmaku danmaku) {
        return (getText() instanceof String) && !danmaku.isQuickDrawEnable();
    }

    public static final class Builder extends DanmakuElement.Builder<TextElement> {

        private CharSequence text = "";
        /**
         * 绘制文本的top坐标
         */
        private float textTop = Integer.MIN_VALUE;
        /**
         * 字体的大小
         */
        private float textSize = 0;
        private boolean strokeEnabled = false;

        public Builder setTextTop(float textTop) {
            this.textTop = textTop;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setStrokeEnabled(boolean strokeEnabled) {
            this.strokeEnabled = strokeEnabled;
            return this;
        }

        @Override
        public TextElement build() {
            return new TextElement(this);
        }
    }
}
