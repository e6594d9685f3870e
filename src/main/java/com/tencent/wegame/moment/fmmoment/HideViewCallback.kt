/*
 * Hides the given ImageView by setting it GONE whenever the bridge calls back, and ignores every
 * argument.
 */
package com.tencent.wegame.moment.fmmoment

import android.view.View
import android.widget.ImageView
import lib.ui.list.adapter.bridge.BridgeCallback

internal class HideViewCallback(private val view: ImageView) : BridgeCallback {

    override fun onBridge(tag: Any?, viewDataBeanName: String?, targetDataBean: Any?) {
        this.view.visibility = View.GONE
    }
}
