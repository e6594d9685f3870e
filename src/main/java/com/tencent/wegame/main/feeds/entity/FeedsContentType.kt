/*
 * Only value is sent, so entries may be reordered but numbers must not change;
 * FeedsNewsDetailActivity uses ArticalNews, 1.
 */
package com.tencent.wegame.main.feeds.entity

/**
 * The kind of a feed entry, sent as "feed_base.content_type"; value is that number.
 */
enum class FeedsContentType(val value: Int) {
    ArticalNews(1),
    VideoNews(2),
    OpActivity(3),
    LiveChannel(4),
    WeeklyReport(5),
    TopicType(6),
    ThreeImageType(7);
}
