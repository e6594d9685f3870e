/*
 * Extends the bounce decorator only to report the end of each touch.
 */
package com.tencent.wegame.main.feeds

import android.view.MotionEvent
import android.view.View
import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter

/**
 * The game strip's bounce over-scroll; letting go of a pull tells the edge view.
 */
class GameOverScrollDecorator(viewAdapter: IOverScrollDecoratorAdapter, private val edgeView: GameEdgeView) : HorizontalOverScrollBounceEffectDecorator(viewAdapter) {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Cancel ends a pull as well as up. The event still reaches the bounce handling, whose
        // result is returned.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            edgeView.release()
        }
        return super.onTouch(v, event)
    }
}
