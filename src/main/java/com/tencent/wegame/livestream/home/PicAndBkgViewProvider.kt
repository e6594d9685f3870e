/*
 * Holds the parent's picture and background views and reapplies them from a page through reset(),
 * with fallbacks for a page without its own.
 */
package com.tencent.wegame.livestream.home

import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.view.View
import android.widget.ImageView

/**
 * The header picture and background of a live-and-match page, drawn from the page (source) that
 * owns them: reset() asks the source again, e.g. after it switched games.
 */
class PicAndBkgViewProvider(private val picView: ImageView,
                            private val bkgView: View,
                            private val source: PicAndBkgViewSource,
                            private val position: Int,
                            @DrawableRes private val fallbackPic: Int,
                            @ColorInt private val fallbackColor: Int) {

    fun reset() {
        // The position is the one fixed at construction, so a provider always asks about the same
        // tab.
        if (source.isPicAvailable(position)) {
            source.setPicView(picView, fallbackPic)
        } else {
            // Without a page picture, the fallback drawable replaces whatever the view showed.
            picView.setImageResource(fallbackPic)
        }
        // The colour is set on every reset, whether or not a picture was available.
        bkgView.setBackgroundColor(source.getColor(fallbackColor))
    }
}
