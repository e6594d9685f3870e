/*
 * A single-method listener, usable as a lambda, for a web page's vertical scroll offset.
 */
package com.tencent.wegame.core.h5;

/**
 * Told the vertical scroll position of a web page as it scrolls.
 */
public interface ScrollCallback {
    void onScroll(int scrollY);
}
