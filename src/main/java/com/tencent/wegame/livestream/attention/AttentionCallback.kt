/*
 * Two outcomes of a page request: onSuccess hands over the parsed result, and onFailure carries no
 * error detail.
 */
package com.tencent.wegame.livestream.attention

import com.tencent.wegame.livestream.protocol.RecommendOrAttentionResult

/**
 * Told by AttentionPresenter of each page of followed anchors, or that a page failed.
 */
interface AttentionCallback {
    fun onSuccess(result: RecommendOrAttentionResult)

    fun onFailure()
}
