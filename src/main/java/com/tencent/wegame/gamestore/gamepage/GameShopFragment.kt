/*
 * Hosts a game store page in a nested web view and connects that page to native screens and
 * services. onPrepareViews reads the arguments, sets up the web view clients, builds the page URL
 * when none was passed, syncs cookies and then loads the page. Page script reaches native code
 * through two bridges: JsCallback, whose methods route to the jump, comment and login handlers
 * below, and WebJsCore, which calls back into the WebJsListener overrides here. Links the page
 * tries to open go through handleUrlOverride, and pay, comment and login screens are started for a
 * result. onActivityResult then either reloads the page or passes a login ticket to a callback the
 * page named earlier.
 */
package com.tencent.wegame.gamestore.gamepage

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.support.annotation.Keep
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ProgressBar
import com.google.gson.Gson
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.core.ReportingWebViewClient
import com.tencent.wegame.core.WebFragmentProxyObserver
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.core.WebViewClientExtensionProxy
import com.tencent.wegame.core.NestedWebViewCallback
import com.tencent.wegame.core.WebViewUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.appbase.VCBaseFragment
import com.tencent.wegame.core.h5.ScrollCallback
import com.tencent.wegame.core.download.DownloadManager
import com.tencent.wegame.core.report.ReportHelper
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.view.NestedWebView
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.core.webhandler.WebConfigObserver
import com.tencent.wegame.core.webhandler.WebSharePosterHandler
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.router.web.WebPageCallback
import com.tencent.wegame.framework.resource.ResourceSettings
import com.tencent.wegame.gamestore.AddCommentActivity
import com.tencent.wegame.gamestore.GameCategoryActivity
import com.tencent.wegame.gamestore.GameStoreViewIds
import com.tencent.wegame.gamestore.LayoutResources
import com.tencent.wegame.gamestore.StringResourceIds
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.web_extension.WebExtensionManager
import com.tencent.web_extension.WebExtensionUtils
import com.tencent.web_extension.listener.WebJsListener
import com.tencent.web_extension.request.WebExtensionRequest
import com.tencent.web_extension.js.WebJsCore
import app.request.guard.DestroyCheck
import e.r.a0.log.AppLog
import lib.base.service.core.ServiceManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements WebPageCallback and WebJsListener, so the router and the WebJsCore bridge created in
 * setupWebView can call back into this fragment.
 */
class GameShopFragment : VCBaseFragment(), WebPageCallback, WebJsListener {

    private lateinit var mWebView: NestedWebView
    private var gameId: Int = 0
    private var gameType: Int = 0
    private var gameCategory: Int = 0
    private var gameCategoryLevel: Int = 0
    private var scrollCallback: ScrollCallback? = null
    /**
     * Sent as net_status in the built detail URL; nothing in this class assigns it, so it stays 0.
     */
    private var netStatus: Int = 0
    /**
     * Name of the page's script function that receives the ticket after login; set in
     * handleShopLogin and read in onActivityResult.
     */
    private var loginCallback: String? = null
    /**
     * Last non-zero offset from the platform scroll listener, so scrolling back to the top does
     * not reset it to 0.
     */
    private var scrollY: Int = 0
    private var hasTab: Boolean = true
    private var bgSensorEnabled: Boolean = false
    /**
     * Highest value the progress bar has been animated to; updateProgress uses it so the bar never
     * moves backwards, and hideProgressBar resets it to 0 for the next load.
     */
    private var progressValue: Int = 0
    private var progressAnimator: ValueAnimator? = null
    private var webExtension: WebExtensionManager? = null
    private var imageWatcher: ImageWatcherController? = null
    /**
     * Kept between doUpdateVersion and onRequestPermissionsResult so the download can resume once
     * storage permission is granted.
     */
    private var updateUrl: String? = null
    private var url: String = ""
    /**
     * Label for the reporting web client, taken from the url argument in readArguments; when it is
     * empty the client uses a fixed default label.
     */
    private var requestName: String = ""

    /**
     * Built when no url argument is given; setupWebView picks this one or mobileGameDetailUrl and
     * then appends the query.
     */
    private val gameDetailUrl = "${ProtocolType.baseUrl}/app/game/detail/index.html?"
    private val mobileGameDetailUrl = "${ProtocolType.baseUrl}/app/mobilegame/detail/index.html?"
    /**
     * These three codes tell onActivityResult which started screen is returning.
     */
    private val REQUEST_LOGIN = 1
    private val REQUEST_PAY = 2
    private val REQUEST_COMMENT = 3

