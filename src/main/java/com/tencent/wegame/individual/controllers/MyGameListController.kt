/*
 * Pages through the games a user has played from the profile service and shows each as a row built
 * in code. setGuestId must be called before a load, since load reads the id each time it builds a
 * request. A refresh loads from 0 and replaces the kept games; load more continues at nextStart,
 * the cursor the last good page returned. Both call finish with the page's success and the current
 * hasMore. Each good page also updates the summary and the activity link, which the host reads
 * through getGameSummary and getActivityUrl once a load finishes.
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
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreParticipant
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.individual.protocol.UserGameInfo
import com.tencent.wegame.individual.protocol.UserGameListParam
import com.tencent.wegame.individual.protocol.UserGameListProtocol
import com.tencent.wegame.individual.protocol.UserGameListResponse
import com.tencent.wegame.moment.util.ScreenUtils
import framework.app.core.view.list.HistoryPresenterBase
import lib.base.common.list.adapter.HistoryViewHolder
import lib.common.base.viewcontroller.ViewController
import retrofit2.Call

/**
 * The games a user has played, one row each (icon, name, play time), with the play-time summary
 * and the games' activity link the backend sends: a refresh of the page loads the first page
 * again, load more the next one.
 */
class MyGameListController : ViewController(), HistoryPresenterBase.ListSection,
    RefreshParticipant.Owner, LoadMoreParticipant.Owner {

    private var guestId: String? = null
    private var nextStart: Int = 0
    private var hasMore: Boolean = false
    /**
     * Starts as an empty GameSummary so getGameSummary never returns null; a page without a
     * summary keeps the last one.
     */
    private var summary = GameSummary()
    /**
     * Replaced by every successful page, so a page that sends no link clears it.
     */
    private var activityUrl: String? = null
    /**
     * The one list behind the adapter; a refresh clears it and later pages append to it.
     */
    private val games = ArrayList<UserGameInfo>()

    private val adapter = object : ItemCallbacks<UserGameInfo, HistoryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val ctx = parent.context
            val row = LinearLayout(ctx)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            val padding = ScreenUtils.dpToPx(12)
            row.setPadding(padding, padding, padding, padding)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val size = ScreenUtils.dpToPx(48)
            row.addView(ImageView(ctx), LinearLayout.LayoutParams(size, size))
            val name = TextView(ctx)
            name.setPadding(padding, 0, 0, 0)
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // Children by index: 0 is the icon, 1 the name taking the spare width, and 2 the play
            // time at its own width; onBindViewHolder reads them in that order.
            row.addView(TextView(ctx), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return HistoryViewHolder(row)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val info = getItem(position)
            val row = holder.itemView as LinearLayout
            val ctx = row.context
            ImageLoader.with(ctx).load(info.game_icon).into(row.getChildAt(0) as ImageView)
            (row.getChildAt(1) as TextView).text = info.game_name ?: ""
            // Whole hours once at least one hour, else minutes (seconds from the backend).
            (row.getChildAt(2) as TextView).text = if (info.play_time >= 3600) {
                // Integer division drops the remainder: 7300 s shows 2 hours, 3599 s shows 59
                // minutes, and anything under 60 s shows 0 minutes.
                ctx.getString(R.string.hour, info.play_time / 3600)
            } else {
                ctx.getString(R.string.minute, info.play_time / 60)
            }
        }
    }

    private val refreshParticipant = object : RefreshParticipant() {
        override fun onStart() {
            // Always loads from 0, so load clears the kept games before adding the first page.
            load(0) { ok -> finish(ok, hasMore) }
        }
    }

    private val loadMoreParticipant = object : LoadMoreParticipant() {
        override fun onStart() {
            // Continues at the cursor from the last good page; a failure leaves the cursor as it
            // was, so a retry asks for the same page.
            load(nextStart) { ok -> finish(ok, hasMore) }
        }

        override fun hasMore(): Boolean = hasMore
    }

    override fun getSectionAdapter(): RecyclerView.Adapter<*> = adapter

    override fun getRefreshParticipant(): RefreshParticipant = refreshParticipant

    override fun getLoadMoreParticipant(): LoadMoreParticipant = loadMoreParticipant

    /**
     * The user whose games are listed.
     */
    fun setGuestId(guestId: String?) {
        this.guestId = guestId
    }

    fun isEmpty(): Boolean = games.isEmpty()

    fun getGameSummary(): GameSummary = summary

    /**
     * The link of the games' activity page, once a load has brought one.
     */
    fun getActivityUrl(): String? = activityUrl

    private fun load(start: Int, done: (Boolean) -> Unit) {
        // A null guestId is sent as an empty string; each page holds 20 games.
        val param = UserGameListParam(guest_id = guestId ?: "", start = start, num = PAGE_SIZE)
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE2)
            .create(UserGameListProtocol::class.java)
            .query(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<UserGameListResponse> {
            override fun onSuccess(call: Call<UserGameListResponse>, data: UserGameListResponse) {
                // A non-zero result changes nothing and reports false, just as onFailure does.
                val ok = data.result == 0
                if (ok) {
                    if (start == 0) {
                        games.clear()
                    }
                    games.addAll(data.games ?: emptyList())
                    // Example: a first page with 20 games, next 20 and is_finish 0 keeps hasMore
                    // true, and load more then asks from 20.
                    data.summary?.let { summary = it }
                    activityUrl = data.activity_url
                    nextStart = data.next
                    hasMore = data.is_finish == 0
                    adapter.setItems(games)
                }
                done(ok)
            }

            override fun onFailure(call: Call<UserGameListResponse>, code: Int, msg: String, t: Throwable) {
                done(false)
            }
        })
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
