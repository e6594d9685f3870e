/*
 * Switches between VISIBLE and GONE, so a hidden view also gives up its space in the layout.
 */
package com.tencent.wegame.core.extension

import android.view.View

/**
 * Shows the view when visible is true, otherwise removes it from the layout (GONE).
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
