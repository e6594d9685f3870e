/*
 * Each constant carries its fixed number in value, counting from 1, so value is not the ordinal.
 */
package com.tencent.wegame.main.feeds

/**
 * The kind of a feed as a jump type, which tells the page that opens it: an article, a video, a web
 * page or a media article; value is its number.
 */
enum class FeedType(val value: Int) {
    ARTICLE(1),
    VIDEO(2),
    H5(3),
    MEDIA_INFO(4)
}
