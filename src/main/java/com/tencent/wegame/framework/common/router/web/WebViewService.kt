package com.tencent.wegame.framework.common.router.web

/**
 * The web page that asked the router to open a URL, as its URL handlers see it.
 */
interface WebViewService {
    /**
     * Runs a script (such as a call of one of the page's JS functions) in the page.
     */
    fun runScript(script: String)
}