    companion object {
        private val LOG = AppLog.TaggedLogger("GameStoreFragment", "GameShopFragment")
        val logger: AppLog.TaggedLogger get() = LOG
        private val DARK_MODE_KEY = "dark_mode"
        /**
         * Accepts a plain or dotted script identifier, such as "onLogin" or "window.app.onLogin",
         * but not "f()" or "a;b". The page's callback name is checked against it before it is
         * written into evaluated script.
         */
        private val JS_FUNCTION_NAME = Regex("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")
    }

    /**
     * Builds a four-key JSON object for the logged-in user: tgp_ticket, tgp_env, tgp_id and
     * tgp_user_type. The environment is "test" or "online" depending on the debug config, and the
     * user type is written as a bare number. It is recomputed on every read, so each call asks the
     * auth manager for a fresh ticket.
     */
    private val buildTicketJson: String
        get() {
            val sb = StringBuffer()
            val tgp_id = CoreContext.getWGAuthManager().getUserId()
            val tgp_ticket = CoreContext.getWGAuthManager().requestWT()
            val service = if (CoreContext.getDebugConfig().isTestEnv) "test" else "online"
            val type = CoreContext.getWGAuthManager().getAuthType().value

            return sb.append("{")
                .append("\"tgp_ticket\":").append("\"").append(tgp_ticket).append("\"").append(",")
                .append("\"tgp_env\":").append("\"").append(service).append("\"").append(",")
                .append("\"tgp_id\":").append("\"").append(tgp_id).append("\"").append(",")
                .append("\"tgp_user_type\":").append(type)
                .append("}").toString()
        }

    /**
     * Called when the page reaches 100 percent progress.
     */
    private fun hideProgressBar() {
        progressValue = 0
        progressAnimator?.end()
        rootView.findViewById<ProgressBar>(GameStoreViewIds.progressBar)?.visibility = View.INVISIBLE
    }

    /**
     * Reads the launch arguments that setupWebView needs, so it must run before setupWebView.
     */
    private fun readArguments() {
        gameId = arguments?.getInt("gameId") ?: 0
        gameType = arguments?.getInt("gameType") ?: 0
        hasTab = arguments?.getBoolean("hasTab", true) ?: true
        bgSensorEnabled = arguments?.getBoolean("bgSensor", false) ?: false
        arguments?.getInt("webSource", 0)
        gameCategory = arguments?.getInt("game_category", 0) ?: 0
        gameCategoryLevel = arguments?.getInt("game_category_level", 0) ?: 0
        if (arguments?.getString("url") != null) {
            url = arguments?.getString("url") ?: ""
            requestName = url.substring(url.indexOf("/") + 1)
            // Labels longer than 64 characters are cut to their first 63 characters.
            if (requestName.length > 64) {
                requestName = requestName.substring(0, 63)
            }
            logger.info("requestName: " + requestName)
        }
    }

