package com.tencent.wegame.uploader

import android.content.Context
import com.tencent.wegame.service.business.upload.BatchUploadCallback
import com.tencent.wegame.service.business.upload.UploadCallback
import com.tencent.wegame.service.business.upload.UploadResult
import com.tencent.wegame.service.business.upload.UploadTask
import com.tencent.wegame.service.business.upload.UploadedImage
import com.tencent.wegame.service.business.upload.VideoUploader
import com.tencent.wegame.uploader.image.ImageUploadController
import com.tencent.wegamex.service.business.FileUploaderServiceProtocol
import lib.base.util.callback.ResultCallback

/**
 * The app's uploader: pictures are compressed and sent to the object store (ImageUploadController).
 * Videos need the short-video SDK's uploader, which this build does not have, so a video upload
 * fails at once with that reason.
 */
class FileUploaderService : FileUploaderServiceProtocol {

    override fun uploadPic(context: Context, type: String, paths: List<String>, bucket: String, callback: UploadCallback<UploadResult>) {
        ImageUploadController(context, paths, type, bucket, object : BatchUploadCallback<UploadedImage> {
            override fun onProgress(progress: Int) {
                callback.onProgress(progress)
            }

            override fun onSuccess(results: List<UploadedImage>) {
                callback.onSuccess(toResults(results))
            }

            override fun onFinished(results: List<UploadedImage>, errorMessage: String) {
                callback.onFailure(toResults(results), errorMessage)
            }
        }).upload()
    }

    override fun uploadVideo(context: Context, path: String, callback: VideoUploader.Listener): VideoUploader {
        val uploader = UnavailableVideoUploader()
        uploader.upload(path, callback)
        return uploader
    }

    override fun uploadVideo(context: Context, path: String, callback: ResultCallback<String>): UploadTask {
        callback.onError(NO_VIDEO_UPLOADER)
        return object : UploadTask {
            override fun cancel() {}
        }
    }

    private fun toResults(images: List<UploadedImage>): MutableList<UploadResult> =
            images.map { UploadResult(it.path, it.url) }.toMutableList()

    private class UnavailableVideoUploader : VideoUploader {
        override fun upload(path: String, listener: VideoUploader.Listener) {
            listener.onResult(this, -1, NO_VIDEO_UPLOADER, null)
        }
    }

    companion object {
        private const val NO_VIDEO_UPLOADER = "no video uploader in this build"
    }
}
