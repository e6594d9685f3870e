/*
 * Holds a topic id together with its text content as a mutable data class.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

@Keep
data class TopicElem(var topicid: String, var content: String) {
}
