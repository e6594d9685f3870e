/*
 * Shows a paged list of LOL battles for one area and ties it to the refresh and load-more
 * machinery of the data page. Both participants call load with a start offset: refresh with 0,
 * load more with nextStart from the previous answer. A zero-result answer is added to battles,
 * cleared first when start is 0, and updates nextStart and hasMore, which each participant then
 * passes to finish. areaId is read when each request is built, so setAreaId has to come before the
 * first refresh, or area 0 is asked for.
 */
package com.tencent.wegame.minepage.standings

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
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
import lib.base.common.list.adapter.HistoryPresenterBase
import lib.base.common.list.adapter.HistoryViewHolder
import lib.common.base.viewcontroller.ViewController
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The battles of the selected LOL role's area, one row each (mode, result, kills/deaths/assists,
 * time): a refresh of the data page loads the first page again, load more the next one.
 */
class BattleListController : ViewController(), HistoryPresenterBase.ListItem,
    RefreshParticipant.Owner, LoadMoreParticipant.Owner {

    private var areaId: Int = 0
    /**
     * Offset of the next page as the server reported it, not counted from battles.size.
     */
    private var nextStart: Int = 0
    /**
     * False until the first successful answer; loadMoreParticipant.hasMore and both finish calls
     * read it.
     */
    private var hasMore: Boolean = false
    /**
     * All pages loaded so far, in the order the answers gave them.
     */
    private val battles = ArrayList<BattleBriefInfo>()
    /**
     * Used only while binding rows; Locale.ROOT keeps the digits fixed, and the device's default
     * time zone applies.
     */
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.ROOT)

    /**
     * Rows are built in code: a horizontal LinearLayout with four equal cells for mode, result,
     * K/D/A and time.
     */
    private val adapter = object : ItemCallbacks<BattleBriefInfo, HistoryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.HORIZONTAL
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            for (i in 0 until 4) {
                // Width 0 with weight 1 splits the row into four equal quarters.
                row.addView(TextView(parent.context), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
            return HistoryViewHolder(row)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val info = getItem(position)
            // The cast holds because onCreateViewHolder always makes a LinearLayout.
            val row = holder.itemView as LinearLayout
            val ctx = row.context
            (row.getChildAt(0) as TextView).text = info.game_mode_name ?: ""
            (row.getChildAt(1) as TextView).text = ctx.getString(
                when {
                    // Win is checked before fail, and anything that is neither is shown as a draw.
                    info.isWin -> R.string.lol_battle_win
                    info.isFail -> R.string.lol_battle_fail
                    else -> R.string.lol_battle_draw
                }
            )
            (row.getChildAt(2) as TextView).text = "${info.kill_num}/${info.death_num}/${info.assist_num}"
            (row.getChildAt(3) as TextView).text = dateFormat.format(Date(info.battle_time * 1000L))
        }
    }

    /**
     * A refresh always restarts at offset 0, so it replaces the list instead of adding to it.
     */
    private val refreshParticipant = object : RefreshParticipant() {
        override fun onStart() {
            // hasMore is read after load's callback has updated it; after a failed load it keeps
            // its old value.
            load(0) { ok -> finish(ok, hasMore) }
        }
    }

    private val loadMoreParticipant = object : LoadMoreParticipant() {
        override fun onStart() {
            // Continues from the offset the last successful answer gave.
            load(nextStart) { ok -> finish(ok, hasMore) }
        }

        override fun hasMore(): Boolean = hasMore
    }

    override val listAdapter: RecyclerView.Adapter<*>
        get() = adapter

    /**
     * True before the first answer and after a first page with no battles.
     */
    val isEmpty: Boolean
        get() = battles.isEmpty()

    /**
     * Stores the area only; nothing is reloaded until the next refresh.
     */
    fun setAreaId(areaId: Int) {
        this.areaId = areaId
    }

    fun setItemClickCallback(callback: ItemCallbacks.ItemClickCallback<BattleBriefInfo>) {
        adapter.setItemClickCallback(callback)
    }

    override fun getRefreshParticipant(): RefreshParticipant = refreshParticipant

    override fun getLoadMoreParticipant(): LoadMoreParticipant = loadMoreParticipant

    private fun load(start: Int, done: (Boolean) -> Unit) {
        // The user id is read from the auth manager each time a request is built.
        val param = LOLStandingsParam(
            user_id = CoreContext.getWGAuthManager().userId, area_id = areaId, start = start, limit = PAGE_SIZE
        )
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.RAIL)
            .create(LOLStandingsProtocol::class.java)
            .getBattleList(param)
        // NetworkOnly: a cached answer is never used, so every call goes to the server.
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<BattleListResponse> {
            override fun onSuccess(call: Call<BattleListResponse>, data: BattleListResponse) {
                // Only result 0 counts as success; any other result leaves the list and paging
                // unchanged but still reports false.
                val ok = data.result == 0
                if (ok) {
                    // Clearing only for offset 0 lets refresh replace and load more append, e.g. a
                    // first page of 20 with next_start 20, then load(20), gives 40 rows.
                    if (start == 0) {
                        battles.clear()
                    }
                    // A null battle list is treated as an empty page.
                    battles.addAll(data.battles ?: emptyList())
                    nextStart = data.next_start
                    // is_finish defaults to true, so an answer without it ends paging.
                    hasMore = !data.is_finish
                    adapter.setItems(battles)
                    adapter.notifyDataSetChanged()
                }
                done(ok)
            }

            override fun onFailure(call: Call<BattleListResponse>, code: Int, msg: String, t: Throwable) {
                // A transport failure changes no state and only reports false to finish.
                done(false)
            }
        })
    }

    companion object {
        /**
         * Rows asked for per request; the next offset still comes from next_start.
         */
        private const val PAGE_SIZE = 20
    }
}
