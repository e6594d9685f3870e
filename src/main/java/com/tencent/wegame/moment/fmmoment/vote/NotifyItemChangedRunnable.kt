/*
 * Runnable that replays a deferred item-changed notification, with its payload, on the listener's
 * adapter once posted.
 */
package com.tencent.wegame.moment.fmmoment.vote

internal class NotifyItemChangedRunnable(private val position: Int, private val listener: VoteItemChangeListener, private val payload: Any?) : Runnable {
    override fun run() {
        listener.adapter.notifyItemChanged(position, payload)
    }
}
