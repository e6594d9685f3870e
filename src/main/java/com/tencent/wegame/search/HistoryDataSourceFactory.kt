/*
 * Supplies the header data source for the history list, wrapping the hot-key view's content view
 * as one item.
 */
package com.tencent.wegame.search

import framework.app.core.view.list.BaseViewHolder
import framework.app.core.view.list.DataSource
import framework.app.core.view.list.HistoryPresenterBase
import framework.app.core.view.list.ViewItem

internal class HistoryDataSourceFactory(private val hotKeyView: HotKeyView) : HistoryPresenterBase.DataSourceFactory {

    override fun createDataSource(): DataSource<BaseViewHolder> {
        // A new DataSource is built on every call, but each one wraps the same hot-key content
        // view.
        return DataSource<BaseViewHolder>(ViewItem(hotKeyView.getContentView()), true, false)
    }
}
