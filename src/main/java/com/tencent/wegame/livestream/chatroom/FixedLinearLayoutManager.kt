/*
 * Lays the chat list out like a plain vertical or horizontal LinearLayoutManager, except that one
 * failing layout pass becomes a warning log instead of an exception.
 */
package com.tencent.wegame.livestream.chatroom

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.request.log.Logger

/**
 * A LinearLayoutManager for a list whose items change often (the chat): a layout pass that finds
 * the adapter changed under it (RecyclerView's inconsistency IndexOutOfBoundsException) is logged
 * and dropped instead of crashing; the next pass lays the list out again.
 */
class FixedLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates. The message keeps the exception's text so the skipped pass can be
            // traced.
            Logger.warn("FixedLinearLayoutManager", "layout skipped: $e")
        }
    }
}
