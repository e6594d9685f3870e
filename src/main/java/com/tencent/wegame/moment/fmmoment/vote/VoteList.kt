/*
 * Sets up and fills the vote list inside a feed card. createVoteListView gives the parent's
 * RecyclerView a vertical layout and an ItemAdapter that forwards item-changed events. bindVotes
 * later pushes one feed's context values and vote cards into that adapter. It does nothing unless
 * that setup ran first.
 */
package com.tencent.wegame.moment.fmmoment.vote

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.MomentViewIds

import lib.recycler.list.item.adapter.ItemAdapter

fun createVoteListView(context: Context, parent: View, scene: Int? = null): RecyclerView {
    // The !! throws if the parent layout lacks the vote list view.
    val recyclerView = parent.findViewById<RecyclerView>(MomentViewIds.vote_list_view)!!
    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    val adapter = ItemAdapter(context)
    adapter.setParams(mapOf("ctx_moment_scene" to scene))
    adapter.eventBus().on("_evt_notify_item_changed",
            VoteItemChangeListener(adapter, recyclerView, context, scene))
    recyclerView.adapter = adapter
    return recyclerView
}

fun bindVotes(view: RecyclerView?, bean: FeedBean?, scene: String = "lego_scene_feeds") {
    // A missing bean, vote set or votes list all become an empty list, which clears any previously
    // bound votes.
    val votes = bean?.vote_set_info?.votes ?: emptyList()
    (view?.adapter as? ItemAdapter)?.let {
        it.setParams(mapOf("ctx_feed_id" to bean?.iid))
        it.setParams(mapOf("ctx_game_id" to bean?.game_id))
        // Server time is passed in whole seconds, narrowed to Int; a null bean passes null.
        it.setParams(mapOf("ctx_server_now_time_stamp_in_sec" to bean?.now_time?.toInt()))
        it.updateItems(votes, scene)
    }
}
