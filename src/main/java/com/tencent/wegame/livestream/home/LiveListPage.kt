/*
 * Contract between a live list and the scroll listener that times its exposure reports.
 */
package com.tencent.wegame.livestream.home

/**
 * A page of live cards that reports the cards on screen (exposure), asked by its
 * LiveListScrollListener when the list comes to rest or the page is shown.
 */
interface LiveListPage {
    fun reportVisibleItems()
}
