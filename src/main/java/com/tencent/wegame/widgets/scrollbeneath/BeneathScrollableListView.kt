/*
 * ListView that keeps the result of its most recent dispatchTouchEvent and exposes it as a
 * ScrollBeneathListener. Every new event overwrites the flag, and resetTouchHandled clears it to
 * false in between.
 */
package com.tencent.wegame.widgets.scrollbeneath

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ListView

class BeneathScrollableListView : ListView, ScrollBeneathDelegate.ScrollBeneathListener {
    private var touchHandled: Boolean = false

    override fun isTouchHandled(): Boolean {
        return touchHandled
    }

    override fun resetTouchHandled() {
        touchHandled = false
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchHandled = super.dispatchTouchEvent(ev)
        return touchHandled
    }
}
