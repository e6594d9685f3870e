/*
 * Supplies BaseFeedsDetailActivity's hooks for articles: the content type, the layout, the refresh
 * and scroll views, and the page type for reports. initViews lets the base set up first, then
 * hides the player area, hides the more button while keeping its space, makes back close the page
 * and mounts the header controller into the view stub. Each loaded answer passes straight to that
 * controller.
 */
package com.tencent.wegame.main.feeds.detail

import android.support.v4.widget.NestedScrollView
import android.view.View
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.main.feeds.R
import com.tencent.wegame.main.feeds.entity.FeedsContentType
import com.tencent.wegame.service.business.ReportTypes

/**
 * Detail page of a news feed (link feeds_news_detail with its content_id): the article's title,
 * text and author over its comment bar; the page frame is the video detail's, without the player.
 */
class FeedsNewsDetailActivity : BaseFeedsDetailActivity() {

    /**
     * One header controller per page, given the page helper once and every loaded answer
     * afterwards.
     */
    private val headerController = FeedsDetailPage()

    override fun getFeedType(): Int = FeedsContentType.ArticalNews.value

    override fun getLayoutId(): Int = R.layout.video_detail_activity

    override fun getRefreshLayout(): BidiSwipeRefreshLayout = findViewById(R.id.refreshLayout)

    override fun getScrollView(): NestedScrollView = findViewById(R.id.scrollViewId)

    override fun getReportPageType(): ReportTypes.ContentType = ReportTypes.ContentType.RE_ARTICLE

    override fun initViews() {
        super.initViews()
        findViewById<View>(R.id.playerContainer).visibility = View.GONE
        findViewById<View>(R.id.moreButton).visibility = View.INVISIBLE
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        headerController.setPageHelper(pageHelper!!)
        attachHeader(headerController, R.id.viewStub)
    }

    override fun bindData(newsInfoRsp: NewsInfoRsp) {
        headerController.bindNewsInfo(newsInfoRsp)
    }
}
