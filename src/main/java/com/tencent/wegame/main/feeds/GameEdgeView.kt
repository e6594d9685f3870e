/*
 * Holds only the last pull offset, which callers feed through updateDragOffset and updateScroll,
 * and release reads it to decide whether to fire.
 */
package com.tencent.wegame.main.feeds

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The "more" edge at the end of the game strip: it follows a leftward pull past the last area and,
 * released after a pull of its own width or more, fires its event trigger. It shows while the
 * outer view is scrolled no further than the expanded game container.
 */
class GameEdgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    interface OnEventTrigger {
        fun onTrigger()
    }

    private var onEventTrigger: OnEventTrigger? = null
    private var dragOffset = 0f
    private val containerExpandHeight = resources.getDimensionPixelSize(R.dimen.recommend_container_expand)

    fun setOnEventTrigger(trigger: OnEventTrigger) {
        onEventTrigger = trigger
    }

    fun updateDragOffset(offset: Float) {
        dragOffset = offset
        // Moves the view left by the pull; for example, an offset of 40 shifts it 40 pixels left.
        translationX = -offset
    }

    fun updateScroll(scrollY: Int) {
        visibility = if (scrollY <= containerExpandHeight) VISIBLE else INVISIBLE
    }

    /**
     * The pull ended: a pull as wide as the edge fires the trigger.
     */
    fun release() {
        // The first test stops a zero offset firing on a view that is not yet laid out and has
        // width 0. For example, width 120 fires at an offset of 120 or more.
        if (dragOffset > 0 && dragOffset >= width) {
            onEventTrigger?.onTrigger()
        }
    }
}
