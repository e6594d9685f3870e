/*
 * A click asks for results again only when the error view's activity is a SearchHost; otherwise it
 * does nothing.
 */
package com.tencent.wegame.search

import android.view.View

/**
 * The retry button of the network error panel: asks the screen to load the results again.
 */
internal class NetErrRetryListener(private val errView: SearchResultNetErrView) : View.OnClickListener {

    override fun onClick(v: View) {
        (errView.activity as? SearchHost)?.loadMore()
    }
}
