/*
 * Pages through a user's relation list from the profile service and shows each user as a row built
 * in code. The host sets isFans, userId and sessionUserId through the setters before a load,
 * because load reads them each time it builds a request. The refresh participant loads from 0, and
 * the load-more participant loads from nextStart, the cursor the last good page returned. Both
 * call finish with whether the page succeeded and the current hasMore.
 */
package com.tencent.wegame.individual.controllers

import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import base.app.framework.refresh.sponsor.RefreshParticipant
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreParticipant
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.individual.protocol.RelationListParam
import com.tencent.wegame.individual.protocol.RelationListProtocol
import com.tencent.wegame.individual.protocol.RelationListResponse
import com.tencent.wegame.individual.protocol.RelationUserInfo
import com.tencent.wegame.moment.util.ScreenUtils
import framework.app.core.view.list.HistoryPresenterBase
import lib.base.common.list.adapter.HistoryViewHolder
import lib.common.base.viewcontroller.ViewController
import retrofit2.Call

/**
 * A user's fans or the users they follow, one row each (avatar and nick): a refresh of the page
 * loads the first page again, load more the next one.
 */
class FansController : ViewController(), HistoryPresenterBase.ListSection,
    RefreshParticipant.Owner, LoadMoreParticipant.Owner {

    private var isFans: Boolean = false
    private var userId: String? = null
    private var sessionUserId: String? = null
    /**
     * The start the server gave for the next page; it keeps its value until a page succeeds.
     */
    private var nextStart: Int = 0
    /**
     * A failed page leaves this unchanged, so load more keeps the answer from the last good page.
     */
    private var hasMore: Boolean = false
    /**
     * The one list behind the adapter: a refresh clears it and each later page appends to it.
     */
    private val users = ArrayList<RelationUserInfo>()

    private val adapter = object : ItemCallbacks<RelationUserInfo, HistoryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val ctx = parent.context
            val row = LinearLayout(ctx)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            val padding = ScreenUtils.dpToPx(12)
            row.setPadding(padding, padding, padding, padding)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val size = ScreenUtils.dpToPx(40)
            // Child 0 is the avatar and child 1 the nick, which takes the rest of the width;
            // onBindViewHolder reads both by these indexes.
            row.addView(ImageView(ctx), LinearLayout.LayoutParams(size, size))
            val nick = TextView(ctx)
            nick.setPadding(padding, 0, 0, 0)
            row.addView(nick, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            return HistoryViewHolder(row)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val info = getItem(position)
            val row = holder.itemView as LinearLayout
            ImageLoader.with(row.context).load(info.face_url).into(row.getChildAt(0) as ImageView)
            (row.getChildAt(1) as TextView).text = info.nick ?: ""
        }
    }

    private val refreshParticipant = object : RefreshParticipant() {
        override fun onStart() {
            // Always starts from 0, which makes load clear the kept users before adding the first
            // page.
            load(0) { ok -> finish(ok, hasMore) }
        }
    }

    private val loadMoreParticipant = object : LoadMoreParticipant() {
        override fun onStart() {
            load(nextStart) { ok -> finish(ok, hasMore) }
        }

        override fun hasMore(): Boolean = hasMore
    }

    override fun getSectionAdapter(): RecyclerView.Adapter<*> = adapter

    override fun getRefreshParticipant(): RefreshParticipant = refreshParticipant

    override fun getLoadMoreParticipant(): LoadMoreParticipant = loadMoreParticipant

    /**
     * True lists the user's fans, false the users they follow.
     */
    fun setFans(isFans: Boolean) {
        this.isFans = isFans
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * The signed-in user, who looks at the list.
     */
    fun setSessionUserId(sessionUserId: String?) {
        this.sessionUserId = sessionUserId
    }

    fun isEmpty(): Boolean = users.isEmpty()

    private fun load(start: Int, done: (Boolean) -> Unit) {
        // Null ids are sent as empty strings; type 1 asks for fans and type 2 for follows, 20 at a
        // time.
        val param = RelationListParam(
            user_id = userId ?: "", viewer_id = sessionUserId ?: "",
            type = if (isFans) TYPE_FANS else TYPE_FOLLOWS, start = start, num = PAGE_SIZE
        )
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE2)
            .create(RelationListProtocol::class.java)
            .query(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<RelationListResponse> {
            override fun onSuccess(call: Call<RelationListResponse>, data: RelationListResponse) {
                // A non-zero result counts as a failure: nothing is changed and done receives
                // false.
                val ok = data.result == 0
                if (ok) {
                    // Example: start 0 returns 20 users with next 20 and is_finish 0, so hasMore
                    // becomes true and load more asks for start 20; any non-zero is_finish ends
                    // paging.
                    if (start == 0) {
                        users.clear()
                    }
                    // A null list adds nothing, yet the cursor and hasMore are still taken from
                    // the page.
                    users.addAll(data.list ?: emptyList())
                    nextStart = data.next
                    hasMore = data.is_finish == 0
                    adapter.setItems(users)
                }
                done(ok)
            }

            override fun onFailure(call: Call<RelationListResponse>, code: Int, msg: String, t: Throwable) {
                // Leaves the list, the cursor and hasMore as they were.
                done(false)
            }
        })
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val TYPE_FANS = 1
        private const val TYPE_FOLLOWS = 2
    }
}
