/*
 * Drives one search result page: a search model fetches results for a keyword, and its listener
 * merges each returned section (users, live streams, games, community feeds) into per-section
 * lists with their totals, then rebuilds the recycler's rows in the order given by tabs. The
 * pull-to-refresh callbacks and the public search methods start fresh queries or page loads
 * through the same model, and both the result and failure callbacks end in finishRefresh so the
 * spinners stop. A result with a new key wipes all sections before merging; results with the same
 * key accumulate. The message view over the list shows empty or offline text only when no section
 * holds data, and subscribeEvents and unsubscribeEvents must be paired to receive comment count
 * updates.
 */
package com.tencent.wegame.search

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.search.SearchType.TYPE_ALL
import com.tencent.wegame.search.SearchType.TYPE_FEEDS
import com.tencent.wegame.search.SearchType.TYPE_GAME
import com.tencent.wegame.search.SearchType.TYPE_LIVE
import com.tencent.wegame.search.SearchType.TYPE_USER
import com.tencent.wegame.search.item.HeaderItem
import com.tencent.wegame.search.item.LiveListItem
import com.tencent.wegame.search.item.MoreItem
import com.tencent.wegame.search.item.SearchFooterItem
import com.tencent.wegame.search.item.SearchTipItem
import com.tencent.wegame.search.item.UserItem
import com.tencent.wegame.search.item.UserListItem
import com.tencent.wegame.search.model.SearchModel
import com.tencent.wegame.search.model.SearchModelListener
import com.tencent.wegame.search.proto.VedioStreamInfo
import com.tencent.wegame.service.business.CommentNumberInfo
import com.tencent.wegame.service.business.bean.BaseBean
import com.tencent.wegame.service.business.bean.GameBean
import com.tencent.wegame.service.business.bean.GameInfo
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
import lib.base.list.adapter.core.FeedAdapter
import common.recycler.list.adapter.core.FeedDataItem
import lib.base.framework.util.NetworkUtil
import lib.data.model.FeedLayoutType

/**
 * rootView must itself be a WGRefreshLayout containing views with ids recycler_view,
 * refresh_widget and msg_view, because the fields below cast it and look them up during
 * construction; tabs sets section order and searchType chooses between the preview layout
 * (TYPE_ALL) and the full per-section layout.
 */
