/*
 * Paints a rounded rectangle with a Paint supplied by the caller, at the element offset plus the
 * danmaku origin. The factory uses it for borders, underlines and highlight bars. Corner radii
 * default to 0, which gives square corners.
 */
package com.tencent.wegame.player.danmaku.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.wegame.player.danmaku.general.GeneralDanmaku;

import danmaku.engine.core.lib.base.render.DanmakuRenderer;

public class RoundRectElement extends DanmakuElement<GeneralDanmaku> {

    /**
     * One scratch rect shared by every instance and overwritten on each draw, so no RectF is
     * allocated per frame. Its contents only mean anything during a single draw call.
     */
    private static final RectF TMP_RECT = new RectF();

    /**
     * Supplies colour and style; it is set from the builder and has no default.
     */
    private Paint paint;
    private float radiusX = 0;
    private float radiusY = 0;

    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;
    }

    private RoundRectElement(Builder builder) {
        super(builder);
        setPaint(builder.paint);
        setRadiusX(builder.radiusX);
        setRadiusY(builder.radiusY);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;
    }

    @Override
    public void draw(Canvas canvas, GeneralDanmaku danmaku, DanmakuRenderer renderer, float left, float top) {
        float l = left + getLeft();
        float t = top + getTop();

        // The rectangle runs from the translated origin to the origin plus width and height. For
        // example, origin 5,3 with size 40x2 gives 5,3,45,5.
        TMP_RECT.set(l, t, l + getWidth(), t + getHeight());

        canvas.drawRoundRect(TMP_RECT, radiusX, radiusY, paint);

    }

    public static final class Builder extends DanmakuElement.Builder<RoundRectElement> {

        private Paint paint;

        private float radiusX = 0;
        private float radiusY = 0;

        public Builder setRadiusX(float radiusX) {
            this.radiusX = radiusX;
            return this;
        }

        public Builder setRadiusY(float radiusY) {
            this.radiusY = radiusY;
            return this;
        }

        public Builder setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        @Override
        public RoundRectElement build() {
            return new RoundRectElement(this);
        }
    }
}
