/*
 * Builds a row of four centred cells in initView and fills them from the last good career answer.
 * Each refresh calls load; an answer with result 0 is stored in career and shown through bind.
 * bind also runs once from initView, so the cells show zeros until data arrives. finish is always
 * told there is no more, since the career has no pages.
 */
package com.tencent.wegame.minepage.standings

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import base.app.framework.refresh.sponsor.RefreshParticipant
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import lib.common.base.viewcontroller.ViewController
import retrofit2.Call

/**
 * The career of the selected LOL role's area on the data page: battles, wins, win rate and MVPs,
 * loaded again with each refresh of the page.
 */
class CareerController : ViewController(), RefreshParticipant.Owner {

    private var areaId: Int = 0
    /**
     * Null until the first successful answer; a failed load keeps the previous one on screen.
     */
    private var career: CareerResponse? = null
    /**
     * Null before initView; bind's safe calls skip them, so an answer that arrives earlier is only
     * stored and initView's bind shows it.
     */
    private var totalView: TextView? = null
    private var winView: TextView? = null
    private var rateView: TextView? = null
    private var mvpView: TextView? = null

    private val participant = object : RefreshParticipant() {
        override fun onStart() {
            load { ok -> finish(ok, false) }
        }
    }

    fun setAreaId(areaId: Int) {
        this.areaId = areaId
    }

    override fun getRefreshParticipant(): RefreshParticipant = participant

    override fun initView() {
        super.initView()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        // Cells from left to right: total, wins, win rate, MVPs.
        totalView = addCell(row)
        winView = addCell(row)
        rateView = addCell(row)
        mvpView = addCell(row)
        setContentView(row)
        bind()
    }

    private fun addCell(row: LinearLayout): TextView {
        val cell = TextView(row.context)
        cell.gravity = Gravity.CENTER
        row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        return cell
    }

    private fun bind() {
        // Without a context nothing is written; the stored career is shown by a later bind.
        val ctx = context ?: return
        val data = career
        val total = data?.total_num ?: 0
        val wins = data?.win_num ?: 0
        totalView?.text = ctx.getString(R.string.lol_career_total, total)
        winView?.text = ctx.getString(R.string.lol_career_win, wins)
        // Integer percent, rounded down: 7 wins of 9 battles gives 700 / 9 = 77; a total of 0
        // shows 0 instead of dividing by zero.
        rateView?.text = ctx.getString(R.string.lol_career_win_rate, if (total > 0) wins * 100 / total else 0)
        mvpView?.text = ctx.getString(R.string.lol_career_mvp, data?.mvp_num ?: 0)
    }

    private fun load(done: (Boolean) -> Unit) {
        // Only user and area are sent; start and limit stay at their default 0.
        val param = LOLStandingsParam(user_id = CoreContext.getWGAuthManager().userId, area_id = areaId)
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.RAIL)
            .create(LOLStandingsProtocol::class.java)
            .getCareer(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<CareerResponse> {
            override fun onSuccess(call: Call<CareerResponse>, data: CareerResponse) {
                // A non-zero result keeps the old career and reports failure.
                val ok = data.result == 0
                if (ok) {
                    career = data
                    bind()
                }
                done(ok)
            }

            override fun onFailure(call: Call<CareerResponse>, code: Int, msg: String, t: Throwable) {
                done(false)
            }
        })
    }
}
