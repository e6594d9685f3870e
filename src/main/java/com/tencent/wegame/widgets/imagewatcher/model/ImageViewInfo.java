/*
 * A plain holder the caller fills for each thumbnail before calling showWithViewInfo; position and
 * size can only be set here, while the drawable can also be read back.
 */
package com.tencent.wegame.widgets.imagewatcher.model;

import android.graphics.drawable.Drawable;

/**
 * The thumbnail a page was opened from: its on-screen position and size, and what it shows. The
 * drawable stands in for the page's image until the full image has loaded.
 */
public class ImageViewInfo {
    /**
     * Position and size of the thumbnail, each 0 until set.
     */
    private int width;
    private int height;
    private int x;
    private int y;
    /**
     * Null until setDrawable is called.
     */
    private Drawable drawable;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
