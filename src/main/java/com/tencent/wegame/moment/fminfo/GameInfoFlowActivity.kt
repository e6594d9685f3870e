/*
 * initContent sets up the list, players and adapter, then starts a refresh. Each refresh asks a
 * GameInfoFlowController for the news config and InfoFlowController for the first page; load-more
 * asks only for the next page. Results arrive through the two callback interfaces the activity
 * implements, and the refreshing flag decides whether a page replaces or extends the body items.
 * News banners become a single header item, added once. The video players made here reach the
 * cards through the adapter's context data and are released in onDestroy.
 */
package com.tencent.wegame.moment.fminfo

import android.support.v7.widget.LinearLayoutManager
import app.list.feed.core.adapter.FeedAdapter
import com.tencent.wegame.autoplay.AutoPlayConfig
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.feeds.FeedsIds
import com.tencent.wegame.feeds.FeedsLayouts
import com.tencent.wegame.feeds.view.FeedListView
import com.tencent.wegame.feeds.view.item.FeedItemBase
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fminfo.infoflow.GameInfoFlowCallback
import com.tencent.wegame.moment.fminfo.infoflow.GameInfoFlowController
import com.tencent.wegame.moment.fminfo.infoflow.InfoFlowCallback
import com.tencent.wegame.moment.fminfo.infoflow.InfoFlowController
import com.tencent.wegame.moment.fminfo.proto.GameInfoFlow
import com.tencent.wegame.moment.fminfo.proto.NewsConfigResponse
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import lib.base.item.registry.EventBus

/**
 * A game's info flow (link parameters game_id and param): the game's news banners on top, then its
 * feed cards, a page at a time from InfoFlowController; pull down to refresh, reach the end for
 * more. Video cards play in the list on the list's TVK and URL players.
 */
class GameInfoFlowActivity : BaseActivity(), InfoFlowCallback, GameInfoFlowCallback {

    private lateinit var listView: FeedListView
    private lateinit var adapter: FeedAdapter
    private lateinit var pageHelper: PageHelper
    private lateinit var infoFlowController: InfoFlowController
    private var players: List<VideoPlayer> = emptyList()
    private var gameId = 0L
    private var param = ""
    /**
     * Starts true because the first load is a refresh; load sets it before each request, and
     * onInfoFlowLoaded reads it to decide whether to clear the old items.
     */
    private var refreshing = true

    override fun initContent() {
        super.initContent()
        // A missing or non-numeric game_id becomes 0.
        gameId = intent?.data?.getQueryParameter("game_id")?.toLongOrNull() ?: 0L
        param = intent?.data?.getQueryParameter("param") ?: ""
        setContentView(FeedsLayouts.common_feeds_layout)
        pageHelper = PageHelper(findViewById(R.id.page_helper_root_view))
        listView = findViewById<android.view.View>(FeedsIds._refreshable_recycler_view_) as FeedListView
        listView.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = FeedAdapter(this)
        // Players that the factory returns as null are left out of the list.
        players = listOfNotNull(
            VideoPlayerFactory.instance.createPlayerByType(this, null, PlayerType2.TVK),
            VideoPlayerFactory.instance.createPlayerByType(this, null, PlayerType2.TXCLOUD))
        adapter.putContextData("adapter", adapter)
        adapter.putContextData("game_id", gameId)
        // A one-element array, so the cards share one mute flag that any of them can change.
        adapter.putContextData("isMute", booleanArrayOf(true))
        // getOrNull gives null instead of throwing when fewer players exist.
        adapter.putContextData("TVKVideoPlayer", players.getOrNull(0))
        adapter.putContextData("QTVideoPlayer", players.getOrNull(1))
        listView.setAdapter(adapter)
        AutoPlayRecyclerViewController(listView.recyclerView, adapter, AutoPlayConfig(false, true))
        listView.setRefreshListener(object : FeedListView.FeedRefreshListener {
            override fun onRefresh() = load(true)

            override fun onLoadMore() = load(false)
        })
        // Created before the first load, which calls it.
        infoFlowController = InfoFlowController(this, this)
        pageHelper.showLoading()
        load(true)
    }

    private fun load(refresh: Boolean) {
        refreshing = refresh
        if (refresh) {
            // A new GameInfoFlowController is made for each refresh and asks for the config with
            // index 0; its answer arrives at onNewsConfigLoaded.
            GameInfoFlowController(this, this).requestNewsConfig(gameId, 0)
        }
        infoFlowController.requestInfoFlow(refresh, param, gameId)
    }

    override fun onNewsConfigLoaded(config: NewsConfigResponse, index: Int) {
        // The header is added at most once: later refreshes keep the first banners, and a config
        // with null or empty banners adds nothing.
        if (alreadyDestroyed() || adapter.headerItems.isNotEmpty() || config.banners.isNullOrEmpty()) return
        adapter.addHeaderItem(FeedItemBase.Registry.create(this, config) as FeedItemBase<*>)
        adapter.notifyDataSetChanged()
    }

    /**
     * A failed config leaves the list without a banner header; the feed itself loads as usual.
     */
    override fun onNewsConfigFailed() {
    }

    override fun onInfoFlowLoaded(data: List<GameInfoFlow>?, hasMore: Boolean) {
        if (alreadyDestroyed()) return
        if (refreshing) {
            // On refresh the old entries are dropped before the new ones go in; on load-more the
            // new ones are appended.
            adapter.clearBodyItems()
        }
        // Every entry is tagged with the SCENE text, the scene under which the companion registers
        // the Registry for GameInfoFlow.
        adapter.addBodyItems(data, SCENE_PROVIDER)
        adapter.notifyDataSetChanged()
        listView.stopRefreshing()
        listView.stopLoading()
        // Load-more stays on only while the response reports more pages.
        listView.setLoadEnabled(hasMore)
        // An empty list shows the empty page, whose retry runs a full refresh.
        if (adapter.itemCount > 0) pageHelper.showContent() else pageHelper.showEmpty(0, null) { load(true) }
    }

    override fun onInfoFlowFailed() {
        if (alreadyDestroyed()) return
        listView.stopRefreshing()
        listView.stopLoading()
        // The error page appears only when nothing has been shown yet; with data on screen, a
        // failed refresh or load-more just stops the spinners.
        if (!pageHelper.hasData()) {
            pageHelper.showError(PageHelper.getDefaultErrorCode(), PageHelper.getDefaultErrorMessage()) { load(true) }
        }
    }

    override fun onDestroy() {
        // Each player is stopped and released before super.onDestroy runs.
        players.forEach { it.stop(); it.release() }
        super.onDestroy()
    }

    companion object {
        /** The scene of this list's entries, under which the feed cards are registered. */
        const val SCENE = "game_info_flow"
        /**
         * Returns the same scene text for every entry.
         */
        private val SCENE_PROVIDER = FeedAdapter.TextProvider { SCENE }

        /**
         * Runs once, when the companion class is first initialised, so the registration exists
         * before any list loads.
         */
        init {
            EventBus.getInstance().register(GameInfoFlow::class.java, SCENE, FeedItemBase.Registry)
        }
    }
}
