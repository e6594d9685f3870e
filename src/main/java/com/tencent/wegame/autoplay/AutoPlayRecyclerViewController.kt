/*
 * Drives the single-slot controller from RecyclerView callbacks. Attaching a row hands it the
 * controller, detaching the playing view stops it, and scroll-idle or setAutoPlayEnabled(true)
 * runs autoPlayFirstVisible. Auto-play needs both this list's own switch and the policy, which is
 * asked again on each attempt.
 */
package com.tencent.wegame.autoplay

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tencent.wegame.feeds.FeedsIds

/**
 * The auto-play controller of a RecyclerView. A row takes part by tagging its view with itself
 * (tag key FeedsIds.list_autoplay); the controller hands itself to the row when the row comes
 * on screen, stops the playing row when it leaves, and, when auto-play is on, starts the first
 * row fully in view once the list stops scrolling.
 */
class AutoPlayRecyclerViewController(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>,
    private val policy: AutoPlayPolicy
) : AutoPlayBaseController() {

    private var autoPlayEnabled = true

    init {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Views are recycled, so whichever row is tagged on the view gets the controller
                // each time the view is attached.
                playableOf(view)?.setAutoPlayController(this@AutoPlayRecyclerViewController)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                // Only the view now playing matters; other rows leaving the screen change nothing.
                if (playingView() === view) {
                    pauseOthers()
                }
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayFirstVisible()
                }
            }
        })
    }

    /**
     * Turns auto-play of this list on or off (a row the user started keeps playing); on starts the
     * first row fully in view.
     */
    fun setAutoPlayEnabled(enabled: Boolean) {
        autoPlayEnabled = enabled
        if (enabled) {
            autoPlayFirstVisible()
        }
    }

    private fun autoPlayFirstVisible() {
        if (!autoPlayEnabled || !policy.isAutoPlayEnabled() || adapter.itemCount == 0) {
            return
        }
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val playable = playableOf(child) ?: continue
            // Rows are tried in child order and the first fully visible one wins; partly visible
            // rows are skipped.
            if (isFullyVisible(child)) {
                startPlay(playable, child)
                return
            }
        }
    }

    private fun isFullyVisible(view: View): Boolean {
        val rect = Rect()
        // A 300 px row with 100 px scrolled off has a visible rect 200 px high, so it fails. A
        // zero-height view never counts.
        return view.getLocalVisibleRect(rect) && rect.height() == view.height && view.height > 0
    }

    private fun playableOf(view: View): AutoPlayable? {
        return view.getTag(FeedsIds.list_autoplay) as? AutoPlayable
    }
}
