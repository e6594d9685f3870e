/*
 * Reads the moment id from the opening link and fetches that one moment from the network only. It
 * assembles the reply into the lists' bean and swaps in a content part chosen by feed type. The
 * comment list and the input bar are added once, after the first content is shown. Parts reach the
 * page through the companion's weak shown reference, which initContent sets before the load and
 * onDestroy clears only when it still names this page. A reply is dropped once the page is
 * destroyed, and each error offers a retry that runs load again.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.view.ViewGroup
import app.request.ErrorCode
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.gpframework.actionbar.ImageActionBarItem
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor
import com.tencent.wegame.comment.CommentInputBar
import com.tencent.wegame.comment.CommentListController
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.appbase.SimpleActionBarView
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.homepage.PraiseParam
import com.tencent.wegame.homepage.PraiseResponse
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeParam
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeService
import com.tencent.wegame.moment.fmmoment.helper.MoreMenuContext
import com.tencent.wegame.moment.fmmoment.helper.MoreMenuHelper
import com.tencent.wegame.moment.fmmoment.info.ViewsInfoProvider
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.proto.FeedData
import com.tencent.wegame.moment.fmmoment.proto.FeedDetailProtocol
import com.tencent.wegame.moment.fmmoment.proto.FeedInfoParam
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.service.business.ReportTypes
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager
import lib.common.base.viewcontroller.ViewController
import retrofit2.Call
import java.lang.ref.WeakReference

/**
 * The detail page of one moment, opened by the link moment_detail?iid=...: it asks the backend
 * for the moment and shows it with the content part for its type (MomentDetailFragment for an
 * evaluation, PostDetailFragment for a text, image, gallery or article post,
 * MomentDetailVideoViewController for a video, MomentForwardDetailFragment for a forward with its
 * original), under the title bar, and below it
 * the moment's comments with the input to write one and its praise button (the moment's like);
 * while it loads the footer spins, and a
 * failed load offers a retry. The parts tell the page the title, picture and summary of its
 * share (the title bar's more button: the moment's share menu) through the static members.
 */
class MomentDetailActivity : BaseActivity() {

    /**
     * The moment id from the link; initContent finishes the page when it is null or empty, so the
     * code after that check treats it as set.
     */
    private var iid: String? = null
    /**
     * The content controller on screen; each show removes and replaces it. It is null before the
     * first show and after an unsupported type.
     */
    private var part: ViewController? = null
    /**
     * Set in initContent before load runs, so every callback that shows content or an error finds
     * it.
     */
    private lateinit var pageHelper: PageHelper
    /**
     * Added to the page only once; showComments checks isAdded, so a later show keeps the same
     * list.
     */
    private val comments = CommentListController()
    /**
     * The bar's praise goes out as a feed like request instead of the bar's own call, with the
     * session's user id read at each press.
     */
    private val commentInput = object : CommentInputBar() {
        // The moment's like is the feed card's: feed_like, for the signed-in user.
        override fun praiseCall(param: PraiseParam): Call<PraiseResponse> = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(FeedLikeService::class.java).like(FeedLikeParam().also {
                    // A user id that is empty or not a number is sent as 0.
                    it.uid = ServiceManager.getService(SessionServiceProtocol::class.java).userId().toLongOrNull() ?: 0L
                    // A param without an iid sends an empty string; op takes the bar's optype as
                    // it is.
                    it.iid = param.iid ?: ""
                    it.op = param.optype
                })
    }
    /**
     * The bean last shown. The share button reads it, so a tap before a successful load does
     * nothing.
     */
    private var feed: FeedBean? = null

    /** The url of the moment's first picture, which a share of the page shows. */
    var imageUrl: String? = null
        /**
         * Written only through the companion's static calls, which set it on the page that shown
         * names.
         */
        private set

    /** The title and the summary (the moment's text) of a share of the page. */
    var shareTitle: String? = null
        /**
         * shareTitle and shareSummary stay null until a part calls updateShareTitle or
         * updateToken.
         */
        private set
    var shareSummary: String? = null
        private set

