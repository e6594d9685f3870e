package com.tencent.wegame.comment

import android.view.View

/**
 * Where to show a popup for an anchor view.
 */
object PopupLocator {

    /**
     * The window position (x, y) that puts the popup right below the anchor, its right edge at
     * the anchor's right edge (moved left to stay on screen).
     */
    @JvmStatic
    fun locate(anchor: View, popupView: View?): IntArray {
        val anchorLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        var popupWidth = 0
        if (popupView != null) {
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popupWidth = popupView.measuredWidth
        }
        val x = Math.max(0, anchorLocation[0] + anchor.width - popupWidth)
        val y = anchorLocation[1] + anchor.height
        return intArrayOf(x, y)
    }
}
