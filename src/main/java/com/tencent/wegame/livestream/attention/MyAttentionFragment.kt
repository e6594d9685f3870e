/*
 * Shows the user's followed streamers as one list with a live section and a resting section. The
 * fragment accumulates every page the AttentionPresenter delivers into per-state lists, then
 * rebuilds the whole adapter item list from them after each page. A pull-to-refresh or an
 * error-page retry clears the lists and the captured counts before calling presenter.reset(), so
 * the next first page starts clean. The same pass that builds the list also reports the shown
 * stream ids and sets the statistics flags that onVisible reports. Pull-up loading is enabled only
 * while the presenter says more pages remain.
 */
package com.tencent.wegame.livestream.attention

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.dslist.DSSmartLoadFragment
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.livestream.LiveStreamInfo
import com.tencent.wegame.livestream.LiveStreamReporter as LiveStreamReport
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.attention.item.*
import com.tencent.wegame.livestream.protocol.RecommendOrAttentionResult
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.item.adapter.factory.ItemFactory
import lib.common.list.core.adapter.ListAdapter
import lib.common.list.core.holder.ViewHolder
import lib.base.item.registry.EventBus
import lib.base.service.core.ServiceManager
import lib.base.framework.util.NetworkUtil
import lib.network.request.RequestError

class MyAttentionFragment : DSSmartLoadFragment() {

    var refreshLayout: WGRefreshLayout? = null
        private set
    var refreshWidget: WGRefreshWidget? = null
        private set
    private var recyclerView: RecyclerView? = null
    var pageHelper: PageHelper? = null
        private set

    val liveStreams = ArrayList<LiveStreamInfo>()//直播中,也可能关注中
    val restingStreams = ArrayList<LiveStreamInfo>()//正在休息,也可能关注中
    val followedStreams = ArrayList<LiveStreamInfo>()//纯关注中

    var listAdapter: ListAdapter? = null
        private set
    var presenter: AttentionPresenter? = null
        private set

    /**
     * livingCount and totalCount hold the counts from the first page after a reset. Section titles
     * keep showing these numbers while later pages are appended.
     */
    private var livingCount = 0
    private var totalCount = 0

    //上报统计用字段
    private var hasFollowedOthers = false
    private var hasLivingCount = false
    private var hasRestingCount = false

    /**
     * Every entry is sorted by is_opened: a value of 1 puts it in liveStreams, and anything else
     * puts it in restingStreams. Entries add to what earlier pages already collected, so the
     * rebuilt item list covers all pages loaded so far.
     */
    private val callback = object : AttentionCallback {
        override fun onSuccess(result: RecommendOrAttentionResult) {
            result.followed_lists?.let {
                if (it.isNotEmpty()) {
                    it.forEach {
                        it.is_followed = true
                        if (it.is_opened == 1) {
                            liveStreams.add(it)
                        } else {
                            restingStreams.add(it)
                        }
                    }
                }
            }

            listAdapter?.let {
                it.setItems(buildItems(result.living_count, result.total, presenter!!.hasMore()))
            }
            refreshLayout?.setLoadEnabled(presenter!!.hasMore())
            // An empty message makes showLoadError switch the page to its content view instead of
            // an error.
            resetRefreshState("", 0)
        }

        override fun onFailure() {
            refreshWidget?.stopRefresh()
            // The error shown depends on connectivity: no network gives DISCONNECT, while a
            // reachable network with a missing or failed response gives RESPONSE_FAILED.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                resetRefreshState(RequestError.DISCONNECT.message, RequestError.DISCONNECT.code)
            } else {
                resetRefreshState(RequestError.RESPONSE_FAILED.message, RequestError.RESPONSE_FAILED.code)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_live_stream_my_attention
    }

    override fun onVisible() {
        super.onVisible()
        // The flags sent here are the ones the latest buildItems pass computed, so they stay false
        // until the first page has been built.
        LiveStreamReport.report(Module.my_follows_detail, hasFollowedOthers, hasLivingCount, hasRestingCount)
    }

    private fun resetRefreshState(errorMessage: String, errorCode: Int) {
        // The loading and refreshing indicators are cleared separately because either a pull-up or
        // a pull-down may have started the request.
        if (refreshLayout?.isLoading() ?: false) {
            refreshLayout?.setLoading(false)
        }

        if (refreshLayout?.isRefreshing() ?: false) {
            refreshLayout?.setRefreshing(false)
        }

        refreshWidget?.stopRefresh()

        showLoadError(errorMessage, errorCode)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The fragment's root view is cast directly, so the layout's root must be a
        // WGRefreshLayout.
        refreshLayout = view as WGRefreshLayout
        refreshLayout?.let {
            it.setRefreshEnabled(true)
            it.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
                override fun onLoadMore() {
                    presenter?.loadMore()
                }

                override fun onRefresh() {
                    // The lists and counts are cleared before reset() so buildItems captures fresh
                    // counts and rows from earlier pages are not duplicated.
                    liveStreams.clear()
                    restingStreams.clear()
                    followedStreams.clear()
                    totalCount = 0
                    livingCount = 0
                    presenter?.reset()
                }
            })
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        val pageHelperRoot = view.findViewById<View>(R.id.page_helper_root_view)
        pageHelperRoot.setBackgroundColor(
                pageHelperRoot.context.resources.getColor(R.color.C3))
        pageHelper = PageHelper(pageHelperRoot)

        refreshWidget = view.findViewById<WGRefreshWidget>(R.id.refresh_widget)

        listAdapter = ListAdapter(context)
        recyclerView?.setAdapter(listAdapter)

        refreshWidget?.startRefresh()

        // The presenter is created here, and its reset() sends the first request while the loading
        // page is shown.
        presenter = AttentionPresenter(callback)
        presenter?.reset()
        pageHelper?.showLoading()
    }

