/*
 * Presents the search history area: a hot-key header plus a HistoryPresenter child, shown through
 * SearchHistoryAdapter, with a confirmation dialog for clearing. The companion forwards adapter
 * calls into private members for binding row titles and opening the dialog. setHost must be called
 * before initView, which passes the host to both the header and the history presenter.
 */
package com.tencent.wegame.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.ViewIds
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.extension.setVisible
import com.tencent.wegame.framework.common.app.AppInfo
import framework.app.core.view.list.HistoryPresenterBase

class SearchHistoryView(internal val activity: SearchActivity) : HistoryPresenterBase() {

    companion object {

        internal fun bindHistoryItem(historyView: SearchHistoryView,
                                     holder: RecyclerView.ViewHolder,
                                     title: CharSequence,
                                     visible: Boolean) {
            historyView.bindItemTitle(holder, title, visible)
        }

        internal fun onDeleteHistory(historyView: SearchHistoryView, which: Int) {
            historyView.showClearDialog(which)
        }
    }

    /**
     * Because this is lateinit, reading it in initView before setHost throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var host: SearchHost
    val historyPresenter: HistoryPresenter = HistoryPresenter()
    /**
     * Built on first access; the adapter uses it to inflate every row.
     */
    val layoutInflater: LayoutInflater by lazy(LayoutInflaterInitializer(this))

    fun setHost(host: SearchHost) {
        this.host = host
    }

    // Reloads the history list.
    fun clearHistory() {
        historyPresenter.refresh()
    }

    override fun initView() {
        super.initView()

        val hotKeyView = HotKeyView()
        hotKeyView.setHost(host)
        historyPresenter.setHost(host)

        val factory = HistoryDataSourceFactory(hotKeyView)

        super.addHeaderController(hotKeyView, factory)

        // The header spans the full width, with its height wrapped to the hot-key content.
        hotKeyView.getContentView().layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)

        super.addChildController(historyPresenter)

        // The adapter holds this view so it can inflate rows and route button clicks back here.
        getHistoryView().setItemAdapter(SearchHistoryAdapter(this))
    }


    private fun bindItemTitle(holder: RecyclerView.ViewHolder,
                              title: CharSequence,
                              visible: Boolean) {
        var v : View = holder.itemView
        val titleView = v.findViewById<TextView>(ViewIds.titleView)
        titleView.text = title

        v = holder.itemView
        val rightButton : ImageButton = v.findViewById(ViewIds.rightButton)
        rightButton.setVisible(visible)
    }

    private fun showClearDialog(which: Int) {
        // Only row 1, the history title row, can open the dialog. OK goes to HistoryClearListener,
        // which empties the stored history and refreshes, and cancel goes to
        // HistoryCancelListener.
        if (which == 1) {
            val builder = DialogBuilder.create(getContext())
            builder.setMessage(AppInfo.getString(R.string.search_activity_1))
            builder.setPositiveButton(AppInfo.getString(R.string.ok), HistoryClearListener(this))
            builder.setNegativeButton(AppInfo.getString(R.string.common_cancel), HistoryCancelListener)
            builder.show()
        }
    }

}
