/*
 * An upload listener whose failure call may carry neither results nor a message, since both are
 * nullable.
 */
package com.tencent.wegame.service.business.upload

/**
 * Progress and results of a batch upload of files, one result per file.
 */
interface UploadCallback<T> {
    fun onProgress(progress: Int)

    fun onSuccess(resultList: MutableList<T>)

    fun onFailure(resultList: MutableList<T>?, errorMessage: String?)
}
