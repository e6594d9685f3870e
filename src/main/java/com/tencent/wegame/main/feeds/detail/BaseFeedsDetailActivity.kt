/*
 * Runs a detail page in a fixed order. initContent reads the content id from the opening link and
 * sets the subclass layout. initViews then creates the page helper, wires pull-to-refresh and
 * places the comment bar; initContent posts onAfterLayout and calls loadData. On success loadData
 * stores the content, hands the comment bar its ids, calls bindData and only then asks for
 * community info, which updates the comment count. A refresh runs the same path, so bindData and
 * bindCommunityInfo can run more than once and must replace what they showed.
 */
package com.tencent.wegame.main.feeds.detail

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.support.v4.widget.NestedScrollView
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.main.feeds.R
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.service.business.ReportTypes
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager
import lib.common.base.viewcontroller.ViewController
import retrofit2.Call
import java.util.Properties

/**
 * The frame of a feed content's detail page, opened by a link carrying the content's id
 * ("content_id"): the screen sets its layout and views, the page asks the feeds service for the
 * content (bindData) and for its community info (bindCommunityInfo), a pull on the refresh layout
 * asks again, and a comment bar under the content opens the content's comments.
 */
abstract class BaseFeedsDetailActivity : BaseActivity() {

    /**
     * Null until initViews runs; the ?. calls in loadData and showLoadError skip it until then.
     */
    protected var pageHelper: PageHelper? = null

    /** The content shown, once the feeds service has answered. */
    protected var newsInfo: NewsInfoRsp? = null

    protected val contextInstance: Context
        get() = this

    protected val hostActivity: Activity
        get() = this

    /**
     * Created with the activity, so loadData can set its fields before or after its view is built.
     */
    protected val publishInputViewController = PublishInputViewController()

    /**
     * Stays empty when the opening link has no content_id; the requests are still sent with it.
     */
    private var contentId = ""

    /**
     * Sent as contentType in both requests.
     */
    abstract fun getFeedType(): Int

    abstract fun getLayoutId(): Int

    abstract fun getRefreshLayout(): BidiSwipeRefreshLayout

    abstract fun getScrollView(): NestedScrollView

    /**
     * Its type becomes the comment bar's type once the content loads.
     */
    abstract fun getReportPageType(): ReportTypes.ContentType

    abstract fun bindData(newsInfoRsp: NewsInfoRsp)

    open fun getExposureType(): ExposureMode = ExposureMode.PI

    open fun getReportParams(): Properties = Properties()

    /**
     * By default the subclass's simple class name, reported as the page name.
     */
    open fun getPageId(): String = javaClass.simpleName

    open fun bindCommunityInfo(rsp: FeedsCommunityInfoRsp) {
        publishInputViewController.setCommentNum(rsp.commentNum)
    }

    override fun initContent() {
        super.initContent()
        // intent.data is the opening link; a link ending in ?content_id=42 gives 42.
        contentId = intent?.data?.getQueryParameter("content_id") ?: ""
        // Must come before initViews, which looks up the page helper root, the refresh layout and
        // the comment stub in this layout.
        setContentView(getLayoutId())
        initViews()
        // Queued on the decor view, so it runs in a later main-thread message after setup; the
        // check skips it when the activity finished first.
        window.decorView.post { if (!alreadyDestroyed()) onAfterLayout() }
        // Called after initViews, so pageHelper exists and can show the loading state.
        loadData()
    }

    /**
     * Sets up the page's views; a screen adds its own after calling this.
     */
    open fun initViews() {
        pageHelper = PageHelper(findViewById(R.id.page_helper_root_view))
        // A pull reruns loadData; both callbacks clear the refreshing flag.
        getRefreshLayout().setOnRefreshListener(BidiSwipeRefreshLayout.OnRefreshListener { loadData() })
        // The comment bar takes the place of the commentInputStub ViewStub, so every subclass
        // layout needs that id.
        attachHeader(publishInputViewController, R.id.commentInputStub)
    }

    /**
     * Runs once the page has been laid out.
     */
    open fun onAfterLayout() {
    }

    /**
     * The controller's view takes the place of the ViewStub with the id in the page's layout.
     */
    fun attachHeader(controller: ViewController, stubId: Int) {
        addViewController(controller, stubId)
    }

    /** The content scrolled down: the comment bar makes room. */
    fun onScrollDown() {
        // contentView is null until the bar's view is built, so scroll events before that change
        // nothing.
        publishInputViewController.contentView?.visibility = View.GONE
    }

    /** The content scrolled up: the comment bar comes back. */
    fun onScrollUp() {
        publishInputViewController.contentView?.visibility = View.VISIBLE
    }

    fun getSessionService(): SessionServiceProtocol = ServiceManager.getService(SessionServiceProtocol::class.java)

