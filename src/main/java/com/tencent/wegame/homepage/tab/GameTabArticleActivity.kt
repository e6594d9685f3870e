/*
 * Shows one article's detail page, lists its comments underneath, and offers a share dialog whose
 * only listed action is reporting. Startup runs in a fixed order: the intent or its deep-link URI
 * supplies iid, articleId and gameId, the action bar and load-more wiring are built, then retry
 * shows a loading state and requests the article. A successful response fills the title, cover and
 * nickname fields that the share dialog later reads and binds the article presenter. When feeds
 * data is present, it also sets up the comment input bar and comment list and starts their first
 * page through the load-more sponsor. Every failure path shows an error page whose retry button
 * restarts the same request.
 */
package com.tencent.wegame.homepage.tab

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.actionbar.ImageActionBarItem
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.comment.CommentInputBar
import com.tencent.wegame.comment.CommentListController
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.report.ReportHelper
import com.tencent.wegame.core.report.UserEvent
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.report.ReportType
import com.tencent.wegame.homepage.ArtcleInfoParam
import com.tencent.wegame.homepage.ArticleDetailPresenter
import com.tencent.wegame.homepage.ArticleInfoService
import com.tencent.wegame.homepage.ArticleTabHelper
import com.tencent.wegame.homepage.ResponseArticlesInfo
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.ReportTypes
import com.tencent.wegame.share.MomentActionType
import com.tencent.wegame.share.ShareDialogBase
import com.tencent.wegame.share.ShareHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlinx.android.synthetic.main.activity_game_tab_article.*
import e.r.a0.log.AppLog
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor
import lib.base.framework.util.NetworkUtil
import com.tencent.wegame.moment.util.ScreenUtils
import lib.base.service.core.ServiceManager
import app.request.Callback
import app.request.NetworkCallHelper
import org.jetbrains.anko.internals.AnkoInternals
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap
import java.util.Properties
import com.tencent.wegame.core.ProtocolType

class GameTabArticleActivity : BaseActivity() {
    private lateinit var iid: String
    private lateinit var articleId: String
    private lateinit var gameId: String
    private lateinit var session: SessionServiceProtocol
    /**
     * These share texts stay null until an article loads; showShareDialog then falls back to
     * formatted placeholder strings.
     */
    private var nickName: String? = null
    private var dynamicTitle: String? = null
    private var title: String? = null
    private var coverUrl: String? = null
    /**
     * Empty until a load succeeds; it becomes the shared item's id, so sharing before a load
     * passes an empty id.
     */
    private var responseArticleId: String = ""
    private val articleTabHelper = ArticleTabHelper()
    /**
     * Assigned in initViews, which must run before onLoadMore or loadArticle's success path calls
     * loadMore.
     */
    lateinit var mLoadMoreSponsor: LoadMoreSponsor
    /**
     * Null until initViews runs; the safe calls make loading and error displays do nothing before
     * that.
     */
    private var pageHelper: PageHelper? = null
    /**
     * Created eagerly but added to the layout only after an article with feeds data loads, which
     * is why onLoadComplete checks isCreated.
     */
    private val containerVc = CommentListController()

    private val commentInputBar = object : CommentInputBar() {
        override fun scrollToComment() {
            if (null != containerVc.recyclerView){
                scroll_view.fling(0)
                // The target is the top of the list's parent view, so the page lands where the
                // comment block begins.
                scroll_view.smoothScrollTo(0, (containerVc.recyclerView.parent as ViewGroup).top)
            }
        }
    }

    override fun getPageName(): String {
        return UserEvent.buildCanonicalName(UserEventIds.PageId.tab_article_detail_page)
    }

