/*
 * A handle returned for a running upload, so the caller can stop it.
 */
package com.tencent.wegame.service.business.upload

/**
 * An upload under way, which can be stopped.
 */
interface UploadTask {
    fun cancel()
}
