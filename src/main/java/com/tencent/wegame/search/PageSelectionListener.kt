/*
 * Callback through which the tab pager reports the index of each newly selected page.
 */
package com.tencent.wegame.search

interface PageSelectionListener {
    fun onPageSelected(position: Int)
}
