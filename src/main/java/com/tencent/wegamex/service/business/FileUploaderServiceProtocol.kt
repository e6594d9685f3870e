/*
 * Service contract for uploads. There are two ways to upload a video: one reports to a listener
 * and returns the uploader, the other reports a String result and returns an UploadTask. A further
 * method uploads a list of picture paths to a bucket under a type.
 */
package com.tencent.wegamex.service.business

import android.content.Context
import app.framework.service.BaseServiceProtocol
import lib.base.util.callback.ResultCallback
import com.tencent.wegame.service.business.upload.UploadCallback
import com.tencent.wegame.service.business.upload.UploadResult
import com.tencent.wegame.service.business.upload.UploadTask
import com.tencent.wegame.service.business.upload.VideoUploader

interface FileUploaderServiceProtocol : BaseServiceProtocol {
    fun uploadVideo(context: Context, path: String, callback: VideoUploader.Listener): VideoUploader

    /**
     * This differs from the overload above only by callback type, so which handle comes back
     * depends on the callback passed.
     */
    fun uploadVideo(context: Context, path: String, callback: ResultCallback<String>): UploadTask

    fun uploadPic(context: Context, type: String, paths: List<String>, bucket: String, callback: UploadCallback<UploadResult>)
}