    private fun buildItems(livingCount: Int, totalCount: Int, hasMore: Boolean): ArrayList<ListItem> {
        // This guard lets only the first built page set the counts and flags. For example, living
        // 3 and total 10 give the titles "正在直播（3）" and "休息中（7）", and both hasLivingCount and
        // hasRestingCount become true.
        if (this.totalCount == 0) {//统计用
            this.totalCount = totalCount
            this.livingCount = livingCount
            hasLivingCount = livingCount > 0
            hasRestingCount = totalCount > this.livingCount
            hasFollowedOthers = followedStreams.isNotEmpty()
        }

        val ret = ArrayList<ListItem>()

        val streamIds = StringBuilder()
        if (liveStreams.isNotEmpty()) {
            val sectionTitleItem = SectionTitleItem("正在直播（${this.livingCount}）")
            ret.add(sectionTitleItem)

            // Live streams are laid out two per row. With 5 entries the rows are (0,1), (2,3) and
            // (4,null), and each stream is reported with its own index.
            for (i in 0..(liveStreams.size - 1) step 2) {
                val liveStreamInfo1 = liveStreams[i]
                liveStreamInfo1.initReportInfo("my_follows_detail", i, hasFollowedOthers, hasLivingCount, hasRestingCount)
                // Report strings are joined with "$" between them, and the first one has no
                // prefix.
                streamIds.append(if (streamIds.length == 0) liveStreamInfo1.reportString else "$" + liveStreamInfo1.reportString)
                val liveStreamInfo2 = if (liveStreams.size > i + 1) liveStreams[i + 1] else null
                liveStreamInfo2?.initReportInfo("my_follows_detail", i + 1, hasFollowedOthers, hasLivingCount, hasRestingCount)
                liveStreamInfo2?.let { streamIds.append(if (streamIds.length == 0) it.reportString else "$" + it.reportString) }
                val followedLiveItem = FollowedLiveItem(liveStreams[i], liveStreamInfo2)
                followedLiveItem.setShowTopDivider(true)
                followedLiveItem.setShowBottomDivider(true)
                ret.add(followedLiveItem)
            }
        }

        if (followedStreams.isNotEmpty()) {
            // A DividerItem separates this section only when a section above it has already
            // produced items.
            if (ret.isNotEmpty()) {
                ret.add(DividerItem())
            }

            ret.add(SectionTitleItem(AppInfo.getString(R.string.my_attention_fragment)))

            followedStreams.forEach { liveStreamInfo ->
                liveStreamInfo.initReportInfo("my_follows_detail", followedStreams.indexOf(liveStreamInfo), hasFollowedOthers, hasLivingCount, hasRestingCount)
                streamIds.append(if (streamIds.length == 0) liveStreamInfo.reportString else "$" + liveStreamInfo.reportString)
                val livingItem = LivingItem(arrayListOf(liveStreamInfo))
                livingItem.setShowTopDivider(liveStreams.isNotEmpty() || restingStreams.isNotEmpty())
                livingItem.setShowBottomDivider(liveStreams.isNotEmpty())
                ret.add(livingItem)
            }
        }

        if (restingStreams.isNotEmpty()) {
            if (ret.isNotEmpty()) {
                ret.add(DividerItem())
            }

            ret.add(SectionTitleItem("休息中（${(this.totalCount - this.livingCount)}）"))

            restingStreams.forEach { liveStreamInfo ->
                liveStreamInfo.initReportInfo("my_follows_detail", restingStreams.indexOf(liveStreamInfo), hasFollowedOthers, hasLivingCount, hasRestingCount)
                streamIds.append(if (streamIds.length == 0) liveStreamInfo.reportString else "$" + liveStreamInfo.reportString)
                val restingItem = RestingItem(arrayListOf(liveStreamInfo))
                restingItem.setShowTopDivider(true)
                restingItem.setShowBottomDivider(liveStreams.isNotEmpty())
                ret.add(restingItem)
            }
        }

        // One report per build sends every stream id shown so far, including those from earlier
        // pages.
        LiveStreamReport.report(Module.my_follows_detail, streamIds.toString())//上报

        // With no live streams a tip goes at the top. Logged-out users get one message. Logged-in
        // users get a different message depending on whether any resting streams exist.
        if (liveStreams.isEmpty()) {
            val tipsStr = if (!ServiceManager.getService(SessionServiceProtocol::class.java).isUserLoggedIn()) {
                AppInfo.getString(R.string.my_attention_fragment_1)
            } else if (restingStreams.isEmpty()) {
                AppInfo.getString(R.string.my_attention_fragment_2)
            } else {
                AppInfo.getString(R.string.my_attention_fragment_3)
            }

            val tipsItem = TipsItem(tipsStr)
            tipsItem.setFirstItem(ret.isEmpty())
            ret.add(0, tipsItem)
            // The divider is added only when real rows follow the tip.
            if (ret.size > 1) {
                ret.add(1, DividerItem())
            }
        }

        // The trailing MoreItem appears only after the last page has loaded and at least one
        // non-live section has rows.
        if ((followedStreams.isNotEmpty() || restingStreams.isNotEmpty()) && !hasMore) {
            ret.add(MoreItem())
        }

        return ret
    }

