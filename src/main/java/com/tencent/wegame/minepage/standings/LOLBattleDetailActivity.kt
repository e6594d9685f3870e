/*
 * Opened through launch with user, area and battle id extras; initContent shows placeholder text
 * and starts load at offset 0. load asks the battle list for 20 battles at a time and looks in
 * each answer for the wanted id. When the battle is found, show writes its fields one per line.
 * Otherwise load follows next_start until the list ends. All output goes to one TextView, and
 * answers that arrive after the activity is destroyed are dropped.
 */
package com.tencent.wegame.minepage.standings

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The detail screen of one LOL battle of a user's role in an area: the battle that the area's
 * battle list holds under the id it was opened for (its pages are read until it shows), with its
 * mode, result, hero, kills/deaths/assists, score, tag and time. A battle that the list no longer
 * holds gets the list's half-year hint.
 */
class LOLBattleDetailActivity : BaseActivity() {

    /**
     * Set in initContent before the first load, so every callback finds it ready.
     */
    private lateinit var detailView: TextView
    /**
     * Taken from the intent rather than the auth manager, so the screen can show any user passed
     * to launch.
     */
    private var userId: String? = null
    private var areaId = 0
    private var battleId = 0L

    override fun initContent() {
        super.initContent()
        setTitle(getString(R.string.lol_battle_detail))
        // Missing extras fall back to null, 0L and 0.
        userId = intent.getStringExtra(KEY_USER_ID)
        battleId = intent.getLongExtra(KEY_BATTLE_ID, 0L)
        areaId = intent.getIntExtra(KEY_AREA_ID, 0)
        detailView = TextView(this)
        detailView.gravity = Gravity.CENTER
        // Placeholder with the battle and area ids until an answer arrives.
        detailView.text = getString(R.string.lol_battle_detail_desc, battleId, areaId)
        setContentView(detailView)
        load(0)
    }

    private fun load(start: Int) {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.RAIL)
            .create(LOLStandingsProtocol::class.java)
            .getBattleList(LOLStandingsParam(user_id = userId, area_id = areaId, start = start, limit = PAGE_SIZE))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<BattleListResponse> {
            override fun onSuccess(call: Call<BattleListResponse>, data: BattleListResponse) {
                if (alreadyDestroyed()) {
                    return
                }
                // The page is searched before result is checked, so a matching battle is shown
                // whatever the result.
                val battle = data.battles?.firstOrNull { it.battle_id == battleId }
                when {
                    battle != null -> show(battle)
                    // Another page is read only while offsets grow, e.g. start 0 with next_start
                    // 20 reads from 20, but start 20 with next_start 20 stops; an error, the last
                    // page or a stuck offset ends with the half-year hint.
                    data.result == 0 && !data.is_finish && data.next_start > start -> load(data.next_start)
                    else -> detailView.text = getString(R.string.just_show_halfyear_data)
                }
            }

            override fun onFailure(call: Call<BattleListResponse>, code: Int, msg: String, t: Throwable) {
                if (!alreadyDestroyed()) {
                    // The failure message is shown as given, in place of the placeholder.
                    detailView.text = msg
                }
            }
        })
    }

    private fun show(battle: BattleBriefInfo) {
        val result = getString(when {
            battle.isWin -> R.string.lol_battle_win
            battle.isFail -> R.string.lol_battle_fail
            else -> R.string.lol_battle_draw
        })
        // Parts in order: mode, result, hero, K/D/A, score, tag, date; empty ones such as a
        // missing hero name are dropped, so no blank lines appear.
        detailView.text = listOf(battle.game_mode_name ?: "", result, battle.champion_en_name ?: "",
            "${battle.kill_num}/${battle.death_num}/${battle.assist_num}", battle.game_score.toString(), battle.extTagNameByTagId,
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(battle.battle_time * 1000L)))
            .filter { it.isNotEmpty() }.joinToString("\n")
    }

    /**
     * Extra keys shared by launch, which writes them, and initContent, which reads them.
     */
    companion object {
        private const val KEY_USER_ID = "userId"
        private const val KEY_AREA_ID = "areaId"
        private const val KEY_BATTLE_ID = "battleId"
        /**
         * Battles asked for per page while the battle is searched.
         */
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun launch(context: Context, userId: String?, areaId: Int, battleId: Long) {
            val intent = Intent(context, LOLBattleDetailActivity::class.java)
            intent.putExtra(KEY_USER_ID, userId)
            intent.putExtra(KEY_AREA_ID, areaId)
            intent.putExtra(KEY_BATTLE_ID, battleId)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
