/*
 * Shows the static no-results layout; SearchActivity makes it visible only for VIEW_EMPTY with a
 * non-empty keyword.
 */
package com.tencent.wegame.search

import com.guide.tips.tracker.free.booster.PUBGLite.R
import lib.common.base.viewcontroller.ViewController

class SearchResultEmptyView : ViewController() {
    override fun initView() {
        super.initView()
        setContentView(R.layout.view_search_result_empty)

    }
}
