/*
 * Each entry pairs a negative local code with a string id. msg calls AppInfo.getString on every
 * read and stores no text.
 */
package com.tencent.wegame.publish

import com.tencent.wegame.framework.common.app.AppInfo

/**
 * The publish flow's own failures: a local error code and the message shown for it.
 */
enum class PublishStrings(val code: Int, private val messageId: Int) {
    UploadPic(-1001, PublishStringIds.default_error_code),
    UploadVideo(-1002, PublishStringIds.default_error_code_1),
    PublishContent(-1003, PublishStringIds.default_error_code_2),
    PublishMomentContent(-1004, PublishStringIds.default_error_code_3);

    val msg: String
        get() = AppInfo.getString(messageId)
}
