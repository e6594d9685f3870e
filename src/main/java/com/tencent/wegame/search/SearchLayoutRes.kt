package com.tencent.wegame.search

/**
 * The layouts of the search result pages.
 */
object SearchLayoutRes {
    /** One result page: a WGRefreshLayout with the list, the refresh widget and the message view. */
    @JvmField
    val layout_search_pager = R.layout.layout_search_pager
}
