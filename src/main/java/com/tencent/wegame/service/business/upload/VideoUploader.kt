/*
 * Starts a video upload and reports it through Listener. Because the uploader is itself a
 * VideoUploadTask, the object that began the upload is also the one to cancel. It is passed back
 * in onProgress and onResult, so one listener can serve several uploaders.
 */
package com.tencent.wegame.service.business.upload

/**
 * Uploads one local video; the steps (compressing, then uploading) and the result reach the
 * listener.
 */
interface VideoUploader : VideoUploadTask {

    fun upload(path: String, listener: Listener)

    interface Listener {
        fun onCompressStart()

        fun onProcessProgress(progress: Float)

        fun onCompressFinish(path: String)

        fun onProgress(uploader: VideoUploader, uploadedSize: Long, fileSize: Long)

        /**
         * retCode 0 with the video's info on success; otherwise the code and message of the failure.
         */
        fun onResult(uploader: VideoUploader, retCode: Int, msg: String, videoInfo: VideoUploadInfo?)
    }
}