    /**
     * Maps each ListItem subclass to its matching view holder, and returns null for any other
     * type.
     */
    object ItemViewFactory : ItemFactory<ListItem> {
        override fun create(context: Context?, item: ListItem?): ViewHolder? {
            return when (item) {
                is TipsItem -> TipsItemView(context!!, item as TipsItem)
                is DividerItem -> DividerItemView(context!!, item as DividerItem)
                is SectionTitleItem -> SectionTitleItemView(context!!, item as SectionTitleItem)
                is FollowedLiveItem -> FollowedLiveItemView(context!!, item as FollowedLiveItem)
                is LivingItem -> LivingItemView(context!!, item as LivingItem)
                is RestingItem -> RestingItemView(context!!, item as RestingItem)
                is MoreItem -> MoreItemView(context!!, item as MoreItem)
                else -> null
            }
        }
    }

    init {
        // Every time a fragment instance is constructed, it registers the shared ItemViewFactory
        // for ListItem.
        EventBus.getInstance().register(ListItem::class.java, MyAttentionFragment.ItemViewFactory)
    }

    private fun showLoadError(errorMessage: String, errorCode: Int) {
        if (TextUtils.isEmpty(errorMessage)) {
            pageHelper?.showContent()
        } else {
            // The retry action shows the loading state, clears all collected data and counts, and
            // requests the first page again, the same way a pull-to-refresh does.
            pageHelper?.showError(errorCode, errorMessage, {
                pageHelper?.showLoading()
                refreshWidget?.startRefresh()
                liveStreams.clear()
                restingStreams.clear()
                followedStreams.clear()
                totalCount = 0
                livingCount = 0
                presenter?.reset()
            })
        }
    }

}
