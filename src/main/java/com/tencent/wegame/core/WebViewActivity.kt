/*
 * A screen opened either by an app link carrying url and actionBar query parameters or by
 * openUrl's intent extras. Extras win over the link for both values. The WebView, with JavaScript
 * on, is the screen's whole content.
 */
package com.tencent.wegame.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tencent.wegame.core.appbase.BaseActivity

/**
 * Shows a web page (an http(s) link that is not one of the app's own page schemes) in a WebView;
 * with showTitle (a link's actionBar=1) the screen takes the page's title as its own.
 */
class WebViewActivity : BaseActivity() {

    override fun initContent() {
        super.initContent()
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Links inside the page open in this screen rather than in another browser.
        webView.webViewClient = WebViewClient()
        // Opened by a link (<scheme>://web?url=...&actionBar=1) or by openUrl with extras.
        val link = intent.data
        // Without the showTitle extra the link decides: actionBar=1 turns the page title on, and
        // any other value, or no link at all, leaves it off.
        if (intent.getBooleanExtra(EXTRA_SHOW_TITLE, link?.getQueryParameter("actionBar") == "1")) {
            webView.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String?) {
                    setTitle(title)
                }
            }
        }
        setContentView(webView)
        // With neither the extra nor a url parameter the url is empty, nothing loads and the
        // screen stays blank.
        val url = intent.getStringExtra(EXTRA_URL) ?: link?.getQueryParameter("url") ?: ""
        // Only http(s) pages are shown; other schemes, the app's own included, are not loaded.
        if (URLUtil.isNetworkUrl(url)) {
            webView.loadUrl(url)
        }
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_SHOW_TITLE = "showTitle"

        @JvmStatic
        @JvmOverloads
        fun openUrl(context: Context, url: String, showTitle: Boolean = false) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SHOW_TITLE, showTitle)
            // Starting an activity from a context that is not an activity needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Same as openUrl with the page title off.
         */
        @JvmStatic
        fun launch(context: Context, url: String) = openUrl(context, url)
    }
}