    /**
     * Wires the web view's scroll, page, progress and refresh handling, and fills url when no url
     * argument was given.
     */
    private fun setupWebView() {
        if (!hasTab) {
            // Without a tab bar above the page, the progress bar's top margin is dropped to 0 so
            // it sits at the top edge.
            val layoutParams = (rootView.findViewById<ProgressBar>(GameStoreViewIds.progressBar)?.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.topMargin = 0
            rootView.findViewById<ProgressBar>(GameStoreViewIds.progressBar).setLayoutParams(layoutParams)
        }
        WebViewUtils.initWebView(context!!, mWebView)

        // With bgSensor on, ScrollAwareWebClient also reports scroll offsets to the moment
        // service; otherwise the plain nested callback is used.
        val client = if (bgSensorEnabled) ScrollAwareWebClient(mWebView) else NestedWebViewCallback(mWebView)
        mWebView.setWebViewCallbackClient(client)
        // When the web view exposes a client extension, scroll changes come through it and are
        // forwarded to scrollCallback.
        if (mWebView.getX5WebViewExtension() != null) {
            mWebView.getX5WebViewExtension().setWebViewClientExtension(object : WebViewClientExtensionProxy(client) {
                override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int, view: View) {
                    super.onScrollChanged(left, top, oldLeft, oldTop, view)
                    scrollCallback?.onScroll(top)
                }
            })
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Fallback when no extension exists and the platform is newer than M, using the
            // standard view scroll listener instead.
            mWebView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY != 0) {
                    this@GameShopFragment.scrollY = scrollY
                }
                scrollCallback?.onScroll(scrollY)
            }
        }
        // Labels the reporting client with requestName when a url argument produced one.
        val reportName = if (requestName.length > 0) requestName else "WebViewClientWithReport"
        val webViewClient = object : ReportingWebViewClient(reportName) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logger.info("onPageFinished >>$url")
                // Injects the web extension script after every finished page, so each navigation
                // gets the bridge script again.
                WebExtensionUtils.inject(mWebView)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The load proceeds only when ResourceSettings.sslMode equals 2; every other mode
                // cancels it.
                if (ResourceSettings.sslMode == 2) {
                    handler?.proceed()
                } else {
                    handler?.cancel()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) {
                    return false
                }
                logger.info(" OverrideUrl url=" + url)
                // Returns true when handleUrlOverride opened the link natively; otherwise the base
                // client decides whether the web view loads it in place.
                return if (handleUrlOverride(url)) {
                    true
                } else super.shouldOverrideUrlLoading(view, url)
            }
        }
        // Exposes WebJsCore to the page as WGWebJSCore, with this fragment as its listener for
        // dispatch and request callbacks.
        mWebView.addJavascriptInterface(WebJsCore(this), "WGWebJSCore")
        mWebView.webViewClient = webViewClient
        val webChromeClient = object : WebChromeClient() {

            // At 100 the bar is hidden; any lower value animates it forward through
            // updateProgress.
            override fun onProgressChanged(webView: WebView?, i: Int) {
                if (i == 100) {
                    hideProgressBar()
                } else {
                    updateProgress(i)
                }
                super.onProgressChanged(webView, i)
                logger.info("onProgressChanged >>$i")
            }

            override fun onReceivedTitle(webView: WebView?, s: String?) {
                super.onReceivedTitle(webView, s)
                setActionBarTitle(s)
            }
        }
        mWebView.webChromeClient = webChromeClient
        // Used only when no url argument was given. For example, gameId 12, gameType 2 and
        // netStatus 0 give "…index.html?game_id=12&app_from=2&net_status=0".
        if (TextUtils.isEmpty(url)) {
            val sb = StringBuffer()
            // The mobile detail page is chosen when gameCategory is 1 or gameCategoryLevel is 100.
            // Category 2 with level 100 picks mobile, and only when neither value matches is
            // gameDetailUrl used.
            if (gameCategory != 1 && gameCategoryLevel != 100) {
                sb.append(gameDetailUrl)
            } else {
                sb.append(mobileGameDetailUrl)
            }
            sb.append("game_id=").append(gameId).append("&").append("app_from=").append(gameType).append("&").append("net_status=").append(netStatus)

            url = sb.toString()
        }
        // Exposes JsCallback to the page as jsCallback, next to WGWebJSCore.
        mWebView.addJavascriptInterface(JsCallback(), "jsCallback")
        rootView.findViewById<WGRefreshLayout>(GameStoreViewIds.refreshLayout)!!.setRefreshEnabled(true)
        rootView.findViewById<WGRefreshLayout>(GameStoreViewIds.refreshLayout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Reload starts the load again, and the spinner is cleared at once instead of
                // waiting for the page to finish.
                reload()
                rootView.findViewById<WGRefreshLayout>(GameStoreViewIds.refreshLayout).setRefreshing(false)
            }

            override fun onRefreshCanceled() {}
        })
    }

    /**
     * Reports the web view's scroll offset to the moment service, capped at its scroll range.
     */
    class ScrollAwareWebClient(webView: NestedWebView) : NestedWebViewCallback(webView) {
        /**
         * Set once a clamped offset equals scrollRange, so further scrolling past the range posts
         * nothing. It is cleared as soon as top drops below the range.
         */
        private var reachedScrollRange: Boolean = false
        private val protocol = ServiceManager.getService(MomentServiceProtocol::class.java)
        private val scrollRange = protocol.getScrollRange()

        override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int, view: View?) {
            super.onScrollChanged(left, top, oldLeft, oldTop, view)

            // With scrollRange 300: top 120 posts 120, top 500 posts 300 and sets the flag, top
            // 600 posts nothing, and top 200 clears the flag and posts 200.
            if (top < scrollRange) {
                reachedScrollRange = false
            }

            if (!reachedScrollRange) {
                val scrollOffset = Math.min(scrollRange, top)
                protocol.postScrollOffset(scrollOffset)
                if (scrollOffset == scrollRange) {
                    reachedScrollRange = true
                }
            }
        }
    }

    /**
     * Maps the page's JSON string onto JSParam with Gson; malformed input throws from fromJson.
     */
    private fun parseJsParam(json: String): JSParam {
        return Gson().fromJson(json, JSParam::class.java)
    }

    /**
     * Order matters here: the root view must be inflated before any findViewById, arguments must
     * be read before setupWebView uses hasTab, bgSensorEnabled and url, and setupWebView fills url
     * before syncCookies and reload use it.
     */
    override fun onPrepareViews() {
        super.onPrepareViews()
        EventBus.getInstance().register(this)

        inflateRootView(LayoutResources.fragment_game_shop)
        mWebView = rootView.findViewById<NestedWebView>(GameStoreViewIds.game_webview)
        imageWatcher = ImageWatcherController(activity)
        readArguments()
        setupWebView()
        syncCookies()
        reload()
        lifecycle.addObserver(WebFragmentProxyObserver(this))
        lifecycle.addObserver(WebConfigObserver())
        webExtension = WebExtensionManager(activity)
        webExtension?.init()

    }

    @Keep
    inner class JsCallback {
        @JavascriptInterface
        fun closeCurrentPage() {
            logger.info("closeCurrentPage >> ")
            if (alreadyDestroyed()) return

            // Finishing the activity is posted to the main thread instead of being done inline.
            MainThreadPoster.post { activity?.finish() }
        }

        @JavascriptInterface
        fun createCustomBtn(json: String) {
            logger.info("createCustomBtn >> json = $json")
        }

        @JavascriptInterface
        fun doUpdateVersion(updateUrl: String) {
            logger.info("doUpdateVersion >> ")
            if (alreadyDestroyed()) return

            // Stored first, so onRequestPermissionsResult can start the download if permission
            // still has to be asked for.
            this@GameShopFragment.updateUrl = updateUrl
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                DownloadManager.getInstance(context!!).download(updateUrl)
                ReportHelper.report(UserEventIds.appVersionUpdate.update_click, null)
            } else {
                // Request code 1 is the one onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }
        }

        @JavascriptInterface
        fun openNewPage(url: String) {
            logger.info("openNewPage >> url = $url")
            if (alreadyDestroyed()) return

            MainThreadPoster.post {
                AppRouter.getInstance().open(activity, url)
            }
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun previewImage(params: String) {
            // Expects {"current": url, "urls": [ ... ]}; a missing or empty urls array shows
            // nothing.
            val obj = JSONObject(params)
            val path = obj.optString("current")
            val imgs = obj.optJSONArray("urls")

            if (imgs == null || imgs.length() == 0) {
                return
            }

            var index = 0
            val imgList = ArrayList<String>()
            // index ends up at the last entry equal to current. For example, current "b" and urls
            // ["a","b","c"] open the viewer at index 1, and when nothing matches it opens at 0.
            for (i in 0 until imgs.length()) {
                if ((imgs.get(i) as String) == path) { //找到对应的图片
                    index = i
                }
                imgList.add(imgs.get(i) as String)
            }

            // The viewer is shown on the UI thread, and nothing happens when the fragment no
            // longer has an activity.
            val activity: Activity? = this@GameShopFragment.activity
            activity?.runOnUiThread {
                imageWatcher?.showImages(index, imgList)
            }
        }

        @JavascriptInterface
        fun shopJumpGameArticle(json: String) {
            logger.info("shopJumpGameArticle >> json = $json")
            if (alreadyDestroyed()) return

            jumpToGameArticle(json)
        }

        @JavascriptInterface
        fun shopJumpGameDetail(json: String) {
            logger.info("shopJumpGameDetail >> json = $json")
            if (alreadyDestroyed()) return

            jumpToGameDetail(json)
        }

        @JavascriptInterface
        fun shopJumpTasteComment(json: String) {
            logger.info("shopJumpTasteComment >> json = $json")
            if (alreadyDestroyed()) return

            openTasteComment(json)
        }

        @JavascriptInterface
        fun shopLogin(json: String) {
            logger.info("shopLogin >> json = $json")
            if (alreadyDestroyed()) return

            handleShopLogin(json)
        }
    }


    /**
     * Opens the native article page only when the page sent both iid and sid; the game_id is
     * passed along as gameId.
     */
    fun jumpToGameArticle(json: String) {
        val jsParam = parseJsParam(json)
        if (!TextUtils.isEmpty(jsParam.data.iid) && !TextUtils.isEmpty(jsParam.data.sid)) {
            JumpHelper.open(context!!, Uri.Builder().scheme(context!!.getString(StringResourceIds.app_page_scheme))
                .authority("game_tab_article_detail")
                .appendQueryParameter("iid", jsParam?.data?.iid)
                .appendQueryParameter("articleId", jsParam?.data?.sid)
                .appendQueryParameter("gameId", jsParam.data.game_id)
                .build().toString())
        }
    }


    /**
     * Needs both game_id and url. top_class "1" or "3" goes through the moment_shop route with
     * login confirmation, and any other value opens GameCategoryActivity.
     */
    fun jumpToGameDetail(json: String) {
        logger.info(" parseShopJumpGameDetail >> json = $json")
        val jsParam = parseJsParam(json)
        if (!TextUtils.isEmpty(jsParam.data.game_id) && !TextUtils.isEmpty(jsParam.data.url)) {
            val jsData = jsParam.data
            if (TextUtils.equals(jsData.top_class, "1") || TextUtils.equals(jsData.top_class, "3")) {
                // Casts the fragment's context to an Activity to hand it to the router.
                val activity = context as Activity
                AppRouter.getInstance().open(activity, Uri.Builder().scheme(context!!.getString(StringResourceIds.app_page_scheme))
                    .authority("moment_shop")
                    .appendQueryParameter("confirm_login", "1")
                    .appendQueryParameter("jumpType", "3")
                    .appendQueryParameter("gameId", jsData.game_id!!)
                    .appendQueryParameter("url", jsData.url!!)
                    .appendQueryParameter("from", "5")
                    .build().toString())
            } else {
                GameCategoryActivity.start(context!!, jsData.game_id, jsData.url)
            }
        }
    }

    /**
     * Opens the review editor for the game in the page's data, or the login page for a guest.
     */
    fun openTasteComment(json: String) {
        val jsParam = parseJsParam(json)
        if (!CoreContext.getWGAuthManager().isAuthorized()) {
            // A guest has no user id to write a review under: signing in comes first.
            AppRouter.getInstance().open(activity, "${context!!.getString(StringResourceIds.app_page_scheme)}://app_login")
        } else if (!TextUtils.isEmpty(jsParam.data.game_id)) {
            // The editor receives the user id, the game as topicId, the master profile's vipLevel
            // and the page's version. It is started with REQUEST_COMMENT so the page reloads when
            // it returns OK.
            val intent = Intent(context, AddCommentActivity::class.java)
            intent.putExtra("tgpId", CoreContext.getWGAuthManager().getUserId().toLong())
            intent.putExtra("topicId", jsParam.data.game_id)
            intent.putExtra("judgeLevel", CoreContext.getUserProfileManager().getMasterProfile()!!.vipLevel)
            intent.putExtra("version", jsParam.data.version)
            startActivityForResult(intent, REQUEST_COMMENT)
        }
    }

    /**
     * Loads the current url; called on start, on pull-to-refresh and after a successful pay or
     * comment result.
     */
    override fun reload() {
        logger.info(" url=$url")
        mWebView.loadUrl(url)
    }

    /**
     * Returns true when the link was handled natively and false when the web view should load it
     * itself. A URL containing "mobile-pay" is checked first, even when it also contains
     * index.html.
     */
    fun handleUrlOverride(url: String): Boolean {
        // Pay links open in a web screen with an action bar, started with REQUEST_PAY so a
        // successful return reloads this page.
        if (url.contains("mobile-pay")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.Builder().scheme(context!!.getString(StringResourceIds.app_page_scheme))
                .authority("web")
                .appendQueryParameter("url", url)
                .appendQueryParameter("actionBar", "1")
                .build())
            startActivityForResult(intent, REQUEST_PAY)
        } else if (!url.contains("/bundle.html") && !url.contains("/index.html") && !url.contains("/dlc-detail.html")) {
            // Only reached for links that contain none of bundle.html, index.html or
            // dlc-detail.html; those three return false and load in place. Among callservice
            // links, the share_poster host goes to the poster handler and any other host goes to
            // the router with this fragment as callback.
            if (url.contains("callservice")) {
                val uri = Uri.parse(url)
                if (uri.host=="share_poster") {
                    return WebSharePosterHandler.handleExtraScheme(this, url)
                }
                AppRouter.getInstance().openUrlWithCallback(context as Activity, url, this)
                return true
            }
            // The comment-add page opens in a web screen for REQUEST_COMMENT; every other outside
            // link opens in a plain WebViewActivity.
            if (url.contains("game-comments-add.html")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.Builder().scheme(context!!.getString(StringResourceIds.app_page_scheme))
                    .authority("web")
                    .appendQueryParameter("url", url)
                    .appendQueryParameter("actionBar", "1")
                    .build())
                startActivityForResult(intent, REQUEST_COMMENT)
            } else {
                WebViewActivity.openUrl(context!!, url)
            }
        } else {
            return false
        }
        // Reached after the pay, comment or WebViewActivity branches, all of which count as
        // handled.
        return true
    }

    /**
     * Sets the page title in the action bar only when the host is a BaseActivity.
     */
    fun setActionBarTitle(s: String?) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).setTitle(s)
        }
    }

    /**
     * Only RESULT_OK is acted on; a cancelled login, pay or comment screen leaves the page as it
     * is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOGIN) {
            mWebView.post {
                val ticket = buildTicketJson
                logger.info(" ticketJson = $ticket")
                val callback = loginCallback
                // The ticket is JSON-quoted into a single script string argument, and the callback
                // name is checked against JS_FUNCTION_NAME again before the script is built.
                if (callback != null && JS_FUNCTION_NAME.matches(callback)) {
                    mWebView.evaluateJavascript("javascript:$callback(${JSONObject.quote(ticket)})") { }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_PAY || requestCode == REQUEST_COMMENT)) {
            // After a successful pay or comment screen the page is reloaded to show the new state.
            reload()
        }
    }

    /**
     * The web view is destroyed here, in onDestroy, after onDestroyView has already released the
     * extension and unregistered from EventBus.
     */
    override fun onDestroy() {
        WebViewUtils.destroy(mWebView)
        super.onDestroy()
    }

    /**
     * Undoes the EventBus register and extension init done in onPrepareViews.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webExtension?.release()
        EventBus.getInstance().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tells the page its visibility changed, passing 'true' or 'false' as a string argument.
        mWebView.evaluateJavascript("javascript:WG_TAB_EVENT('$hidden')") { }
    }

    override fun isTabEnabled(): Boolean {
        return true
    }

    /**
     * Receives the MomentShareClick topic through EventBus while registered; a map whose type is 3
     * makes the page show its poster share method.
     */
    @Topic(topic = "MomentShareClick")
    fun onMomentShareClick(map: Map<String, Any>) {
        try {
            if (map["type"] == 3) {
                evaluateJs("WG_POSTER_SHARE_METHOD_SHOW()")
            }
        } catch (e: Exception) {
            logger.error(e.message)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request made in doUpdateVersion and is only acted on when an update
        // URL was stored.
        if (requestCode == 1 && updateUrl != null) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DownloadManager.getInstance(context).download(updateUrl!!)
            } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // When storage permission is denied, the activity is finished and the whole
                // process exits.
                activity!!.finish()
                System.exit(0)
            }
        }
    }

    override fun onPageReady() {

    }

    /**
     * Posts the current scroll offset whenever the fragment becomes visible, so the moment service
     * starts from the page's actual position.
     */
    override fun onVisible() {
        super.onVisible()
        val protocol = ServiceManager.getService(MomentServiceProtocol::class.java)
        protocol.postScrollOffset(mWebView.webScrollY)
    }

    /**
     * Reports destroyed when the activity says so through DestroyCheck, or when either the
     * activity or the context is null.
     */
    override fun isDestroyed(): Boolean {
        if (activity is DestroyCheck) {
            if ((activity as DestroyCheck).alreadyDestroyed()) {
                return true
            }
        }
        return !(activity != null && context != null)
    }

    /**
     * Receives offsets from both scroll paths set up in setupWebView.
     */
    fun setScrollCallback(sc: ScrollCallback?) {
        scrollCallback = sc
    }

    /**
     * Runs the script by loading it as a javascript: URL, so no result is returned.
     */
    override fun evaluateJs(js: String) {
        mWebView.loadUrl("javascript:$js")
    }

    /**
     * Shows the bar and animates it from the last value to i over one second, ignoring values
     * below progressValue. For example, at 40, a call with 30 returns while a call with 70
     * animates 40 to 70.
     */
    fun updateProgress(i: Int) {
        rootView.findViewById<ProgressBar>(GameStoreViewIds.progressBar)?.visibility = View.VISIBLE
        if (progressValue > i) {
            return
        }
        // The first call creates the animator from 0; later calls stop the current run and start
        // from progressValue.
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofInt(0, i).setDuration(1000)
        } else {
            progressAnimator?.end()
            progressAnimator?.setIntValues(progressValue, i)
        }
        // Each frame writes the value to both the bar and progressValue, so the next call starts
        // from where this animation got to.
        progressAnimator?.addUpdateListener { animation ->
            rootView.findViewById<ProgressBar>(GameStoreViewIds.progressBar)?.progress = animation.animatedValue as Int
            progressValue = animation.animatedValue as Int
        }
        progressAnimator?.start()
    }

    /**
     * Sends a native result back to the page's bridge object. A json object with an "extra" object
     * becomes a subscribeHandler event named by extra.eventName, and any other json goes to
     * invokeCallbackHandler with callbackId.
     */
    override fun dispatchCallback(callbackId: String, json: String) {
        try {
            val obj = JSONObject(json)
            var url: String?
            if (obj.has("extra")) {
                // getString throws when eventName is missing; the catch below logs it and nothing
                // is sent.
                val extra = obj.getJSONObject("extra")
                val eventName = extra.getString("eventName")
                url = String.format("javascript:WGWebServiceJSBridge.subscribeHandler('%s',%s,%s,%s)", eventName, json, 0, "{}")
                mWebView.loadUrl(url)
                return
            }

            // callbackId and json are placed into the script as they are, so both must already be
            // valid script literals.
            url = String.format("javascript:WGWebServiceJSBridge.invokeCallbackHandler(%s,%s)", callbackId, json)

            mWebView.loadUrl(url)
        } catch (e: Exception) {
            logger.error(e.message)
        }

    }

    /**
     * Does nothing unless the page sent a callback name that passes JS_FUNCTION_NAME. The name is
     * saved before login starts, so onActivityResult can call it later.
     */
    fun handleShopLogin(json: String) {
        val jsParam = parseJsParam(json)
        if (jsParam?.callback == null) return
        if (!JS_FUNCTION_NAME.matches(jsParam.callback!!)) return
        loginCallback = jsParam.callback
        val intent = Intent()
        intent.setData(Uri.Builder().scheme(context!!.getString(StringResourceIds.app_page_scheme))
            .authority("app_login")
            .build())
        // Asks the login screen to open without dark mode.
        intent.putExtra(DARK_MODE_KEY, false)
        startActivityForResult(intent, REQUEST_LOGIN)
    }

    /**
     * These listener events from WebJsCore are received but not acted on here.
     */
    override fun onJsEvent(callbackId: String, eventType: String, json: String) {}

    override fun onJsNotify(eventType: String, json: String) {}

    /**
     * Returns an empty string as the result for any callback.
     */
    override fun getEmptyResult(callbackId: String, json: String): String {
        return ""
    }

    /**
     * Wraps the page's request and hands it to the web extension, with this fragment receiving the
     * result. A failure while building or dispatching it is printed, not rethrown.
     */
    override fun sendWebRequest(method: String, url: String, body: String) {
        try {
            val request = WebExtensionRequest(method, url, body)
            webExtension?.dispatch(request, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Syncs cookies for the current url, so it must run after url is final and before the first
     * load.
     */
    override fun syncCookies() {
        WebViewUtils.syncCookies(context!!, url)
    }
}
