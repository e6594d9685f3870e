/*
 * Puts the search service's title box inside a frame and relays the box's typing and submit events
 * to the host. initView must run first: setKeyword needs the box it returns, and showSearchBox
 * needs the content view. The callbacks read host when an event comes, so setHost can come later.
 * submitKeyword only writes history and starts no search.
 */
package com.tencent.wegame.search

import android.widget.EditText
import android.widget.FrameLayout
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.service.business.search.SearchServiceProtocol
import com.tencent.wegame.service.business.search.SearchTitleCallback
import lib.base.service.core.ServiceManager
import lib.common.base.viewcontroller.ViewController

/**
 * The search box at the top of the search screen (the search service's title box): typing tells
 * the host the keyword, the keyboard's search key submits it.
 */
class SearchBoxView : ViewController() {

    private var host: SearchHost? = null
    private var editText: EditText? = null

    fun setHost(host: SearchHost) {
        this.host = host
    }

    override fun initView() {
        super.initView()
        val container = FrameLayout(activity)
        setContentView(container)
        // The service adds the box to the container and returns it. setKeyword later writes to
        // that returned field.
        val service = ServiceManager.getService(SearchServiceProtocol::class.java)
        editText = service.appendSearchTitleBox(activity, container, object : SearchTitleCallback {
            override fun onKeywordChanged(keyword: String) {
                host?.onKeywordChanged(keyword)
            }

            override fun onKeywordSubmit(keyword: String) {
                host?.onKeywordSubmit(keyword)
            }
        })
    }

    fun showSearchBox(show: Boolean) {
        contentView?.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
    }

    /**
     * Shows the keyword in the box (the text change goes to the host as typing does), with the
     * cursor at its end.
     */
    fun setKeyword(keyword: String) {
        val box = editText ?: return
        // The text is written only when it differs, so repeating the same keyword fires no extra
        // change to the host and leaves the cursor where it is.
        if (box.text.toString() != keyword) {
            box.setText(keyword)
            box.setSelection(box.text.length)
        }
    }

    /**
     * Keeps the submitted keyword in the search history.
     */
    fun submitKeyword(keyword: String) {
        HistoryPresenter.addKeyword(AppContext.getApplicationContext(), keyword)
    }
}
