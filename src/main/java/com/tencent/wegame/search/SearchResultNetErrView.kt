/*
 * Shows the network-error layout with a retry button; SearchActivity makes it visible only for
 * VIEW_ERR with a non-empty keyword.
 */
package com.tencent.wegame.search

import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.ViewIds
import lib.common.base.viewcontroller.ViewController

class SearchResultNetErrView(private val activity: SearchActivity) : ViewController() {

    override fun initView() {
        super.initView()
        setContentView(R.layout.view_search_result_net_err)

        val view = getContentView()

        val retryButton : TextView = view.findViewById(ViewIds.buttonNetErrRetry)
        // Retry handling is in NetErrRetryListener, which receives this controller.
        retryButton.setOnClickListener(NetErrRetryListener(this))

    }
}
