/*
 * Supplies the single download-button look: fixed background, fill and text colours and a 14dp
 * corner radius, with a new ProgressStyle built on each create() call.
 */
package com.tencent.wegame.framework.common.view.progressbutton

import android.graphics.Color

/**
 * Makes the style of the game download buttons.
 */
class ProgressStyleFactory private constructor() {

    fun create(): ProgressStyle {
        return ProgressStyle(Color.parseColor("#FFE6E6E6"), Color.parseColor("#FF2D8CF0"),
                Color.parseColor("#FF222222"), 14f)
    }

    companion object {
        @JvmStatic
        val instance = ProgressStyleFactory()
    }
}
