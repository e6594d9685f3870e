/*
 * Hosts the search screen: a search box, a history area, a results list, and empty and
 * network-error panels, each a presenter inflated into its own view stub. The current keyword
 * decides which region shows. An empty keyword shows history and hides every result panel, while a
 * non-empty one hides history and lets setViewState pick results, empty or error. Paging runs from
 * the refresh layout's load gesture into a LoadMoreSponsor, and a SearchPresenterCallback
 * registered on the root controller asks the result view for the next page and is told the outcome
 * through onLoadMoreFinished.
 */
package com.tencent.wegame.search

import android.view.View
import android.widget.FrameLayout
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.ViewIds
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.extension.setVisible
import com.tencent.wegame.core.report.ReportHelper
import com.tencent.wegame.core.report.UserEvent
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.util.PreferenceUtils
import com.google.gson.Gson
import e.r.a0.log.AppLog
import framework.app.core.view.loadmore.LoadMoreSponsor
import framework.app.core.view.loadmore.SearchPresenterCallback

class SearchActivity :BaseActivity(),
    SearchHost {

    companion object {
        var tag: String = "SearchActivity"
            private set

        /**
         * Lets HistoryClearListener reach the private writer below. It sends no request and only
         * overwrites the stored history.
         */
        internal fun requestSearchWords(activity: SearchActivity) {
            activity.sendSearchRequest()
        }
    }

    // Stores an empty history list in the preferences.
    private fun sendSearchRequest() {
        val list : List<Any> = ArrayList<Any>()
        val gson : Gson = Gson()
        // An empty list serialises to an empty JSON array, which replaces whatever history was
        // stored under that preference name and key.
        var listStr : String = gson.toJson(list)
        PreferenceUtils.putValue( getContext(), HistoryPresenter.getPreferenceName(), HistoryPresenter.getPreferenceKey(), listStr )
    }

    private var refreshLayout: WGRefreshLayout? = null
    private var searchPresenter: LoadMoreSponsor? = null
    private val searchBoxView = SearchBoxView()
    private val searchResultView = SearchResultView()
    private val emptyView = SearchResultEmptyView()
    private val netErrView = SearchResultNetErrView(this)
    /**
     * Empty means no active search, so history is visible and the result panels are hidden.
     * Incoming keywords equal to this one are ignored.
     */
    private var keyword: String = ""

    override fun getPageName(): String {
        return UserEvent.buildCanonicalName(UserEventIds.PageId.search_page)
    }

    /**
     * Bridges root-controller load-more requests to the result view; the same object is later
     * finished through onLoadMoreFinished.
     */
    private val presenterCallback : SearchPresenterCallback = object : SearchPresenterCallback() {
        override fun onLoadMoreRequested() {
            searchResultView.loadNextPage()
        }
    }

    val logger: AppLog.TaggedLogger = AppLog.TaggedLogger(tag, "SearchActivity")

    override fun initContent() {
        super.initContent()

        AppBaseUtils.initWindow(this)
        AppBaseUtils.setStatusBarLightMode(this, true)

        setContentView(R.layout.activity_search)

        refreshLayout = findViewById<View>(R.id.refreshLayout) as WGRefreshLayout
        // Pull-to-refresh stays off for the whole screen. Loading starts off and is switched on
        // only by onLoadFinished when hasMore is true.
        refreshLayout!!.setRefreshEnabled(false)
        refreshLayout!!.setLoadEnabled(false)
        refreshLayout!!.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {}
            override fun onLoadMore() {searchPresenter!!.triggerLoadMore()}
        })
        searchPresenter = object : LoadMoreSponsor(getRootController()) {
            override fun onLoadFinished(success: Boolean, hasMore: Boolean) {
                // Stops the loading indicator. A hasMore of false turns the load gesture off,
                // whatever success was, so no further page is requested.
                refreshLayout!!.setLoading(false)
                refreshLayout!!.setLoadEnabled(hasMore)
                logger.info("loadMoreSponsor >> onLoadMoreFinished success = $success,hasMore = $hasMore")
            }
        }
        getRootController().addLoadMoreCallback(presenterCallback)

        // SearchHistoryView reads its lateinit host in initView, so the hosts are set before the
        // presenters are added.
        searchBoxView.setHost(this)
        historyView.setHost(this)
        searchResultView.setHost(this)
        addPresenter(searchBoxView, R.id.viewStubSearchBox)
        addPresenter(historyView, R.id.viewStubSearchWords)
        addPresenter(emptyView, R.id.viewStubResultEmpty)
        addPresenter(netErrView, R.id.viewStubResultNetErr)
        addPresenter(searchResultView, R.id.viewStubSearchResult)

        // keyword is still empty here, so the update shows the history area and hides the result
        // layout.
        searchBoxView.showSearchBox(true)
        updateViewState()

        ReportHelper.report(UserEventIds.searchpage.exposure)
    }

    override fun loadMore() {
        searchPresenter!!.triggerLoadMore()
    }

    /**
     * Example: keyword "" hides the result layout and shows history, and setViewState then hides
     * all three panels anyway. Keyword "abc" shows the results and hides history. The keyword is
     * passed to the result view in both cases, including the empty one.
     */
    private fun updateViewState() {
        if(keyword.isEmpty()) {
            var layout : FrameLayout = getContentView().findViewById(ViewIds.SearchResultLayout)
            layout.visibility = View.GONE

            layout = getContentView().findViewById(ViewIds.viewStubSearchWords)
            layout.setVisible(true)
            setViewState(ViewState.VIEW_NORMAL)
        }
        else {
            setViewState(ViewState.VIEW_NORMAL)

            val layout : FrameLayout = getContentView().findViewById(ViewIds.viewStubSearchWords)
            layout.setVisible(false)
        }
        searchResultView.setKeyword(keyword)
    }

    override fun onKeywordChanged(keyword: String) {
        if (keyword != this.keyword) {
            this.keyword = keyword
            updateViewState()
        }
    }

    /**
     * Unlike onKeywordChanged, this also writes the keyword into the search box, for searches
     * started outside it. An unchanged keyword is ignored, so the result view is not reset.
     */
    override fun onSearchKeyword(keyword: String) {
        if (keyword != this.keyword) {
            this.keyword = keyword
            searchBoxView.setKeyword(this.keyword)
            updateViewState()
        }
    }

    override fun setSearchBoxVisible(show: Boolean) {
        searchBoxView.showSearchBox(show)
    }

    override fun onKeywordSubmit(keyword: String) {
        searchBoxView.submitKeyword(keyword)
        // clearHistory only refreshes the history list; the stored history is not emptied here.
        historyView.clearHistory()
    }

    /**
     * An empty keyword overrides state: VIEW_ERR with keyword "" shows none of the three panels.
     * Any state other than VIEW_EMPTY or VIEW_ERR is treated as VIEW_NORMAL.
     */
    override fun setViewState(state: ViewState) {
        if( keyword.isEmpty() ) {
            emptyView.getContentView().visibility = View.GONE
            netErrView.getContentView().visibility = View.GONE
            getContentView().findViewById<FrameLayout>(ViewIds.SearchResultLayout).visibility = View.GONE
        }
        else if (state == ViewState.VIEW_EMPTY) {
            emptyView.getContentView().visibility = View.VISIBLE
            netErrView.getContentView().visibility = View.GONE
            getContentView().findViewById<FrameLayout>(ViewIds.SearchResultLayout).visibility = View.GONE
        }
        else if (state == ViewState.VIEW_ERR) {
            emptyView.getContentView().visibility = View.GONE
            netErrView.getContentView().visibility = View.VISIBLE
            getContentView().findViewById<FrameLayout>(ViewIds.SearchResultLayout).visibility = View.GONE
        }
        else {  //VIEW_NORMAL
            emptyView.getContentView().visibility = View.GONE
            netErrView.getContentView().visibility = View.GONE
            getContentView().findViewById<FrameLayout>(ViewIds.SearchResultLayout).visibility = View.VISIBLE
        }

    }

    override fun onLoadMoreFinished(success: Boolean, hasMore: Boolean) {
        presenterCallback.finishLoadMore(success, hasMore)
    }

    private val historyView = SearchHistoryView(this)

}
