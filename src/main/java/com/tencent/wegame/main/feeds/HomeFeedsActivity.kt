/*
 * Builds the game strip from the layout's list and scroll views and loads it once. It then listens
 * on the EventBus for reload requests until destroyed.
 */
package com.tencent.wegame.main.feeds

import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic

/**
 * The home feeds page: its game strip (GameRecyclerHandler) with the user's game areas from the
 * backend, loaded again when an opened area asks for it (RefreshRecommendGame); opened by the
 * home_feeds link.
 */
class HomeFeedsActivity : BaseActivity() {

    private lateinit var gameRecyclerHandler: GameRecyclerHandler

    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_home_feeds)
        setTitle(getString(R.string.home_feeds_title))
        gameRecyclerHandler = GameRecyclerHandler(this, findViewById(R.id.home_area_list), findViewById(R.id.home_nest_scroll_view))
        gameRecyclerHandler.loadAreas()
        // Registered after the handler exists, so a RefreshRecommendGame event never finds it
        // uninitialized.
        EventBus.getInstance().register(this)
    }

    @Topic(topic = "RefreshRecommendGame")
    fun refreshGameAreas() {
        gameRecyclerHandler.loadAreas()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no reload reaches a page being destroyed.
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }
}
