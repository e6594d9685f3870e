/*
 * Gives each feed kind a fixed integer code; the codes skip 9 and jump to 1001.
 */
package com.tencent.wegame.moment.fmmoment

enum class FeedType constructor(val value: Int) {

    TEXT(4),
    IMAGE(5),
    VIDEO(6),
    FORWARD(7),
    UGC(8),
    IMAGE_GALLERY(10),
    ARTICLE(11),
    EVALUATION(1001);
}
