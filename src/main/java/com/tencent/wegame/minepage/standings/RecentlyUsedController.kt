/*
 * Keeps the heroes of the last good answer and shows them through dataSource as at most one row. A
 * refresh calls load; on result 0, load replaces heroes and notifies dataSource, and bindView then
 * rebuilds the cells, one per hero up to MAX_SHOWN. It builds no view of its own: the row is drawn
 * wherever dataSource is attached.
 */
package com.tencent.wegame.minepage.standings

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import base.app.framework.refresh.sponsor.RefreshParticipant
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import lib.base.common.list.adapter.HistoryDataSource
import lib.common.base.viewcontroller.ViewController
import retrofit2.Call

/**
 * The heroes the selected LOL role used recently, loaded again with each refresh of the data page.
 * dataSource has one row (the heroes side by side, with games and wins) while there are heroes,
 * none otherwise.
 */
class RecentlyUsedController : ViewController(), RefreshParticipant.Owner {

    private var areaId: Int = 0
    /**
     * Empty until the first successful answer; a failed load keeps the previous heroes.
     */
    private var heroes: List<UsedHeroInfo> = emptyList()

    private val participant = object : RefreshParticipant() {
        override fun onStart() {
            // The heroes have no pages, so finish is always told there is no more.
            load { ok -> finish(ok, false) }
        }
    }

    val dataSource: HistoryDataSource = object : HistoryDataSource() {
        override fun getCount(): Int = if (heroes.isEmpty()) 0 else 1

        override fun createView(parent: ViewGroup, viewType: Int): View {
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.HORIZONTAL
            // Full width, wrapped height; the cells are added in bindView.
            row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return row
        }

        override fun bindView(view: View, position: Int) {
            val row = view as LinearLayout
            // A reused row still holds the cells of an earlier bind, which would pile up without
            // this.
            row.removeAllViews()
            // At most MAX_SHOWN heroes in answer order, e.g. 8 heroes show the first 5, and 3
            // heroes share the row in three wider cells.
            for (hero in heroes.take(MAX_SHOWN)) {
                val cell = TextView(row.context)
                cell.gravity = Gravity.CENTER
                // Format arguments in order: hero name, games played, games won.
                cell.text = row.context.getString(R.string.lol_used_hero, hero.champion_name ?: "", hero.use_num, hero.win_num)
                row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
    }

    /**
     * True before the first answer and when the last answer listed no heroes.
     */
    val isEmpty: Boolean
        get() = heroes.isEmpty()

    /**
     * Stores the area only; the next refresh loads it.
     */
    fun setAreaId(areaId: Int) {
        this.areaId = areaId
    }

    override fun getRefreshParticipant(): RefreshParticipant = participant

    private fun load(done: (Boolean) -> Unit) {
        val param = LOLStandingsParam(user_id = CoreContext.getWGAuthManager().userId, area_id = areaId)
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.RAIL)
            .create(LOLStandingsProtocol::class.java)
            .getRecentlyUsedHeroes(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<RecentlyUsedHeroesResponse> {
            override fun onSuccess(call: Call<RecentlyUsedHeroesResponse>, data: RecentlyUsedHeroesResponse) {
                val ok = data.result == 0
                if (ok) {
                    // Replaces the whole list; a null list empties it, which removes the row.
                    heroes = data.heroes ?: emptyList()
                    // Tells whatever shows dataSource to read the count and rows again.
                    dataSource.notifyChanged()
                }
                done(ok)
            }

            override fun onFailure(call: Call<RecentlyUsedHeroesResponse>, code: Int, msg: String, t: Throwable) {
                done(false)
            }
        })
    }

    companion object {
        /**
         * Most hero cells shown in the row.
         */
        private const val MAX_SHOWN = 5
    }
}