    /**
     * Order matters: the iid check runs before any layout is set, pageHelper exists before load
     * can fail, and shown is set before load so that the parts created by show can reach this
     * page.
     */
    override fun initContent() {
        super.initContent()
        // For example, a link ending in moment_detail?iid=abc gives "abc"; a page opened without a
        // link gives null.
        iid = intent?.data?.getQueryParameter("iid")
        if (iid.isNullOrEmpty()) {
            // Nothing is set up, and the page closes without a layout.
            finish()
            return
        }
        setContentView(LayoutResourceIds.activity_moment_detail)
        setBackButtonClick(object : SimpleActionBarView.BackClickListener {
            override fun onBackClick() {
                finish()
            }
        })
        pageHelper = PageHelper(findViewById(MomentViewIds.page_helper_root_view), true)
        val share = ImageActionBarItem()
        // Opens the moment's menu from a weak context, so the menu holds no strong reference to
        // the page.
        share.setClickListener {
            feed?.let { MoreMenuHelper().showMenu(WeakReference<Context>(this), it, false, MoreMenuContext(null, it), ViewsInfoProvider().getMenuConfig(), 0) }
        }
        simpleActionBar.addRightItem(share)
        share.setImageRes(R.drawable.actionbar_more_black)
        // A newer detail page replaces the reference; because it is weak, it never keeps a closed
        // page alive.
        shown = WeakReference(this)
        load()
    }

