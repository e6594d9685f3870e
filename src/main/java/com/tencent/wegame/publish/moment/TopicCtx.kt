/*
 * Mutable holder of one topic's text, empty until set.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep

/**
 * One topic of a post, listed in PublishParam's topic_ctx.
 */
@Keep
class TopicCtx {
    var content: String = ""
}
