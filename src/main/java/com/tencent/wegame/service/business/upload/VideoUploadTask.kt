/*
 * A handle for a running video upload, so the caller can stop it midway.
 */
package com.tencent.wegame.service.business.upload

/**
 * A video upload under way, which can be stopped.
 */
interface VideoUploadTask {
    fun cancel()
}
