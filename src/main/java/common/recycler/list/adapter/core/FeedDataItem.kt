package common.recycler.list.adapter.core

/**
 * A list bean carrying the data entity (a feed, ...) that its row shows.
 */
open class FeedDataItem(val data: Any?)
