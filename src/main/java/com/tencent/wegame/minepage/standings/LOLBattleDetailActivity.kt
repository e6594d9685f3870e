package com.tencent.wegame.minepage.standings

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.appbase.BaseActivity

/**
 * The detail screen of one LOL battle of a user's role in an area. For now it names the battle
 * it was opened for.
 */
class LOLBattleDetailActivity : BaseActivity() {

    override fun initContent() {
        super.initContent()
        setTitle(getString(R.string.lol_battle_detail))
        val battleId = intent.getLongExtra(KEY_BATTLE_ID, 0L)
        val areaId = intent.getIntExtra(KEY_AREA_ID, 0)
        val view = TextView(this)
        view.gravity = Gravity.CENTER
        view.text = getString(R.string.lol_battle_detail_desc, battleId, areaId)
        setContentView(view)
    }

    companion object {
        private const val KEY_USER_ID = "userId"
        private const val KEY_AREA_ID = "areaId"
        private const val KEY_BATTLE_ID = "battleId"

        @JvmStatic
        fun launch(context: Context, userId: String?, areaId: Int, battleId: Long) {
            val intent = Intent(context, LOLBattleDetailActivity::class.java)
            intent.putExtra(KEY_USER_ID, userId)
            intent.putExtra(KEY_AREA_ID, areaId)
            intent.putExtra(KEY_BATTLE_ID, battleId)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
