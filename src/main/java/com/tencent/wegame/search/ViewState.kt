/*
 * Exactly one value at a time picks the result area's panel.
 */
package com.tencent.wegame.search

/**
 * What the result area of the search screen shows.
 */
enum class ViewState {
    VIEW_NORMAL,
    VIEW_EMPTY,
    VIEW_ERR
}
