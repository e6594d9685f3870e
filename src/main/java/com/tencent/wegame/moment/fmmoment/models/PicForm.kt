/*
 * Width and height stay 0 when absent, and url may be null.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * One picture attached to a feed or comment.
 */
@Keep
class PicForm {
    var url: String? = null
    var width: Int = 0
    var height: Int = 0
}
