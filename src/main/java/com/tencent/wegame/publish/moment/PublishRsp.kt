/*
 * Publish response; result defaults to -1, so a missing result reads as failure.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep

@Keep
class PublishRsp {
    val result: Int = -1
    val errmsg: String = ""
    val new_iid: String = ""
}
