/*
 * Reports a multi-file upload to its caller. Both result methods carry a results list, so a batch
 * that stops early still hands over the files already uploaded.
 */
package com.tencent.wegame.service.business.upload

/**
 * Progress and outcome of uploading several files: onSuccess with all results once every file is
 * up, or onFinished with those that made it and the reason the batch stopped.
 */
interface BatchUploadCallback<T> {
    fun onProgress(progress: Int)

    fun onSuccess(results: List<T>)

    fun onFinished(results: List<T>, errorMessage: String)
}
