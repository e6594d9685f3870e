/*
 * Lets a search title box report typed and submitted keywords to the screen that hosts it.
 */
package com.tencent.wegame.service.business.search

/**
 * What a search title box tells its screen: the keyword as it is typed, and the keyword submitted
 * with the keyboard's search key.
 */
interface SearchTitleCallback {
    fun onKeywordChanged(keyword: String)

    fun onKeywordSubmit(keyword: String)
}
