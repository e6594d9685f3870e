/*
 * Gson-mapped tag structure nested in CategoryTag, holding an id and a name.
 */
package com.tencent.wegame.publish.moment.type

import android.support.annotation.Keep

@Keep
class TagInfo {
    // 标签ID
    var tag_id = ""
    // 标签名
    var tag = ""
}
