/*
 * Draws one image from an ImageSource inside the element's rectangle. The renderer resolves the
 * source into a Drawable for this danmaku, and DrawUtils paints it at the element offset plus the
 * danmaku origin, using the danmaku's alpha. BitmapElement extends it.
 */
package com.tencent.wegame.player.danmaku.element;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.tencent.wegame.player.danmaku.general.GeneralDanmaku;

import danmaku.engine.core.lib.base.image.ImageSource;
import danmaku.engine.core.lib.base.render.DanmakuRenderer;
import danmaku.engine.core.lib.base.util.DrawUtils;

public class ImageElement extends DanmakuElement<GeneralDanmaku> {
    protected ImageSource image;

    protected ImageElement(Builder builder) {
        super(builder);
        setImage(builder.image);
    }

    public ImageSource getImage() {
        return image;
    }

    public void setImage(ImageSource image) {
        this.image = image;
    }

    @Override
    public void draw(Canvas canvas, GeneralDanmaku danmaku, DanmakuRenderer renderer, float left, float top) {
        // The Drawable is looked up from the renderer on every draw, so the element keeps only the
        // source.
        Drawable image = renderer.getDrawable(danmaku, this.image);
        DrawUtils.drawDrawable(canvas, image, danmaku.getAlpha(), getLeft() + left,
                getTop() + top, getWidth(), getHeight());
    }

    public static class Builder extends DanmakuElement.Builder<ImageElement> {
        private ImageSource image;

        public Builder setImage(ImageSource image) {
            this.image = image;
            return this;
        }

        @Override
        public ImageElement build() {
            return new ImageElement(this);
        }
    }
}
