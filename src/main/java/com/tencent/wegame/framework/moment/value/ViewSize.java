/*
 * A mutable pair of pixel dimensions; both fields are public and can change after construction.
 */
package com.tencent.wegame.framework.moment.value;

/**
 * A width and height in pixels, as computed for a feed image or grid.
 */
public class ViewSize {
    public int width;
    public int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
