/*
 * Binds the follow tip's follow button to the room's follow toggle; the cell reads only live_id
 * from the ChatInfoDetail it is built with.
 */
package com.tencent.wegame.livestream.chatroom

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.wegame.framework.common.cell.BaseRoomCell
import com.tencent.wegame.framework.common.cell.CellViewHolder
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.protocol.ChatInfoDetail

/**
 * The full-screen tip that asks to follow the anchor: its follow button follows, its close button
 * (iv_close) is wired by the room.
 */
class FollowTipsCell(context: Context, private val chatInfo: ChatInfoDetail) :
        BaseRoomCell(context, R.layout.live_follow_tips_dialog_full_sreen) {

    override fun bindHolder(holder: CellViewHolder, created: Boolean) {
        // The safe call means a layout without tv_follow gets no listener, and the cell binds
        // without error. The listener is set again on every bind, replacing the previous one.
        holder.findViewById<TextView>(R.id.tv_follow)?.setOnClickListener { view: View ->
            val liveId = chatInfo.live_id ?: return@setOnClickListener
            // A room whose live_id is null ignores the tap. The tapped view is passed on together
            // with the constant true.
            ChatRoomVideoHelper.toggleFollow(context, liveId, view, true)
        }
    }
}
