/*
 * Extends WebViewService so a page screen can be handed straight to URL handlers; by default
 * runScript passes the script to evaluateJs.
 */
package com.tencent.wegame.framework.common.router.web

/**
 * A screen showing a web page, as the page's bridge and the router's handlers use it: reload the
 * page, run script in it, keep its cookies in step with the login. As a
 * WebViewService, it runs a handler's script with evaluateJs.
 */
interface WebPageCallback : WebViewService {

    fun reload()

    fun isTabEnabled(): Boolean

    fun onPageReady()

    fun isDestroyed(): Boolean

    fun evaluateJs(js: String)

    fun syncCookies()

    override fun runScript(script: String) {
        evaluateJs(script)
    }
}
