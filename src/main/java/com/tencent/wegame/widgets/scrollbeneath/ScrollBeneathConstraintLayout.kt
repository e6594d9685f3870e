/*
 * ConstraintLayout that routes inflation and touch handling through a ScrollBeneathDelegate built
 * with this view as its host. Each touch method asks the delegate first and returns a non-null
 * answer as it is. A null answer, or functionDisabled being true, falls back to the normal
 * ConstraintLayout behaviour.
 */
package com.tencent.wegame.widgets.scrollbeneath

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * 支持穿透滚动的ConstraintLayout
 */
class ScrollBeneathConstraintLayout : ConstraintLayout {
    private val scrollBeneathDelegate: ScrollBeneathDelegate

    /**
     * 是否禁用穿透滚动功能
     */
    var functionDisabled = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scrollBeneathDelegate = ScrollBeneathDelegate(context, attrs, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // LayoutInflater calls this before handing back the view, so setting functionDisabled in
        // code afterwards cannot skip this step; only the touch methods will see the change.
        if (!functionDisabled) {
            scrollBeneathDelegate.onFinishInflate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!functionDisabled) {
            val consumed = scrollBeneathDelegate.onInterceptTouchEvent(ev)
            if (consumed != null) {
                return consumed
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!functionDisabled) {
            val consumed = scrollBeneathDelegate.onTouchEvent(event)
            if (consumed != null) {
                return consumed
            }
        }

        return super.onTouchEvent(event)
    }
}
