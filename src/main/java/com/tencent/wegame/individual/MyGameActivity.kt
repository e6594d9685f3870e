/*
 * Shows a user's game list with play-time totals: it reads guestId and userId from the launching
 * URI, builds a list presenter whose MyGameListController is created in its initView, and drives
 * pull-to-refresh and load-more through two sponsors bound to that presenter. loadData checks the
 * network, then asks refreshSponsor to refresh, and onRefreshFinished picks between the no-data
 * view and the list with stats. Visibility is shared among the refreshLayout, pageHelper and a
 * placeholder controller, and each show* helper sets a fixed combination of them. initContent must
 * call parseIntent and initViews before loadData, because loadData uses refreshSponsor, which
 * initViews assigns.
 */
package com.tencent.wegame.individual

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.individual.controllers.MyGameListController
import com.tencent.wegame.individual.controllers.PlaceholderState
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.framework.util.NetworkUtil
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor
import base.app.framework.refresh.sponsor.RefreshMoreSponsor
import framework.app.core.view.list.HistoryPresenterBase
import lib.base.service.core.ServiceManager

class MyGameActivity : BaseActivity() {

    private lateinit var refreshSponsor: RefreshMoreSponsor
    private lateinit var loadMoreSponsor: LoadMoreSponsor

    private var pageHelper: PageHelper? = null

    private var guestId: String? = null
    private var userId: String? = null

    private lateinit var myGameListController: MyGameListController
    private var placeholderState: PlaceholderState = PlaceholderState()

    /**
     * Owns the RecyclerView; its initView is the only place myGameListController is assigned, so
     * every use of that lateinit field below depends on initView having run first.
     */
    private val listHost = object : HistoryPresenterBase() {

        override fun initView() {
            super.initView()
            myGameListController = MyGameListController()
            addChildController(myGameListController)
            val rv = recyclerView
            rv.isNestedScrollingEnabled = false
        }
    }

    override fun initContent() {
        super.initContent()

        setContentView(R.layout.activity_mygame)

        pageHelper = PageHelper(contentView.findViewById<View>(R.id.page_helper_root_view))

        parseIntent()
        initViews()

        loadData(true)
    }

    /**
     * Both query parameters are required; a missing URI or either missing parameter calls
     * finish().
     */
    private fun parseIntent() {
        val intent = intent
        val data = intent.data
        if (data != null) {
            guestId = data.getQueryParameter("guestId")
            userId = data.getQueryParameter("userId")
            if (guestId == null || userId == null) {
                finish()
                return
            }
        } else {
            finish()
            return
        }
    }

    private fun initViews() {
        val title = getString(R.string.txt_game)
        setTitleText(title)

        AppBaseUtils.setStatusBarColor(window, resources.getColor(R.color.C3))
        AppBaseUtils.setStatusBarLightMode(this, true)

        // The right-hand activity link appears only when the session user's id equals guestId.
        if (ServiceManager.getService(SessionServiceProtocol::class.java).userId() == guestId) {
            setRightText(AppInfo.getString(R.string.my_game_activity), object : View.OnClickListener {
                override fun onClick(view: View) {
                    // A null activity URL from the controller is passed as an empty string.
                    WebViewActivity.openUrl(
                        context,
                        myGameListController.getActivityUrl() ?: "",
                        true
                    )

                    val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
                    reportService.traceEvent(
                        context as Activity,
                        "04005001")
                }
            })
        }

        addPresenter(listHost, R.id.content_viewStub)

        // The hasMore and hasHotData flags from the refresh decide which view is shown and whether
        // load-more stays enabled.
        refreshSponsor = object : RefreshMoreSponsor(listHost) {
            override fun onRefreshFinished(hasMore: Boolean, hasHotData: Boolean) {
                // The result can arrive after the activity is destroyed; touching views then is
                // skipped.
                if (alreadyDestroyed()) return

                contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
                if (hasMore) {
                    finishRequest()
                    showLoadingState()

                    // hasMore with an empty controller is still shown as no data, with load-more
                    // turned off.
                    if (myGameListController.isEmpty()) {
                        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoadEnabled(false)
                        showNoData()
                    } else {
                        showContent()
                        // Load-more stays enabled only while hasHotData is true.
                        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoadEnabled(hasHotData)
                        updateStats(
                            myGameListController.getGameSummary().getTotalTime(),
                            myGameListController.getGameSummary().getGameCount(),
                            myGameListController.getGameSummary().getTodayTime())
                    }
                } else {
                    finishRequest()
                    showLoadingState()
                    contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoadEnabled(false)
                    showNoData()
                }
            }
        }

        loadMoreSponsor = object : LoadMoreSponsor(listHost) {

            override fun onLoadMoreFinished(hasMore: Boolean, hasHotData: Boolean) {
                // A load-more callback after destroy is skipped, as with refresh.
                if (alreadyDestroyed()) return

                contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoading(false)
                contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoadEnabled(hasHotData)
            }
        }

        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoadEnabled(true)
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData(false)
                // A manual refresh turns load-more back on, since an earlier empty or final result
                // may have disabled it.
                contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setLoadEnabled(true)
            }

            override fun onLoadMore() {
                loadMoreSponsor.loadMore()
            }
        })

        // Hands guestId to the controller; initContent calls loadData only after this method
        // returns, so the guest id is set before the first refresh.
        myGameListController.setGuestId(guestId)
    }

    /**
     * showLoadingIcon is true for the first load and for the retry button, false for
     * pull-to-refresh, where the swipe indicator already shows progress.
     */
    private fun loadData(showLoadingIcon: Boolean) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showNetworkError()
            return
        }
        showLoadingState()
        if (showLoadingIcon) {
            showEmpty()
        }
        refreshSponsor.refresh()
    }

    private fun updateStats(totalHours: Int, totalGames: Int, lastHours: Int) {
        contentView.findViewById<TextView>(R.id.total_hours).text = formatDuration(totalHours)
        // The count is shown twice: here with a suffix and in R.id.total without one.
        contentView.findViewById<TextView>(R.id.total_games).text = totalGames.toString() + "款"
        contentView.findViewById<TextView>(R.id.today_hours).text = formatDuration(lastHours)
        contentView.findViewById<TextView>(R.id.total).text = totalGames.toString()
    }

    /**
     * Divides by 3600 and by 60, with whole-number truncation: 7200 gives 2 through R.string.hour,
     * 5400 gives 1 hour, and 1800 gives 30 through R.string.minute.
     */
    private fun formatDuration(value: Int): String {
        return if (value / (60 * 60) >= 1) {
            getString(R.string.hour, value / (60 * 60))
        } else {
            getString(R.string.minute, value / 60)
        }
    }

    /**
     * Removes the network-error placeholder and makes the list visible again.
     */
    private fun showLoadingState() {
        removeViewController(placeholderState)
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
    }

    /**
     * Shows the placeholder and hides the list; its refresh icon retries with the loading view.
     */
    private fun showNetworkError() {
        addViewController(placeholderState, R.id.content_viewStub1)
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.icon_refresh).setOnClickListener { loadData(true) }
    }

    private fun showContent() {
        pageHelper?.showContent()
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
    }

    /**
     * Despite its name, this puts pageHelper into its loading state and hides the list.
     */
    private fun showEmpty() {
        pageHelper?.showLoading()
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
    }

    private fun showNoData() {
        pageHelper?.showEmpty(0, AppInfo.getString(R.string.no_data_info))
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
    }

    private fun finishRequest() {
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
        pageHelper?.showContent()
    }

    companion object
}
