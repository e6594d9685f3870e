/*
 * pic_info is typed Any, so any JSON shape is accepted. Nothing here fills pic_form, which stays
 * null until set. id and nick default to empty.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * A comment shown under a feed. pic_info is the raw picture JSON as received; pic_form holds the
 * pictures parsed from it.
 */
@Keep
class CommentForm {
    var id: String = ""
    var tgpid: Long = 0
    var nick: String = ""
    var content: String? = null
    var pic_info: Any? = null
    var pic_form: List<PicForm>? = null
    var totalup: Int = 0
    var user_remark: Int = 0
}