    /**
     * Starts the spinner, then asks the backend for the moment; the reply goes to show or to
     * showError. The error view's retry calls this again.
     */
    private fun load() {
        findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)?.startRefresh()
        val uid = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(FeedDetailProtocol::class.java)
                .query(FeedInfoParam(iid!!, uid))
        // NetworkOnly always asks the network; the cache key is built from the request itself.
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<FeedData> {
            override fun onSuccess(call: Call<FeedData>, response: FeedData) {
                // A reply that arrives after the page is gone is dropped before any view is
                // touched.
                if (alreadyDestroyed()) return
                val feed = response.data
                // A reply without data counts as a failure: the error view shows the server's
                // errmsg with the UNKNOWN code and offers a retry.
                if (feed == null) {
                    showError(ErrorCode.UNKNOWN.code, response.errmsg)
                    return
                }
                // Takes the reply's owner_info when the moment carries none, so the author's name
                // and the comments' author uid are filled.
                if (feed.owner_info == null) {
                    feed.owner_info = response.owner_info
                }
                // Built as the lists build it: the bean of its type, with the name and time texts.
                val built = FeedListAssembler(FeedSpanBuilder(this@MomentDetailActivity))
                        .assembleFeeds(listOf(feed), emptyList()).firstOrNull() ?: feed
                // When the assembler returns nothing, the bean is shown as it was received.
                show(built)
            }

            override fun onFailure(call: Call<FeedData>, code: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) return
                showError(code, msg)
            }
        }, FeedData::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Replaces the content part. The old part hears onDetailHidden (when it is a StringRes2) and
     * leaves the root controller before the new one is chosen by feedType. Each branch adds its
     * part to the content stub, records it in part, then binds the feed.
     */
    private fun show(feed: FeedBean) {
        this.feed = feed
        part?.let {
            (it as? StringRes2)?.onDetailHidden()
            rootController.removeChildController(it)
        }
        part = null
        when (feed.feedType) {
            FeedType.EVALUATION.value -> {
                val evaluation = MomentDetailFragment()
                addViewController(evaluation, MomentViewIds.content_view_stub)
                part = evaluation
                evaluation.bindFeed(feed)
            }
            FeedType.TEXT.value, FeedType.IMAGE.value, FeedType.IMAGE_GALLERY.value, FeedType.ARTICLE.value -> {
                val post = PostDetailFragment()
                addViewController(post, MomentViewIds.content_view_stub)
                part = post
                post.bindFeed(feed)
            }
            FeedType.VIDEO.value, FeedType.UGC.value -> {
                val video = MomentDetailVideoViewController()
                addViewController(video, MomentViewIds.content_view_stub)
                part = video
                // The start position is set before bindFeed. For example, position=15000 in the
                // link resumes at 15000 ms; a missing or non-numeric position starts at 0.
                video.setPlayPosition(playPosition())
                video.bindFeed(feed)
            }
            FeedType.FORWARD.value -> {
                val forward = MomentForwardDetailFragment()
                addViewController(forward, MomentViewIds.content_view_stub)
                part = forward
                // The forward part receives the same link position together with the feed.
                forward.bindFeed(feed, playPosition())
            }
            else -> {
                findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)?.stopRefresh()
                pageHelper.showEmpty(ErrorCode.UNKNOWN.code, getString(R.string.moment_detail_unsupported))
                return
            }
        }
        // Comments are added before showContent, so the content appears with its comment list
        // already in place.
        showComments(feed)
        pageHelper.showContent()
    }

    /**
     * The moment's comments (the hot ones first) under its content, their first page asked for at
     * once, and the input bar that posts a new one to the moment. Set up once per page.
     */
    private fun showComments(feed: FeedBean) {
        // Any later show keeps the list and bar that were added the first time.
        if (comments.isAdded) return
        val type = ReportTypes.ContentType.fromType(COMMENT_TYPE)
        // A moment without an owner gives an empty author uid.
        val authorUid = feed.owner_info?.uid ?: ""
        comments.setArgument(type, authorUid, iid, commentInput,
                CommentListController.CommentMode.ACTIVITY, feed.game_id.toString())
        comments.setCounts(feed.hot_comm_num, feed.comm_num)
        addViewController(comments, MomentViewIds.comment_container)
        addViewController(commentInput, MomentViewIds.bottom_bar_input)
        // The author uid goes to the bar as an Int, so an empty or non-numeric uid becomes 0.
        commentInput.request(authorUid.toIntOrNull() ?: 0, iid!!, type, feed.game_id.toInt())
        commentInput.setPraiseInfo(feed.great_num, feed.can_great, feed.comm_num)
        // Asks for the first comment page at once instead of waiting for a scroll.
        LoadMoreSponsor(comments).loadMore()
        // The list lays all its rows out in the page's scroll view: the page's end on screen (scrolled
        // to, or the page too short to scroll) loads its next page.
        val page = findViewById<ViewGroup>(MomentViewIds.scrollView)
        // canScrollVertically(1) is false both at the bottom and on a page shorter than the
        // screen, so both cases load the next comment page.
        val atEnd = { if (!page.canScrollVertically(1)) comments.loadMoreSponsor.load() }
        page.setOnScrollChangeListener { _, _, _, _, _ -> atEnd() }
        // Each layout pass checks the end again. A short page that still fits after a page of
        // comments arrives asks for the next page without a scroll.
        page.getChildAt(0).addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> atEnd() }
    }

    /** Where the list's player was when the moment was opened (the link's position). */
    private fun playPosition(): Long = intent?.data?.getQueryParameter("position")?.toLongOrNull() ?: 0L

    /**
     * Stops the spinner and shows the error with a retry that runs the whole load again, spinner
     * included.
     */
    private fun showError(code: Int, msg: String?) {
        findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)?.stopRefresh()
        pageHelper.showError(code, msg) {
            load()
        }
    }

    override fun onDestroy() {
        // Clears the reference only when it still names this page; a newer detail page that
        // replaced it keeps its own.
        if (shown?.get() === this) {
            shown = null
        }
        super.onDestroy()
    }

    /**
     * Static entry points for the parts. Each call writes to the page in shown and is dropped when
     * no page is there.
     */
    companion object {
        /** The kind of content the moments' comments are (as the parts' dialog_comment links give it). */
        private const val COMMENT_TYPE = 5

        /** The detail page on screen, which the parts' static calls reach. */
        private var shown: WeakReference<MomentDetailActivity>? = null

        /** The tag the page's parts log under. */
        fun logTag(): String = "MomentDetailActivity"

        /** The title of the page's share. */
        fun updateShareTitle(title: String) {
            // With no page on screen, or one already collected, the title is dropped.
            shown?.get()?.shareTitle = title
        }

        /** The url of the moment's first picture (imageUrl of the page on screen). */
        fun updateShareRealUrl(url: String) {
            shown?.get()?.imageUrl = url
        }

        /** The moment's text: the summary of the page's share. */
        fun updateToken(text: String) {
            shown?.get()?.shareSummary = text
        }
    }
}
