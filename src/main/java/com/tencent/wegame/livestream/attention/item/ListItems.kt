/*
 * Plain data for the followed-anchors list, each class with a matching holder in ItemViews. The
 * divider and first-item flags start false; their property setters are private, so code outside
 * can change them only through the set methods.
 */
package com.tencent.wegame.livestream.attention.item

import com.tencent.wegame.livestream.LiveStreamInfo

/**
 * An item of the followed-anchors list; it may draw a divider above and below itself.
 */
open class ListItem {
    var showTopDivider = false
        private set
    var showBottomDivider = false
        private set

    /**
     * e.g. item.setShowTopDivider(true) makes column draw a line above that item's content.
     */
    fun setShowTopDivider(show: Boolean) {
        showTopDivider = show
    }

    fun setShowBottomDivider(show: Boolean) {
        showBottomDivider = show
    }
}

/**
 * The tip at the top of the list (why no anchor is on air); firstItem: it is the only item.
 */
class TipsItem(val text: String) : ListItem() {
    var firstItem = false
        private set

    fun setFirstItem(first: Boolean) {
        firstItem = first
    }
}

/**
 * A gap between two sections.
 */
class DividerItem : ListItem()

/**
 * A section heading; SectionTitleItemView shows title as a 15sp label.
 */
class SectionTitleItem(val title: String) : ListItem()

/**
 * A row of two on-air anchors (the second may be missing).
 */
class FollowedLiveItem(val left: LiveStreamInfo, val right: LiveStreamInfo?) : ListItem()

/**
 * Followed anchors shown one a row, on air or not.
 */
class LivingItem(val streams: List<LiveStreamInfo>) : ListItem()

/**
 * Followed anchors that are resting (off air), one a row.
 */
class RestingItem(val streams: List<LiveStreamInfo>) : ListItem()

/**
 * The end of the list: every followed anchor is shown.
 */
class MoreItem : ListItem()
