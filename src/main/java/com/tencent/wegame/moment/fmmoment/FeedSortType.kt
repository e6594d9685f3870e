/*
 * Sort modes for the feed, each with its integer value.
 */
package com.tencent.wegame.moment.fmmoment

enum class FeedSortType(val value: Int) {
    GENERAL(0),
    TIME(1),
    ELITE(2),
    NEW_HOT(3)
}