    /**
     * Order matters: the layout must exist before views are looked up, parseIntent must set the
     * ids before the action bar and loadArticle read them, and initViews must create pageHelper
     * before retry shows loading.
     */
    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_game_tab_article)
        parseIntent()
        initActionBar()
        initViews()
        retry()
    }

    /**
     * Extras are read when the intent has no URI; a deep-link URI supplies all three ids as query
     * parameters instead. Missing values become empty strings, so each lateinit id is set on both
     * paths.
     */
    private fun parseIntent() {
        if (intent.data == null){
            this.iid = intent.getStringExtra("iid") ?: ""
            this.articleId = intent.getStringExtra("articleId") ?: ""
            this.gameId = intent.getStringExtra("gameId") ?: intent.data?.getQueryParameter("gameId") ?: ""
        }else{
            this.gameId = intent.data?.getQueryParameter("gameId") ?: ""
            this.iid = intent.data.getQueryParameter("iid") ?: ""
            this.articleId = intent.data.getQueryParameter("articleId") ?: ""
        }
        // The session is read later by the report action to decide between login and the report
        // page.
        this.session = ServiceManager.getService(SessionServiceProtocol::class.java)
    }

    private fun initActionBar() {
        setTitleText(AppInfo.getString(R.string.details_txt))
        setTitleTextColor(R.color.C7)
        setTitleTextSizeWithUnit(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.T3)
        )

        // The single right-side item opens the share dialog; its base properties record position
        // 3, type 1 and the current ids for the trace events.
        val item = ImageActionBarItem()
        item.setClickListener { showShareDialog(Properties().apply {
            setProperty("pos", "3")
            setProperty("type", "1")
            setProperty("iid", iid)
            setProperty("gameId", gameId)
        }) }
        simpleActionBar.addRightItem(item)
        item.setImageRes(R.drawable.actionbar_more_black)
        val padding = ScreenUtils.dpToPx(getContext(), 13f)
        item.setPadding(padding, 0, padding, 0)
    }

    private fun initViews() {
        pageHelper = PageHelper(contentView.findViewById<View>(R.id.page_helper_root_view))

        // The input bar goes into its stub right away, before any article loads; input is enabled
        // only after a successful load with feeds data.
        addViewController(commentInputBar, R.id.viewstub_input)
        // Pull-to-refresh is off and only loading at the bottom is on, so the listener's work is
        // in onLoadMore.
        refresh_layout.setRefreshEnabled(false)
        refresh_layout.setLoadEnabled(true)
        refresh_layout.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                mLoadMoreSponsor.loadMore()
            }
        })
        // The sponsor is assigned after the listener that calls it, which works because that
        // listener only runs on a later gesture.
        mLoadMoreSponsor = object : LoadMoreSponsor(rootController) {
            override fun onLoadMoreFinished(loadingOrError: Boolean, hasMore: Boolean) {
                onLoadComplete(loadingOrError, hasMore)
            }

        }
    }


    //加载文章详情
    val presenter = ArticleDetailPresenter()

    /**
     * Queries the article by iid and articleId through the PROFILE protocol and ends in one of
     * three outcomes: an error page for a missing body, an error page for missing data, or the
     * content.
     */
    private fun loadArticle() {
        val param = ArtcleInfoParam()
        param.iid = iid
        param.article_id = articleId
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(ArticleInfoService::class.java)
            .query(param)
        NetworkCallHelper.execute(call, object : Callback<DataWrap<ResponseArticlesInfo>> {
            override fun onSuccess(
                call: Call<DataWrap<ResponseArticlesInfo>>,
                response: Response<DataWrap<ResponseArticlesInfo>>
            ) {
                // The callback can arrive after the activity is gone, when its views must not be
                // touched, so it returns early.
                if (alreadyDestroyed())
                    return

                val body = response.body()
                if (body == null) {
                    ArticleDetailPresenter.logger.info("load more article error ")
                    ReportHelper.report("ArticleInfoService", false)
                    pageHelper?.showError(PageHelper.getDefaultErrorCode(), PageHelper.getDefaultErrorMessage()){
                        retry()
                    }
                } else {
                    if (body.data == null) {
                        ArticleDetailPresenter.logger.info("load more article error ")
                        ReportHelper.report("ArticleInfoService", false)

                        // Missing data gets the fixed code -1 and a fixed message rather than the
                        // defaults; the retry button reruns the whole load.
                        pageHelper?.showError(-1, "数据加载失败，请刷新重试"){
                            retry()
                        }
                    } else {
                        pageHelper?.showContent()
                        addViewController(presenter, R.id.view_stub)
                        ArticleDetailPresenter.logger.info(" detail article onResponse  >> success = ${body.result == 0}")
                        val articleInfo = body.data
                        nickName = articleInfo.owner_info?.nick
                        title = articleInfo.title
                        responseArticleId = articleInfo.article_id ?: ""
                        coverUrl = articleInfo.cover?.let { if (it.contains("http")) it else "http:" + it }
                        dynamicTitle = articleInfo.content
                        presenter.bindArticle(articleInfo)

                        // Comments are set up only when feeds data exists; without it the article
                        // shows but the input bar is not enabled here and the list is never added.
                        articleInfo.feeds_data?.let {
                            // An empty or missing owner uid becomes 0; otherwise the string is
                            // parsed, e.g. "123" gives 123.
                            val uid = if (articleInfo.owner_info?.uid.isNullOrEmpty()) 0 else (articleInfo.owner_info?.uid ?: "0").toInt()
                            commentInputBar.request(
                                uid,
                                iid,
                                ReportTypes.ContentType.RE_ARTICLE,
                                gameId.toIntOrNull() ?: 0
                            )
                            commentInputBar.setInputEnabled(true)
                            commentInputBar.setPraiseInfo(it.great_num, it.can_great, it.in_comm_num)
                            // setArgument and setCounts run before the list is added to its stub,
                            // so it has its arguments and counts from the start.
                            containerVc.setArgument(
                                ReportTypes.ContentType.RE_ARTICLE,
                                articleInfo.owner_info?.uid,
                                iid,
                                commentInputBar,
                                CommentListController.CommentMode.ACTIVITY,
                                gameId
                            )

                            containerVc.setCounts(it.hot_comm_num, it.in_comm_num)
                            addViewController(containerVc, R.id.view_stub2)

                            // The first comment page uses the same sponsor as the bottom-load
                            // gesture, so its completion also reaches onLoadComplete.
                            mLoadMoreSponsor.loadMore()
                            // Success is reported only here, so an article without feeds data is
                            // reported neither as success nor as failure.
                            ReportHelper.report("ArticleInfoService", true)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<DataWrap<ResponseArticlesInfo>>, error: Throwable) {
                if (alreadyDestroyed())
                    return

                ArticleDetailPresenter.logger.info(" detail article onFailure  >> failure ")
                ReportHelper.report("ArticleInfoService", false)
                pageHelper?.showError(PageHelper.getDefaultErrorCode(), PageHelper.getDefaultErrorMessage()){
                    retry()
                }
            }
        })
    }

    /**
     * Showing loading before each request lets the first load and every error-page retry share one
     * path.
     */
    private fun retry() {
        pageHelper?.showLoading()
        loadArticle()
    }

    /**
     * Loading more stays enabled only while hasMore is true, so the gesture follows that flag
     * as the sponsor reports it.
     */
    fun onLoadComplete(loadingOrError: Boolean, hasMore: Boolean) {
        // The bottom loading indicator stops whatever the result.
        refresh_layout?.setLoading(false)

        refresh_layout?.setLoadEnabled(hasMore)

        // The list may not exist yet when no article with feeds data has loaded, so the
        // empty-state update waits for isCreated.
        if (containerVc.isCreated)
            containerVc.updateEmptyState()
    }

    /**
     * Builds a share sheet with report as the only listed extra action, labeled through
     * ComplainTextMap with a custom icon, and traces start and selection through the report
     * service when one is registered.
     */
    private fun showShareDialog(baseProperties: Properties) {

        val shareTypeList = ArrayList<MomentActionType>()
        shareTypeList.add(MomentActionType.SHARE_TYPE_REPORT)

        val customText = ComplainTextMap()

        val customIcon = HashMap<MomentActionType, Int>()
        customIcon[MomentActionType.SHARE_TYPE_REPORT] = R.drawable.access_default_img


        val itemClickcallback = object : ShareDialogBase.ShareItemClickCallback {
            override fun onItemClick(view: View, type: MomentActionType?): Boolean {
                val context = getContext()

                // Without network, every item click is consumed after a toast.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    NetErrorToast.show(AppInfo.getString(R.string.no_network))
                    return true
                }

                // Only the report type is handled here; any other type returns false.
                var handled = false
                if (MomentActionType.SHARE_TYPE_REPORT == type) {
                    handled = true

                    // A logged-out user is sent to the login page instead, and the click still
                    // counts as handled.
                    if (!session.isUserLoggedIn()) {
                        AppRouter.getInstance().open(
                            getActivity(),
                            "${getContext().resources.getString(R.string.app_page_scheme)}://app_login"
                        )
                        return handled
                    }

                    // The report page receives the article's iid as uuid and the DYNAMIC_STATE
                    // report type code.
                    AppRouter.getInstance().open(
                        getActivity(),
                        "${getContext().resources.getString(R.string.app_page_scheme)}://app_expose?uuid=${iid}&type=${ReportType.DYNAMIC_STATE.code}"
                    )
                }

                return handled
            }
        }

        val shareCallback = object : ShareHelper.ShareCallback {
            override fun onShareStart() {
                if (null != ServiceManager.getService(ReportServiceProtocol::class.java))
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                        .traceEvent(getContext(), "15001001", baseProperties)
            }

            override fun onItemSelected(type: MomentActionType) {
                // Cloning keeps the channel out of baseProperties, which this dialog's start event
                // also uses.
                val dynamicReportProperties = baseProperties.clone() as Properties
                if (null != type)
                    // The four listed share targets map to channel codes 1 to 4; any other type,
                    // e.g. SHARE_TYPE_REPORT, is recorded by its enum name.
                    dynamicReportProperties["channel"] = when (type) {
                        MomentActionType.SHARE_TYPE_WX_PYQ -> "1"
                        MomentActionType.SHARE_TYPE_WX_FRIEND -> "2"
                        MomentActionType.SHARE_TYPE_QZONE -> "3"
                        MomentActionType.SHARE_TYPE_QQ -> "4"
                        else -> type.name
                    }
                if (null != ServiceManager.getService(ReportServiceProtocol::class.java))
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                        .traceEvent(getContext(), "15001002", dynamicReportProperties)
            }

        }

        // The shared link is built from baseUrl, iid and the intent's articleId, while the shared
        // item id is the one from the response.
        ShareHelper.show(
            getContext() as Activity,
            responseArticleId,
            "article",
            title ?: AppInfo.getFormattedString(R.string.some_one_publish_dynamic, nickName ?: ""),
            dynamicTitle ?: AppInfo.getFormattedString(R.string.dynamic_wg, AppInfo.getAppName()),
            coverUrl ?: "",
            ProtocolType.baseUrl + "/app/game/info/index.html?iid=" + iid + "&article_id=" + articleId + "&position=gamearea",
            shareTypeList,
            customText,
            customIcon,
            itemClickcallback,
            shareCallback
        )
    }

    companion object {
        fun start(
            context: Context,
            iid: String,
            articleId: String,
            gameId: String
        ) {
            // The three ids travel as extras, the path parseIntent reads when the intent has no
            // URI.
            AnkoInternals.internalStartActivity(
                context,
                GameTabArticleActivity::class.java,
                arrayOf("iid" to iid, "articleId" to articleId, "gameId" to gameId)
            )
        }

        private val logger = AppLog.TaggedLogger("MainActivity", "DetailArticlesActivity")
    }
}
