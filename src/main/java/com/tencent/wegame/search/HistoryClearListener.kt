/*
 * Handles the clear-history dialog's OK button by dismissing the dialog, writing an empty stored
 * history, then refreshing the history presenter.
 */
package com.tencent.wegame.search

import android.content.DialogInterface

internal class HistoryClearListener(private val historyView: SearchHistoryView) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        SearchActivity.requestSearchWords(historyView.activity)
        historyView.historyPresenter.refresh()
    }
}
