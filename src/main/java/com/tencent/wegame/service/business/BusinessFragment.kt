/*
 * hostPage stays null until the host calls setHotKeyView, so subclasses must check it before use.
 */
package com.tencent.wegame.service.business

import android.support.v4.app.Fragment

/**
 * A fragment shown inside a host page; the host hands itself over with setHotKeyView when the
 * fragment is attached.
 */
open class BusinessFragment : Fragment() {

    /**
     * The host page, once attached.
     */
    protected var hostPage: HotKeyView? = null

    fun setHotKeyView(hotKeyView: HotKeyView?) {
        // Passing null clears the host again.
        hostPage = hotKeyView
    }
}
