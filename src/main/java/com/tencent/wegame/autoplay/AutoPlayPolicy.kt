/*
 * Asked anew whenever a list settles, so its answer may change.
 */
package com.tencent.wegame.autoplay

/**
 * Whether the rows of a list start playing by themselves when they come fully into view.
 */
interface AutoPlayPolicy {
    fun isAutoPlayEnabled(): Boolean
}
