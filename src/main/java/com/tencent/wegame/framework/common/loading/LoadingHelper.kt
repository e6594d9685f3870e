/*
 * Switches one supplied view between visible and gone; the helper keeps no other state.
 */
package com.tencent.wegame.framework.common.loading

import android.view.View

/**
 * Shows and hides a screen part's loading view (the view given, which covers the part while its
 * data loads).
 */
class LoadingHelper(private val loadingView: View) {

    fun show() {
        loadingView.visibility = View.VISIBLE
    }

    fun hide() {
        // GONE rather than INVISIBLE, so the hidden view also stops taking layout space.
        loadingView.visibility = View.GONE
    }
}
