/*
 * Reads the page link, picks the game or user title list and passes it its arguments. It then
 * listens on the event bus for the game's background picture.
 */
package com.tencent.wegame.individual

import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.bundleOf

/**
 * The titles of a user, the link `gametitle_activity?myUserId=&game_id=&game_name=&is_edit=`: of
 * one game (GameTitleFragment, under the game's name and over its background picture), or with no
 * game_id those of the platform and of every game (UserTitleFragment). is_edit=1 starts choosing
 * one; a user other than the signed-in one sees them as a guest.
 */
class GameTitleActivity : BaseActivity() {

    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_fragment_container)
        val link = intent.data
        // A missing myUserId becomes an empty string, which is compared as it is with the
        // signed-in id below.
        val userId = link?.getQueryParameter("myUserId") ?: ""
        val gameId = link?.getQueryParameter("game_id")
        setTitleText(link?.getQueryParameter("game_name") ?: getString(R.string.title_page_user))
        setBackButtonVisible(true)
        val fragment = if (gameId.isNullOrEmpty()) UserTitleFragment() else GameTitleFragment()
        // is_edit reads "1" as 1 and a missing or non-numeric value as 0; isGuest is true whenever
        // the link's user differs from the signed-in one.
        fragment.arguments = bundleOf("myUserId" to userId, "game_id" to gameId,
                "is_edit" to (link?.getQueryParameter("is_edit")?.toIntOrNull() ?: 0),
                "isGuest" to (userId != ServiceManager.getService(SessionServiceProtocol::class.java).userId()))
        // Registered before the fragment is added, so a background event the fragment posts finds
        // this subscriber.
        EventBus.getDefault().register(this)
        supportFragmentManager.beginTransaction().replace(R.id.content_view_stub, fragment).commit()
    }

    override fun onDestroy() {
        // Pairs with the register call in initContent, so the bus drops this activity when it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onGameBackground(event: GameBackgroundEvent) {
        ImageLoader.with(this).load(event.bg_url).into(findViewById(R.id.content_view_stub))
    }
}
