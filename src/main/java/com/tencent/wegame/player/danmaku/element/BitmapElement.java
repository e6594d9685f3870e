/*
 * Draws a bitmap badge sized and placed relative to an anchor element, not to its own builder
 * coordinates. On the first draw that yields a BitmapDrawable, it asks DrawUtils.getFitRect for a
 * rect within the anchor's width and height and caches it. Every draw then paints at the anchor's
 * position plus that rect's offset.
 */
package com.tencent.wegame.player.danmaku.element;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.wegame.player.danmaku.general.GeneralDanmaku;

import danmaku.engine.core.lib.base.render.DanmakuRenderer;
import danmaku.engine.core.lib.base.util.DrawUtils;

public class BitmapElement extends ImageElement {

    /**
     * The element whose left, top, width and height frame this badge. It must be set, because both
     * draw and computeBounds dereference it.
     */
    private DanmakuElement anchor;
    /**
     * Cached fit rect, offset relative to the anchor. It stays null while the fit is empty, so the
     * fit is retried on each draw.
     */
    private RectF bounds;

    private BitmapElement(Builder builder) {
        super(builder);
        setAnchor(builder.anchor);
    }

    private void setAnchor(DanmakuElement anchor) {
        this.anchor = anchor;
    }

    @Override
    public void draw(Canvas canvas, GeneralDanmaku danmaku, DanmakuRenderer renderer, float left, float top) {
        Drawable bitmap = renderer.getDrawable(danmaku, getImage());

        if (bitmap == null || !(bitmap instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) bitmap;

        if(bounds == null) {
            bounds = computeBounds(bitmapDrawable);
        }

        if(bounds == null) {
            return;
        }

        float iconH = bounds.height();
        float iconW = bounds.width();
        float l = anchor.getLeft() + bounds.left;
        float t = anchor.getTop() + bounds.top;

        DrawUtils.drawDrawable(canvas, bitmap, danmaku.getAlpha(), left + l, top + t, iconW, iconH);
    }

    private RectF computeBounds(BitmapDrawable bitmapDrawable) {

        RectF rectF = DrawUtils.getFitRect(bitmapDrawable.getBitmap(), anchor.getWidth(), anchor.getHeight());

        // A zero or negative width or height means nothing visible fits, so null is returned and
        // drawing is skipped.
        if (rectF.width() <= 0 || rectF.height() <= 0) {
            return null;
        }

        return rectF;
    }

    public static final class Builder extends ImageElement.Builder {

        private DanmakuElement anchor;

        public Builder setAnchor(DanmakuElement anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * Declared to return ImageElement, so callers cast the result to BitmapElement.
         */
        @Override
        public ImageElement build() {
            return new BitmapElement(this);
        }
    }
}
