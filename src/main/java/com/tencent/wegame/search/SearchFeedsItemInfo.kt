/*
 * Plain holder for one entry of a search response's feeds list. Every field has a non-null
 * default, so a feed missing a field shows an empty name, picture or time and a comment count of
 * zero.
 */
package com.tencent.wegame.search

import android.support.annotation.Keep

/**
 * A feed (article, video or web page) that search found: its row's name, picture, comment count
 * and time, jump_type (a main.feeds.FeedType value) telling which page opens it, and item_raw the
 * ids that page is opened with.
 */
@Keep
class SearchFeedsItemInfo {
    var jump_type: Int = 0
    var feed_name: String = ""
    var feed_image: String = ""
    var feed_reply: Int = 0
    var feed_time: String = ""
    var item_raw = ItemRaw()

    /**
     * source is a FeedsSource value; sid is the article id (a web page's address), vedioID the video's id.
     */
    @Keep
    class ItemRaw {
        var source: Int = 0
        var iid: String = ""
        var sid: String = ""
        var vedioID: String = ""
    }
}
