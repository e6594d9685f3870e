/*
 * Extension functions that let a FeedItem ask its list to refresh, redraw items or update shared
 * context data, each by posting a named event with a payload.
 */
package com.tencent.wegame.dslist

import app.common.list.adapter.core.FeedItem

fun FeedItem.setPullDownToRefresh(enable: Boolean) =
    postEvent("_evt_pull_down_to_refresh", enable)

fun FeedItem.notifyDataSetChanged() =
    postEvent("_evt_notify_data_set_changed", null)

fun FeedItem.notifyItemChanged(changeInfo: Any? = null) =
    postEvent("_evt_notify_item_changed", changeInfo)

/**
 * The payload is a two-element list: the item to redraw, then its change info.
 */
fun FeedItem.notifyItemChangedByItem(item: FeedItem, changeInfo: Any?) =
    postEvent("_evt_notify_item_changed_by_item", listOf(item, changeInfo))

fun FeedItem.setContextData(ctx: Map<String, Any?>) =
    postEvent("_evt_set_context_data", ctx)

/**
 * Wraps one key and value in a single-entry map.
 */
fun FeedItem.setContextValue(key: String, value: Any?) =
        setContextData(mapOf(key to value))
