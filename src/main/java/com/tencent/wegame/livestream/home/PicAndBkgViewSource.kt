package com.tencent.wegame.livestream.home

import android.widget.ImageView

/**
 * A page that decides the header picture and background colour its live-and-match page shows
 * above it.
 */
interface PicAndBkgViewSource {
    /**
     * Loads this page's header picture into view; fallback: the drawable to show without one.
     */
    fun setPicView(view: ImageView, fallback: Int)

    /**
     * The page's background colour; fallback: the colour to use without one.
     */
    fun getColor(fallback: Int): Int

    /**
     * Whether the page at position has a header picture of its own.
     */
    fun isPicAvailable(position: Int): Boolean
}
