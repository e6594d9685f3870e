/*
 * Implemented by the search screen and given to each panel through its setHost. Panels call it
 * from user events and request callbacks rather than holding references to one another.
 */
package com.tencent.wegame.search

/**
 * The search screen as its panels see it: the keyword typed, picked or submitted, the result
 * panel's state, and the screen's loading of more results.
 */
interface SearchHost {
    /** The keyword in the search box changed (typed). */
    fun onKeywordChanged(keyword: String)

    /** A keyword was picked outside the box (a history or hot word); the box shows it. */
    fun onSearchKeyword(keyword: String)

    /** The keyword was submitted with the keyboard's search key. */
    fun onKeywordSubmit(keyword: String)

    /**
     * true shows the search box, false hides it.
     */
    fun setSearchBoxVisible(show: Boolean)

    /** Which of the result panels shows: the results, the empty panel or the network error. */
    fun setViewState(state: ViewState)

    /** Asks the screen to load more results. */
    fun loadMore()

    /** A load of more results is over. */
    fun onLoadMoreFinished(success: Boolean, hasMore: Boolean)
}
