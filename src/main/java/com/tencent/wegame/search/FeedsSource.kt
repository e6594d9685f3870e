/*
 * Two constants whose value is fixed at 1 and 2, apart from their 0-based ordinals.
 */
package com.tencent.wegame.search

/**
 * Where a feed that search found was published: the recommended feeds or a game's zone (its tab);
 * value is the number the search answer gives.
 */
enum class FeedsSource(val value: Int) {
    FeedsSourceRecommend(1),
    FeedsSourceGameZone(2)
}