    override fun getPageType(): ExposureMode = getExposureType()

    override fun getPageName(): String = getPageId()

    override fun getReportProperties(): Properties? = getReportParams()

    private fun buildParam(): NewsInfoParam {
        val session = getSessionService()
        return NewsInfoParam().also {
            it.contentId = contentId
            it.contentType = getFeedType()
            // A logged-out user is sent as 0.
            it.tgpid = if (session.isUserLoggedIn()) session.userIdByLong() else 0
        }
    }

    /**
     * Asks the feeds service for the content, then for its community info. A failure shows the
     * error state with a retry while no content is shown yet.
     */
    protected fun loadData() {
        // A refresh of a page that already shows content skips the loading state, so the content
        // stays visible.
        if (pageHelper?.hasData() != true) {
            pageHelper?.showLoading()
        }
        val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(NewsInfoProtocol::class.java)
        val call = protocol.query(buildParam())
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<NewsInfoRsp> {
            override fun onSuccess(call: Call<NewsInfoRsp>, response: NewsInfoRsp) {
                // The reply can arrive after the activity is gone; its views are then left alone.
                if (alreadyDestroyed()) return
                getRefreshLayout().isRefreshing = false
                // A non-zero result is a service error and is shown like a network failure, with
                // its code and message.
                if (response.result != 0) {
                    showLoadError(response.result, response.errmsg)
                    return
                }
                newsInfo = response
                // These must be set before a tap can open comments; until contentId is set,
                // openComments does nothing.
                publishInputViewController.contentId = response.contentId
                publishInputViewController.gameId = response.commentAppid
                publishInputViewController.type = getReportPageType().type
                bindData(response)
                // Asked only after the content arrived, so a failed content load never updates the
                // comment count.
                loadCommunityInfo()
            }

            override fun onFailure(call: Call<NewsInfoRsp>, httpCode: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) return
                getRefreshLayout().isRefreshing = false
                showLoadError(httpCode, msg)
            }
        }, NewsInfoRsp::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    private fun showLoadError(code: Int, msg: String?) {
        // With content already shown, a failed refresh leaves it in place and shows no error.
        if (pageHelper?.hasData() != true) {
            pageHelper?.showError(code, msg) { loadData() }
        }
    }

    private fun loadCommunityInfo() {
        val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(NewsInfoProtocol::class.java)
        val call = protocol.queryCommunityInfo(buildParam())
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<FeedsCommunityInfoRsp> {
            override fun onSuccess(call: Call<FeedsCommunityInfoRsp>, response: FeedsCommunityInfoRsp) {
                // Community errors leave the bar with its previous count.
                if (alreadyDestroyed() || response.result != 0) return
                bindCommunityInfo(response)
            }

            // Failures are ignored for the same reason.
            override fun onFailure(call: Call<FeedsCommunityInfoRsp>, httpCode: Int, msg: String, t: Throwable) {
            }
        }, FeedsCommunityInfoRsp::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * The bar under the content: its comment count, and a tap opens the content's comments.
     */
    class PublishInputViewController : ViewController() {
        var contentId = ""
        /** The comments' game (the content's comment app id) and kind, as the comment dialog reads them. */
        var gameId = 0
        var type = 0
        /**
         * Starts at 0, so the bar shows the input hint until community info reports a count.
         */
        private var commentNum = 0

        override fun initView() {
            super.initView()
            val bar = TextView(context)
            bar.gravity = Gravity.CENTER_VERTICAL
            // Padding is in pixels, not dp.
            bar.setPadding(40, 0, 40, 0)
            bar.setOnClickListener { openComments() }
            setContentView(bar)
            // setCommentNum may have run before initView; showing the text here picks up that
            // count.
            showText()
        }

        fun setCommentNum(num: Int) {
            commentNum = num
            showText()
        }

        private fun showText() {
            // Returns while the view is not built; initView shows the text later.
            val bar = contentView as? TextView ?: return
            // For example, 5 fills comment_count_text with 5, and 0 shows the input hint.
            bar.text = if (commentNum > 0) {
                context.getString(R.string.comment_count_text, commentNum)
            } else {
                context.getString(R.string.comment_input_hint)
            }
        }

        private fun openComments() {
            // loadData sets contentId when the content arrives; until then a tap does nothing.
            if (contentId.isEmpty()) return
            val uri = Uri.Builder()
                .scheme(context.getString(R.string.app_page_scheme))
                .authority("dialog_comment")
                .appendQueryParameter("gameId", gameId.toString())
                .appendQueryParameter("iid", contentId)
                .appendQueryParameter("comment_num", commentNum.toString())
                .appendQueryParameter("type", type.toString())
                .build()
            JumpHelper.open(context, uri)
        }
    }
}
