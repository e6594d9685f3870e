package lib.data.model

/**
 * A feed entry of a list, shown by the feed card whose "layout_type" it names
 * (see com.tencent.wegame.feeds.item.FeedViewType).
 */
open class FeedLayoutType
