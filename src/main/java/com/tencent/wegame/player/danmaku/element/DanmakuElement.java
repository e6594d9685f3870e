/*
 * Base for every piece of a danmaku. Each piece holds a rectangle relative to the danmaku's own
 * origin, fixed at construction from a Builder, and subclasses paint it in draw at the origin
 * passed in. Builder setters return the raw base Builder, so a chain must call subclass-specific
 * setters first and base setters last.
 */
package com.tencent.wegame.player.danmaku.element;

import android.graphics.Canvas;

import danmaku.engine.core.lib.base.model.BaseDanmaku;
import danmaku.engine.core.lib.base.render.DanmakuRenderer;

public abstract class DanmakuElement<D extends BaseDanmaku> {
    /**
     * 元素x轴位置
     */
    protected float left;
    /**
     * 元素y轴位置
     */
    protected float top;
    /**
     * 元素宽度
     */
    protected float width;
    /**
     * 元素高度
     */
    protected float height;

    protected DanmakuElement(Builder builder) {
        setLeft(builder.left);
        setTop(builder.top);
        setWidth(builder.width);
        setHeight(builder.height);
    }

    public float getHeight() {
        return height;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    private void setHeight(float height) {
        this.height = height;
    }

    private void setLeft(float left) {
        this.left = left;
    }

    private void setTop(float top) {
        this.top = top;
    }

    private void setWidth(float width) {
        this.width = width;
    }

    /**
     * left and top are the danmaku's origin, and implementations add them to the element's own
     * offsets.
     */
    public abstract void draw(Canvas canvas, D danmaku, DanmakuRenderer renderer, float left, float top);

    public static abstract class Builder<T> {

        /**
         * All four default to 0, so an element built without them sits at the danmaku origin with
         * zero size.
         */
        private float left = 0;
        protected float top = 0;
        protected float width = 0;
        private float height = 0;

        public Builder setTop(float top) {
            this.top = top;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setLeft(float left) {
            this.left = left;
            return this;
        }

        public abstract T build();
    }


}
