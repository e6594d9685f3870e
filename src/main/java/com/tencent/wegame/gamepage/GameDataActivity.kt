/*
 * A screen opened by a link. It reads game_id from the intent's data and asks AppServiceProtocol
 * for that game's data fragment class. It then creates an instance of that class, fills its
 * arguments from the link's query parameters, and places it into the content stub.
 */
package com.tencent.wegame.gamepage

import android.os.Bundle
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.service.business.AppServiceProtocol
import lib.base.service.core.ServiceManager

/**
 * A user's data page of a game, the screen of the links that the Me tab's role cards and a game
 * page's tools open (`<scheme>://game_data?game_id=..`, with the role's `areaId`, `areaName`,
 * `roleName` and `imageUrl`): the page that the app service gives for the game, with the link's
 * parameters as its arguments.
 */
class GameDataActivity : BaseActivity() {

    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_fragment_container)
        // Without link data the screen keeps the empty container layout and adds no fragment.
        val link = intent.data ?: return
        // A missing or non-numeric game_id becomes 0, and a missing or non-numeric areaId below
        // becomes -1; the other parameters are passed on as given, null when absent.
        val gameId = link.getQueryParameter("game_id")?.toIntOrNull() ?: 0
        // newInstance needs the returned class to have a public no-argument constructor.
        val fragment = ServiceManager.getService(AppServiceProtocol::class.java).getDataFragmentClass(gameId).java.newInstance()
        fragment.arguments = Bundle().apply {
            putInt("gameId", gameId)
            putInt("areaId", link.getQueryParameter("areaId")?.toIntOrNull() ?: -1)
            putString("areaName", link.getQueryParameter("areaName"))
            putString("roleName", link.getQueryParameter("roleName"))
            putString("imageUrl", link.getQueryParameter("imageUrl"))
        }
        // commitAllowingStateLoss lets the transaction go through even if the activity's state was
        // already saved.
        supportFragmentManager.beginTransaction().replace(R.id.content_view_stub, fragment).commitAllowingStateLoss()
    }
}