class SearchResultController(
        val context: Context,
        private val tabs: List<SearchType>,
        private val searchType: SearchType,
        private val rootView: ViewGroup,
        private var keyword: String?) {
    private val refreshLayout: WGRefreshLayout = this.rootView as WGRefreshLayout
    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
    private val refreshWidget = this.rootView.findViewById<WGRefreshWidget>(R.id.refresh_widget)
    private val msgView = rootView.findViewById<TextView>(R.id.msg_view)
    private val adapter = FeedAdapter(context)

    /**
     * Each section keeps its merged rows plus the server's total; the total feeds the header count
     * and the more-link thresholds and can exceed the number of rows held.
     */
    private val userStreams = ArrayList<VedioStreamInfo>()
    private var userCount: Int = 0

    private val liveStreams = ArrayList<VedioStreamInfo>()
    private var liveCount: Int = 0

    private val games = ArrayList<GameInfo>()
    private var gameCount: Int = 0

    private val communityFeeds = ArrayList<FeedLayoutType>()
    private var communityCount: Int = 0

    /**
     * Set by refreshData and cleared only by setKeyword; while it is set, loadMore does nothing.
     */
    private var refreshPending = false

    /**
     * Key of the last result applied; a result carrying a different key is treated as a new search
     * and clears everything before merging.
     */
    private var currentKey = ""

    private val searchModel: SearchModel
    /**
     * Time in ms of the last network toast, used to allow at most one such toast per 3 seconds.
     */
    private var lastToastTime: Long = 0

    init {
        // This listener is the only place the section lists are filled from the model.
        searchModel = SearchModel.create(searchType, object : SearchModelListener {
            override fun onResult(key: String,
                                  total_user_num: Int,
                                  user_vedio_list: List<VedioStreamInfo>?,
                                  total_live_num: Int,
                                  live_vedio_list: List<VedioStreamInfo>?,
                                  total_game_num: Int,
                                  game_list: List<GameInfo>?,
                                  total_community_num: Int,
                                  community_list: List<FeedLayoutType>?) {

                var change = false

                // Example: held key "a", result key "ab": lists, counts and adapter rows are
                // emptied and the list scrolls to the top before this page is merged. The same key
                // means a further page, merged onto what is already held.
                val newSearch = !TextUtils.equals(currentKey, key)
                if (newSearch) {
                    currentKey = key
                    resetData()
                    adapter.items = ArrayList()
                    recyclerView.scrollToPosition(0)
                }

                // -10024 marks a section that this result does not carry
                if (total_user_num != -10024) {
                    userCount = total_user_num
                    // A real total with a null or empty list clears this section rather than
                    // keeping rows from earlier pages.
                    if (user_vedio_list != null && user_vedio_list.isNotEmpty()) {
                        // Merging by live_id keeps a stream already held from an earlier page from
                        // appearing twice.
                        mergeLiveStreams(user_vedio_list, userStreams)
                    } else {
                        userStreams.clear()
                    }
                    change = true
                }

                if (total_live_num != -10024) {
                    liveCount = total_live_num
                    if (live_vedio_list != null && live_vedio_list.isNotEmpty()) {
                        mergeLiveStreams(live_vedio_list, liveStreams)
                    } else {
                        liveStreams.clear()
                    }
                    change = true
                }

                if (total_game_num != -10024) {
                    gameCount = total_game_num
                    if (game_list != null && game_list.isNotEmpty()) {
                        mergeGames(game_list, games)
                    } else {
                        games.clear()
                    }
                    change = true
                }

                if (total_community_num != -10024) {
                    communityCount = total_community_num
                    if (community_list != null && community_list.isNotEmpty()) {
                        // Feeds are appended without any duplicate check, unlike streams and
                        // games.
                        mergeCommunityFeeds(community_list, communityFeeds)
                    } else {
                        communityFeeds.clear()
                    }
                    change = true
                }

                // Checked after merging, so the empty message appears only when all four sections
                // are empty; the rebuild below then also yields an empty list, because the end tip
                // is only added to a nonempty list.
                if (!hasAnyData()) {
                    showEmptyState()
                } else {
                    msgView.visibility = View.INVISIBLE
                }

                // If no section was carried by this result, the adapter keeps its current rows.
                if (change) {
                    adapter.items = buildListItems()

                }

                finishRefresh()
                // Load-more paging is offered only while the model reports further pages.
                refreshLayout.setLoadEnabled(hasMore())
            }

            // With rows on screen the error is only toasted so they stay visible; otherwise the
            // rows are cleared and the message shows with the default empty icon. A blank message
            // falls back to a string resource.
            override fun onFail(code: Int, msg: String) {
                finishRefresh()

                var msg = msg
                if (TextUtils.isEmpty(msg)) msg = AppInfo.getString(R.string.search_single_page_controler_4)

                if (hasAnyData()) {
                    NetErrorToast.show(msg)
                } else {
                    showEmptyMessage(msg, R.drawable.default_data_empty)
                }
            }
        })

        refreshLayout.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            // Online, a pull clears all sections and asks the model to refresh; offline it stops
            // the spinner at once and shows the network error.
            override fun onRefresh() {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    refreshData()
                } else {
                    finishRefresh()
                    showLoadError()
                }
            }

            // With the network up, the next page is asked for, unless a load is already running;
            // either way the spinner stays until the load ends. Offline the spinner is stopped.
            override fun onLoadMore() {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (searchModel.isLoading()) {
                        return
                    }
                    searchModel.loadMore()
                    return
                } else {
                    showLoadError()
                }

                finishRefresh()
            }
        })

        // The first query uses the constructor keyword; its result reaches the adapter created
        // above through the listener.
        searchModel.search(keyword)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    fun getRootView(): ViewGroup {
        return rootView
    }

    /**
     * Reruns search for the model's current keyword, skipped when that keyword is null or empty
     * and while refreshPending is set, that is after any refreshData until setKeyword is called.
     */
    fun loadMore() {
        if (!TextUtils.isEmpty(searchModel.getKeyword())) {
            if (!refreshPending) {
                search(searchModel.getKeyword()!!)
            }
        }
    }

    /**
     * Clears refreshPending so loadMore works again and only passes the keyword to the model;
     * unlike search it neither starts the widget spinner nor calls refreshData.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
        refreshPending = false
        searchModel.search(keyword)
    }

    /**
     * The keyword is handed to the model first, so offline it is still stored even though only the
     * load error is shown; online the widget spinner starts and the sections are refreshed from
     * scratch.
     */
    fun search(keyword: String) {
        this.searchModel.search(keyword)
        if (NetworkUtil.isNetworkAvailable(context)) {
            refreshWidget.startRefresh()
            refreshData()
        } else {
            showLoadError()
        }
    }

    fun subscribeEvents() {
        EventBus.getInstance().register(this)
    }

    fun unsubscribeEvents() {
        EventBus.getInstance().unregister(this)
    }

    @Topic(topic = "comment_number_update")
    fun onCommentNumberUpdateEvent(param: CommentNumberInfo) {
        val items = adapter.items ?: return

        var index = -1

        for (i in items.indices) {
            val item = items[i]

            if (item is FeedDataItem) {
                val entity = item.data as? ParentFeedsEntity
                if (entity != null) {
                    if (entity.baseFeedsInfo.contentId == param.iid) {
                        entity.updateCommentCount(param.commentCount)
                        index = i
                        break
                    }
                }
            }
        }

        adapter.notifyItemChanged(index)
    }

    /**
     * Builds rows in tab order, each of the four known tabs mapping to one section appender; other
     * tabs add nothing. Example: tabs [TYPE_GAME, TYPE_FEEDS] with both sections filled give the
     * game header, footer, games and footer, then the community header and its feeds.
     */
    private fun buildListItems(): ArrayList<Any> {
        val list = ArrayList<Any>()

        for (tab in tabs) {
            when(tab) {
                TYPE_LIVE -> {
                    val sublist = ArrayList<BaseBean>()
                    appendLiveStreams(sublist)
                    list.addAll(sublist)
                }
                TYPE_USER -> {
                    val sublist = ArrayList<BaseBean>()
                    appendUserStreams(sublist)
                    list.addAll(sublist)
                }
                TYPE_GAME -> {
                    val sublist = ArrayList<BaseBean>()
                    appendGameSection(sublist)
                    list.addAll(sublist)
                }
                // Community feeds go straight into the list because they are FeedLayoutType rows,
                // not BaseBean.
                TYPE_FEEDS -> appendCommunitySection(list)
                else -> {
                }
            }
        }

        // The end tip is added only when the model has no further pages and at least one row was
        // built.
        if (!hasMore() && list.isNotEmpty()) {
            val tip = AppInfo.getString(R.string.search_single_page_controler_3)
            list.add(SearchTipItem(tip))
        }

        return list
    }

    private fun hasAnyData(): Boolean {
        return userStreams.isNotEmpty()
                || liveStreams.isNotEmpty()
                || games.isNotEmpty()
                || communityFeeds.isNotEmpty()
    }

    private fun hasMore(): Boolean {
        return searchModel.hasMore()
    }

    /**
     * Clearing local sections before the model refresh keeps the next result from being merged
     * onto old rows; the adapter keeps showing the old rows until that result arrives.
     */
    private fun refreshData() {
        resetData()
        refreshPending = true
        searchModel.refresh()
    }

    private fun resetData() {
        userStreams.clear()
        liveStreams.clear()
        games.clear()
        communityFeeds.clear()

        userCount = 0
        liveCount = 0
        gameCount = 0
        communityCount = 0
    }

    /**
     * Shows the search-specific empty text and icon, then clears the rows.
     */
    private fun showEmptyState() {
        val msg = AppInfo.getString(R.string.search_single_page_controler)
        showEmptyMessage(msg, R.drawable.search_data_empty)

        adapter.items = ArrayList()
    }

    /**
     * Offline handling: with rows on screen a throttled toast, otherwise the bad_network text in
     * the message view.
     */
    private fun showLoadError() {
        if (hasAnyData()) {
            showNetworkToast()
        } else {
            val errMsg = AppInfo.getString(R.string.bad_network)
            showEmptyMessage(errMsg, R.drawable.default_data_empty)
        }
    }

    private fun showNetworkToast() {
        val ts = System.currentTimeMillis()
        // Example: last toast at 10000 ms, now 12500: 12500 - 3000 = 9500 is not above 10000, so
        // nothing shows; at 13001 the toast shows and the time is updated.
        if (ts - 3000 > lastToastTime) {
            lastToastTime = ts

            val msg = AppInfo.getString(R.string.bad_network)
            NetErrorToast.show(msg)
        }
    }

    private fun finishRefresh() {
        // Each layout state is cleared only if it is set, while the widget spinner is stopped on
        // every call.
        if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false)
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false)
        }

        refreshWidget.stopRefresh()
    }

    private fun appendLiveStreams(list: ArrayList<BaseBean>) {
        if (liveStreams.isNotEmpty()) {
            val livingTitle = AppInfo.getString(R.string.live_txt)
            addHeader(list, livingTitle, liveCount)
            addFooter(list)
            addFooter(list)

            // Preview layout: header, two footers, one LiveListItem holding all streams, and a
            // more link when the total exceeds 2. Full layout: the streams are paired two per row.
            if (searchType == TYPE_ALL) {
                list.add(LiveListItem(liveStreams))
                if (liveCount > 2) {
                    val more = AppInfo.getString(R.string.search_single_page_controler_2)
                    list.add(MoreItem(more, TYPE_LIVE.key))
                }
            } else {
                // Example: 5 streams give rows [0,1], [2,3] and [4]; an odd last stream gets a row
                // of its own.
                var i = 0
                while (i < liveStreams.size) {
                    val sublist = ArrayList<VedioStreamInfo>()

                    sublist.add(liveStreams[i])
                    if ((i + 1) < liveStreams.size) {
                        sublist.add(liveStreams[i + 1])
                    }

                    list.add(LiveListItem(sublist))

                    i += 2
                }
            }
        }
    }

    private fun appendUserStreams(list: ArrayList<BaseBean>) {
        if (userStreams.isNotEmpty()) {
            val title = AppInfo.getString(R.string.item_live_stream_uploader_v)
            addHeader(list, title, userCount)

            // Preview layout puts all users in one UserListItem with a more link when the total
            // exceeds 4; the full layout gives each user its own UserItem.
            if (searchType == TYPE_ALL) {
                list.add(UserListItem(userStreams))
                if (userCount > 4) {
                    val more = AppInfo.getString(R.string.search_single_page_controler_1)
                    list.add(MoreItem(more, TYPE_USER.key))
                }
            } else {
                for (data in userStreams) {
                    list.add(UserItem(data))
                }
            }
        }
    }

    /**
     * Appends each incoming stream whose live_id is not yet in dst, in arrival order; a repeat
     * within src is also dropped because its first copy has already been added.
     */
    private fun mergeLiveStreams(src: List<VedioStreamInfo>, dst: ArrayList<VedioStreamInfo>) {
        for (s in src) {
            var found = false

            for (d in dst) {
                if (s.live_id == d.live_id) {
                    found = true
                }
            }

            if (!found) {
                dst.add(s)
            }
        }
    }

    /**
     * Same rule as mergeLiveStreams, keyed by game_id.
     */
    private fun mergeGames(src: List<GameInfo>, dst: ArrayList<GameInfo>) {
        for (s in src) {
            var found = false

            for (d in dst) {
                if (s.game_id == d.game_id) {
                    found = true
                }
            }

            if (!found) {
                dst.add(s)
            }
        }
    }

    private fun mergeCommunityFeeds(src: List<FeedLayoutType>, dst: ArrayList<FeedLayoutType>) {
        for(feed in src) {
            dst.add(feed)
        }
    }

    private fun appendCommunitySection(list: ArrayList<Any>) {
        if (communityFeeds.isNotEmpty()) {
            val sublist = ArrayList<BaseBean>()

            val title = AppInfo.getString(R.string.community_txt)
            addHeader(sublist, title, communityCount)
            list.addAll(sublist)
            list.addAll(communityFeeds)
        }
    }

    private fun appendGameSection(list: ArrayList<BaseBean>) {
        if (games.isNotEmpty()) {
            val title = AppInfo.getString(R.string.txt_game)
            addHeader(list, title, gameCount)
            addFooter(list)

            // Preview layout shows at most the first three held games followed by a footer, plus a
            // more link when the total exceeds 3; the full layout lists every held game and then
            // one footer.
            if (searchType == TYPE_ALL) {
                if (games.size > 0) {
                    list.add(GameBean(games[0]))
                }

                if (games.size > 1) {
                    list.add(GameBean(games[1]))
                }

                if (games.size > 2) {
                    list.add(GameBean(games[2]))
                }

                addFooter(list)

                if (gameCount > 3) {
                    val more = AppInfo.getString(R.string.item_search_result_footer)
                    list.add(MoreItem(more, TYPE_GAME.key))
                }
            } else {
                for (data in games) {
                    list.add(GameBean(data))
                }

                addFooter(list)
            }
        }
    }

    private fun addFooter(list: ArrayList<BaseBean>) {
        list.add(SearchFooterItem())
    }

    /**
     * The header row carries the section title and the server total passed in.
     */
    private fun addHeader(list: ArrayList<BaseBean>, title: String, more_count: Int) {
        list.add(HeaderItem(title, more_count))
    }

    /**
     * Clears the rows and shows msg with the icon drawn above the text, since the drawable goes in
     * the top slot of the start, top, end, bottom order.
     */
    private fun showEmptyMessage(msg: String, iconResId: Int) {
        adapter.items = ArrayList()

        msgView.text = msg
        msgView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconResId, 0, 0)
        msgView.visibility = View.VISIBLE
    }
}
