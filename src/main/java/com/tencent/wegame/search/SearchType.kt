/*
 * The key strings go into requests as the kind, so renaming one changes what the backend is asked
 * for.
 */
package com.tencent.wegame.search

/**
 * A page of search results: everything, or one kind of result. The key names the kind in the
 * search request.
 */
enum class SearchType(val key: String) {
    TYPE_ALL("all"),
    TYPE_LIVE("live"),
    TYPE_USER("user"),
    TYPE_GAME("game"),
    TYPE_FEEDS("feeds")
}
