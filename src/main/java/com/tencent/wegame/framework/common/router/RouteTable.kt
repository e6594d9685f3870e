package com.tencent.wegame.framework.common.router

import android.app.Activity
import com.tencent.wegame.comment.CommentDialogActivity
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.core.webhandler.HttpUrlHandler
import com.tencent.wegame.framework.common.jump.UrlJumpHandler
import com.tencent.wegame.framework.common.scheme.SchemeHandler
import com.tencent.wegame.login.LoginActivity
import com.tencent.wegame.main.MainActivity
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity
import com.tencent.wegame.photogallery.imagewatch.PreviewImagesHandler

/**
 * The app's route table, read by AppRouter: each host of the app's links to the Activity that
 * reads that host's parameters from the link, and the handlers the router asks first. A screen or
 * handler joins the table when its class compiles.
 */
object RouteTable {

    @JvmField
    val screens: Map<String, Class<out Activity>> = mapOf(
            "wg_homepage" to MainActivity::class.java,
            "web" to WebViewActivity::class.java,
            "app_login" to LoginActivity::class.java,
            "dialog_comment" to CommentDialogActivity::class.java,
            "ugc_short_video_list" to ShortVideoListActivity::class.java)

    /** Links handled without a screen, asked in order before the host is looked up. */
    fun schemeHandlers(): List<SchemeHandler> = listOf(PreviewImagesHandler())

    /** URLs from web pages (AppRouter.openUrlWithCallback); pages register more while shown. */
    fun urlHandlers(): List<UrlHandler> = listOf(HttpUrlHandler())

    /** Asked in order to change a link before it is opened. */
    fun jumpHandlers(): List<UrlJumpHandler> = listOf()
}
