/*
 * Implements the upload service protocol by handing each call to a concrete uploader. Picture
 * uploads wrap ImageUploadController: its batch callback is translated into the caller's
 * UploadCallback, and each UploadedImage becomes an UploadResult of path and URL. The
 * Listener-based video upload starts a UgcVideoUploader and returns it to the caller. The
 * ResultCallback overload never uploads anything.
 */
package com.tencent.wegame.uploader

import android.content.Context
import com.tencent.wegame.service.business.upload.BatchUploadCallback
import com.tencent.wegame.service.business.upload.UploadCallback
import com.tencent.wegame.service.business.upload.UploadResult
import com.tencent.wegame.service.business.upload.UploadTask
import com.tencent.wegame.service.business.upload.UploadedImage
import com.tencent.wegame.service.business.upload.VideoUploader
import com.tencent.wegame.uploader.image.ImageUploadController
import com.tencent.wegame.uploader.ugc_video.UgcVideoUploader
import com.tencent.wegamex.service.business.FileUploaderServiceProtocol
import lib.base.util.callback.ResultCallback

/**
 * The app's uploader: pictures are compressed and sent to the object store (ImageUploadController);
 * a short video is compressed, uploaded with its cover and published (UgcVideoUploader).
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

            // onFinished is the failure path. The images that did upload are still passed on with
            // the error message, so partial results reach the caller.
            override fun onFinished(results: List<UploadedImage>, errorMessage: String) {
                callback.onFailure(toResults(results), errorMessage)
            }
        }).upload()
    }

    override fun uploadVideo(context: Context, path: String, callback: VideoUploader.Listener): VideoUploader {
        val uploader = UgcVideoUploader(context)
        uploader.upload(path, callback)
        return uploader
    }

    override fun uploadVideo(context: Context, path: String, callback: ResultCallback<String>): UploadTask {
        // The error is delivered synchronously, before this method returns, and the returned
        // task's cancel does nothing.
        callback.onError(NO_VIDEO_UPLOADER)
        return object : UploadTask {
            override fun cancel() {}
        }
    }

    /**
     * Builds a new mutable list in the controller's order, keeping only each image's path and url.
     */
    private fun toResults(images: List<UploadedImage>): MutableList<UploadResult> =
            images.map { UploadResult(it.path, it.url) }.toMutableList()

    companion object {
        private const val NO_VIDEO_UPLOADER = "no video uploader in this build"
    }
}
