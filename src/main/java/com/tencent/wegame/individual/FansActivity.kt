/*
 * Lists either a user's fans or the users they follow, as chosen by the launching URI. initContent
 * sets the layout, page helper and session service, then parses the URI, builds views and
 * sponsors, and loads. That order matters, because initViews reads userId and isFans, and loadData
 * uses the refreshSponsor that initViews creates. Loads go through refreshSponsor on the list
 * presenter containerVc, whose FansController holds the rows; pull-to-refresh reloads, and pulling
 * up loads more through loadMoreSponsor. Without a network, a placeholder replaces the list until
 * its refresh icon is tapped.
 */
package com.tencent.wegame.individual

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.individual.controllers.FansController
import com.tencent.wegame.individual.controllers.PlaceholderState
import com.tencent.wegamex.service.business.SessionServiceProtocol
import framework.app.core.view.list.HistoryPresenterBase
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor
import base.app.framework.refresh.sponsor.RefreshMoreSponsor
import lib.base.framework.util.NetworkUtil
import lib.base.service.core.ServiceManager

class FansActivity: BaseActivity() {

    companion object FansActivityCompanion {

    }

    /**
     * Null when the URI has no data or no user_id. It is still passed to the controller and
     * compared with the session id.
     */
    private var userId: String? = null
    /**
     * Defaults to false, so the screen shows follows unless is_fans is "1".
     */
    private var isFans: Boolean = false
    private lateinit var refreshSponsor: RefreshMoreSponsor
    private lateinit var loadMoreSponsor : LoadMoreSponsor
    private var pageHelper: PageHelper? = null
    private lateinit var fansController: FansController
    /**
     * Goes into network_viewStub while offline and is removed again when content shows.
     */
    private var placeholderController = PlaceholderState()
    private lateinit var sessionServiceProtocol: SessionServiceProtocol

    private val refreshLayout: WGRefreshLayout
        get() = contentView.findViewById(R.id.refreshLayout)

    /**
     * Each offline load hides the list and sets the refresh icon to retry with the loading page
     * shown.
     */
    private fun showNetworkError() {
        addViewController(placeholderController, R.id.network_viewStub)
        refreshLayout.visibility = View.GONE

        contentView.findViewById<TextView>(R.id.icon_refresh).setOnClickListener {
            loadData(true)
        }
    }

    private fun showContent() {
        removeViewController(placeholderController)
        refreshLayout.visibility = View.VISIBLE
    }

    private fun parseIntent() {
        val uri = intent.data ?: return

        // A missing user_id returns before is_fans is read, leaving isFans false. Values other
        // than "1" and "2" also leave it unchanged.
        userId = uri.getQueryParameter("user_id") ?: return
        if("1" == uri.getQueryParameter("is_fans")) {
            isFans = true
        }else if("2" == uri.getQueryParameter("is_fans")){
            isFans = false
        }
    }

    private fun hideLoading() {
        pageHelper?.hideLoading()
    }

    private fun showLoading() {
        pageHelper?.showLoading()
    }

    private fun loadData(showLoading: Boolean) {
        // The network check comes first, so neither the loading page nor a refresh starts while
        // offline.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showNetworkError()
            return
        }

        showContent()

        // Pull-to-refresh passes false, since the swipe indicator already shows progress.
        if (showLoading) {
            this.showLoading()
        }

        refreshSponsor.refresh()
    }

    private fun initViews() {

        // There are four titles: own or other user's, fans or follows. A null userId never equals
        // a non-null session id, so it gets the other-user title.
        val sUserId = sessionServiceProtocol.userId()
        if(isFans) {
            if (this.userId == sUserId) {
                setTitle(getString(R.string.txt_fans))
            } else {
                setTitle(getString(R.string.ta_txt_fans))
            }
        }else {
            if (this.userId == sUserId) {
                setTitle(getString(R.string.follows_txt))
            } else {
                setTitle(getString(R.string.ta_follows_txt))
            }
        }

        // Tapping the title scrolls the list back to position 0.
        titleView.setOnClickListener {
            val recyclerView = containerVc.recyclerView
            scrollRecyclerTo(recyclerView, 0)
        }

        AppBaseUtils.setStatusBarColor(window, resources.getColor(R.color.C3))
        AppBaseUtils.setStatusBarLightMode(this, true)

        // fansController is lateinit, and only containerVc's initView assigns it. That must have
        // run by the setFans call below, or the access throws.
        addPresenter(containerVc, R.id.content_viewStub)

        fansController.setFans(isFans)

        refreshSponsor = object : RefreshMoreSponsor(containerVc) {
            override fun onRefreshFinished(manual: Boolean, success: Boolean) {
                // Finish callbacks can arrive after the activity is gone; this guard keeps them
                // away from its views.
                if (alreadyDestroyed()) {
                    return
                }

                hideLoading()

                // An empty result shows the empty page; otherwise the loading page is hidden
                // again.
                if (fansController.isEmpty()) {
                    pageHelper?.showEmpty(0, AppInfo.getString(R.string.no_data_info), null)
                } else {
                    pageHelper?.hideLoading()
                }


                refreshLayout.setRefreshing(false)
                // Loading more stays enabled only after a successful refresh, and likewise after
                // each load-more below.
                refreshLayout.setLoadEnabled(success)
            }
        }

        loadMoreSponsor = object: LoadMoreSponsor(containerVc) {
            override fun onLoadMoreFinished(manual: Boolean, success: Boolean) {
                if (alreadyDestroyed()) {
                    return
                }
                refreshLayout.setLoading(false)
                refreshLayout.setLoadEnabled(success)
            }
        }

        refreshLayout.setLoadEnabled(true)
        refreshLayout.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {

            override fun onLoadMore() {
                loadMoreSponsor.loadMore()
            }

            override fun onRefresh() {
                loadData(false)
            }
        })

        fansController.setUserId(this.userId)
        fansController.setSessionUserId(sUserId)
    }


    override fun initContent() {
        super.initContent()

        setContentView(R.layout.activity_fans)

        this.pageHelper = PageHelper(contentView.findViewById(R.id.page_helper_root_view))
        sessionServiceProtocol = ServiceManager.getService(SessionServiceProtocol::class.java)

        parseIntent()
        initViews()

        loadData(true)
    }

    /**
     * Scrolls to an adapter position. Example with rows 3 to 10 visible: dest 0 is above, so it
     * smooth-scrolls there. Dest 5 is on screen as child index 2, so the list scrolls by that
     * child's top and row 5 lands at the top. Dest 14 smooth-scrolls down.
     */
    private fun scrollRecyclerTo(mRecyclerView: RecyclerView, dest: Int) {
        val firstItemPosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItemPosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))

        if (dest < firstItemPosition) {
            mRecyclerView.smoothScrollToPosition(dest)
        } else if (dest <= lastItemPosition) {
            // target is on screen: scroll its view to the top
            val movePosition = dest - firstItemPosition
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val topChild = mRecyclerView.getChildAt(movePosition)
                mRecyclerView.smoothScrollBy(0, topChild.top)
            }
        } else {
            mRecyclerView.smoothScrollToPosition(dest)
        }
    }

    /**
     * Property initializers run when the activity is constructed, before initContent, so initViews
     * can pass this to addPresenter and the sponsors.
     */
    private val containerVc = object: HistoryPresenterBase() {
        override fun initView() {
            super.initView()

            fansController = FansController()
            addChildController(fansController)

        }
    }
}
