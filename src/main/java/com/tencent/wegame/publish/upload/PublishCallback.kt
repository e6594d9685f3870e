/*
 * Receives publish progress, an error code and message, or the new id.
 */
package com.tencent.wegame.publish.upload

/**
 *
 * 数据发送状态的回调
 */
interface PublishCallback {

    fun onProgress(current: Int, total: Int)

    fun onError(code: Int, msg: String)

    fun onSuccess(newIid: String)
}
