/*
 * Every link passes through open. Route listeners hear it, then jump handlers may rewrite it, then
 * dispatch tries scheme handlers, then the app's schemes, then http(s) wrapped into the web
 * screen. startScreen looks the host up in RouteTable and may detour through login, calling itself
 * again once login succeeds. Web pages enter through openUrlWithCallback, which offers the URL to
 * UrlHandlers before falling back to open. One instance holds all the handler lists, each read
 * from RouteTable when that instance is created.
 */
package com.tencent.wegame.framework.common.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.resource.StringResources
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.router.web.WebViewService
import com.tencent.wegame.service.business.LoginResultListener
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import e.r.a0.log.AppLog
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import lib.base.service.core.ServiceManager

/**
 * The app's router. A link names a screen by its host, `<scheme>://<host>[/<path>]?<parameters>`,
 * on the app's schemes: those of the strings app_page_scheme and app_page_scheme_old and the
 * literal wegame and txwegameapp. The router starts the Activity that RouteTable gives for the
 * host, with the link as the Intent's data, from which the screen reads its parameters. A link
 * with confirm_login=1 opens its screen only once the user is signed in.
 */
class AppRouter private constructor() {

    companion object {
        private const val TAG = "AppRouter"

        /** Schemes of the links the code writes out literally (wegame://..., txwegameapp://...). */
        private val LITERAL_SCHEMES = listOf("wegame", "txwegameapp")

        /**
         * Created when the companion is first used, so RouteTable's handlers are built at that
         * moment.
         */
        private val router = AppRouter()

        @JvmStatic
        fun getInstance(): AppRouter = router
    }

    /**
     * Copy-on-write lists let listeners and handlers be added or removed while another thread
     * iterates over a snapshot; addIfAbsent keeps each one only once.
     */
    private val featureLoadedListeners = CopyOnWriteArrayList<FeatureLoadedCallback>()
    private val routeListeners = CopyOnWriteArrayList<RouteListener>()
    /**
     * Starts with RouteTable's handlers, and register appends after them, so the table's handlers
     * are always asked first.
     */
    private val urlHandlers = CopyOnWriteArrayList<UrlHandler>(RouteTable.urlHandlers())
    private val schemeHandlers = RouteTable.schemeHandlers()
    private val jumpHandlers = RouteTable.jumpHandlers()

    /**
     * Kept for the features of the app (its dynamic feature modules) that are loaded. The AAB
     * install flow reports a loaded feature to FeatureInitialManager only, so no feature is
     * reported to these listeners yet.
     */
    fun addFeatureLoadedListener(callback: FeatureLoadedCallback) {
        featureLoadedListeners.addIfAbsent(callback)
    }

    fun addRouteListener(listener: RouteListener) {
        routeListeners.addIfAbsent(listener)
    }

    /**
     * Registers a handler for the URLs that web pages ask the router to open.
     */
    fun register(handler: UrlHandler) {
        urlHandlers.addIfAbsent(handler)
    }

    fun unregister(handler: UrlHandler) {
        urlHandlers.remove(handler)
    }

    /**
     * Opens a link the way a tap on it does: a handler that takes the link handles it, a link on
     * one of the app's schemes starts the screen of its host, an http(s) link opens in the app's
     * web page (`<app_page_scheme>://web?url=<link>&actionBar=1`). Any other link, or a host
     * without a screen, only tells the user that the page cannot be opened.
     */
    fun open(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) {
            AppLog.warn(TAG, "nothing to open: context=$context url=$url")
            return
        }
        // Listeners hear every non-empty link, including ones that later fail to open.
        for (listener in routeListeners) {
            listener.onRoute(context, url)
        }
        // Each handler receives the previous one's answer, so handlers A then B turn url into
        // B(A(url)). With EmptyCoroutineContext the chain runs on the calling thread until a
        // handler suspends, and dispatch then runs on whichever thread resumes it. A failing
        // handler stops the chain, and the link is only logged, not opened.
        if (jumpHandlers.isEmpty()) {
            dispatch(context, url)
            return
        }
        // A jump handler may answer later (after asking the server), so the link it answers is
        // dispatched from the continuation.
        suspend { jumpHandlers.fold(url) { link, handler -> handler.handle(context, link) } }
            .startCoroutine(Continuation(EmptyCoroutineContext) { result ->
                result.onSuccess { dispatch(context, it) }
                    .onFailure { AppLog.error(TAG, "jump handler failed on $url: $it") }
            })
    }

    /**
     * Opens a URL for a web page: a registered UrlHandler that takes it handles it and may answer
     * the page through webViewService; any other URL is opened as a link.
     */
    fun openUrlWithCallback(activity: Activity, url: String, webViewService: WebViewService) {
        // The first handler that accepts the URL wins; RouteTable's handlers are asked first, then
        // the others in the order they registered.
        val handler = urlHandlers.firstOrNull { it.shouldHandle(activity, url) }
        if (handler != null) {
            handler.handleUrl(activity, url, webViewService)
        } else {
            open(activity, url)
        }
    }

    private fun dispatch(context: Context, url: String) {
        // Scheme handlers are asked before any scheme check and get -1, meaning no request code.
        val schemeHandler = schemeHandlers.firstOrNull { it.canHandle(context, url) }
        if (schemeHandler != null) {
            schemeHandler.handle(context, url, -1)
            return
        }
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        when {
            // A link without a scheme cannot be routed.
            scheme == null -> cannotOpen(context, url)
            // Case is ignored, so a scheme written in capitals routes like the lower-case one.
            appSchemes(context).any { it.equals(scheme, ignoreCase = true) } -> startScreen(context, uri)
            // An http(s) link becomes a link to the web host, with the original URL as its url
            // parameter (encoded by appendQueryParameter) and actionBar=1.
            scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true) ->
                startScreen(context, Uri.Builder()
                    .scheme(context.getString(StringResources.app_page_scheme))
                    .authority("web")
                    .appendQueryParameter("url", url)
                    .appendQueryParameter("actionBar", "1")
                    .build())
            else -> cannotOpen(context, url)
        }
    }

    /**
     * Read from resources on each dispatch, so the app's string values decide the two configurable
     * schemes.
     */
    private fun appSchemes(context: Context): List<String> =
        listOf(context.getString(StringResources.app_page_scheme),
            context.getString(StringResources.app_page_scheme_old)) + LITERAL_SCHEMES

    private fun startScreen(context: Context, link: Uri) {
        // A link without a host finds no screen and ends in cannotOpen.
        val screen = RouteTable.screens[link.host]
        if (screen == null) {
            cannotOpen(context, link.toString())
            return
        }
        // A link with confirm_login=1 needs an account: a guest signs in first and then goes on.
        if (link.getQueryParameter("confirm_login") == "1"
                && !ServiceManager.getService(SessionServiceProtocol::class.java).isUserLoggedIn()) {
            // Only a successful login calls startScreen again, and that call checks the login once
            // more; a login that fails drops the link with nothing shown.
            ServiceManager.getService(LoginServiceProtocol::class.java).askToForceLogin(context, false,
                    object : LoginResultListener {
                        override fun onResult(success: Boolean) {
                            if (success) startScreen(context, link)
                        }
                    })
            return
        }
        // The whole link becomes the Intent data, so the screen reads every query parameter
        // itself.
        val intent = Intent(context, screen).setData(link)
        // Starting an Activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private fun cannotOpen(context: Context, url: String) {
        AppLog.warn(TAG, "no screen or handler for $url")
        // The user sees only the toast; the log line keeps the URL.
        NetErrorToast.show(context, context.getString(StringResources.w_g_jump_page_handler))
    }
}
