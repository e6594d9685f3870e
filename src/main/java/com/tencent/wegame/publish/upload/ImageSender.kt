/*
 * Uploads a list of local images and builds a map from each local path to its ImageInfo, then
 * reports the map or an error to a SendCallback.ResultCallback on the main thread. upload chains
 * three steps with concat, so each step starts only after the one before it completes. First the
 * file upload service fills uploadedImages, then fetchImageSizes loads each entry as a bitmap to
 * record its width and height, and last resolveMimeTypes marks each entry as GIF or PNG. The steps
 * emit no items: completion of the last step means success, and the first error stops the chain.
 * cancel disposes the observer so that later results are not delivered.
 */
package com.tencent.wegame.publish.upload

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.publish.PublishStrings
import com.tencent.wegame.service.business.upload.UploadCallback
import com.tencent.wegame.service.business.upload.UploadResult
import com.tencent.wegamex.service.business.FileUploaderServiceProtocol
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.util.CollectionUtils
import app.request.log.Logger

internal class ImageSender(val context: Context) : SendCallback {

    private val tag = "ImgSender"
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Keyed by local path in upload order. It is cleared at the start of each upload and handed to
     * the callback by reference on success.
     */
    val uploadedImages = LinkedHashMap<String, ImageInfo>()

    fun cancel() {
        disposables.clear()
    }

    @SuppressLint("CheckResult")
    fun upload(localImgsPath: List<String>, callBack: SendCallback.ResultCallback) {
        uploadedImages.clear()

        // An empty or absent list succeeds at once with the empty map and never calls the upload
        // service.
        if (CollectionUtils.isEmpty(localImgsPath)) {
            callBack.onSuccess(uploadedImages)
            return
        }
        try {
            val resultObserver: io.reactivex.observers.DisposableObserver<String> = object : io.reactivex.observers.DisposableObserver<String>() {

                override fun onNext(uploadResult: String) {}

                override fun onComplete() {
                    callBack.onSuccess(uploadedImages)
                }

                override fun onError(throwable: Throwable) {
                    // UploadException carries the upload service's message when the service gave
                    // one; any other error gets the generic UploadPic code and message.
                    if (throwable is UploadException) {
                        callBack.onError(throwable.code, throwable.msg)
                    } else {
                        callBack.onError(PublishStrings.UploadPic.code, PublishStrings.UploadPic.msg)
                    }
                }
            }
            // Only the mime-type step is moved to the io scheduler; observeOn then delivers the
            // outcome to resultObserver on the main thread.
            io.reactivex.Observable.concat(
                io.reactivex.Observable.create(PicUploadSource(this, localImgsPath)),
                io.reactivex.Observable.create(io.reactivex.ObservableOnSubscribe<String> { e ->
                    fetchImageSizes(
                        uploadedImages,
                        e
                    )
                }),
                io.reactivex.Observable.create(io.reactivex.ObservableOnSubscribe<String> { e -> resolveMimeTypes(uploadedImages, e) })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resultObserver)
            // Holding the observer in disposables lets cancel dispose it, after which the guarded
            // complete and fail calls do nothing.
            disposables.add(resultObserver)
        } catch (e: Throwable) {
            // Errors thrown while building the chain are only logged; callBack is not called for
            // them.
            Logger.debug(tag, "upload ${Log.getStackTraceString(e)}")
        }

    }

    private fun complete(emitter: io.reactivex.ObservableEmitter<String>) {
        // Acts only while emitter.isDisposed is false, so repeated calls do nothing.
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    @SuppressLint("CheckResult")
    private fun fail(emitter: io.reactivex.ObservableEmitter<String>, e: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }

    private fun fetchImageSizes(
        map: HashMap<String, ImageInfo>,
        emitter: io.reactivex.ObservableEmitter<String>
    ) {

        // A one-element array, so every ImageSizeCallback of this batch increments the same count.
        val counter = IntArray(1)

        // Each key is a local path, so the bitmap is loaded from the local file rather than from
        // the uploaded URL.
        map.entries.forEach { entry ->
            ImageLoader.with(context.applicationContext).asBitmap().load(entry.key)
                .listen(ImageSizeCallback(entry, this, map, counter, emitter))
        }
    }

    /**
     * Records one image's size into the shared map. Each load result, ready or failed, advances
     * the shared counter once, and the size step completes when the counter reaches the map size.
     */
    class ImageSizeCallback(
        private val entry: MutableMap.MutableEntry<String, ImageInfo>,
        private val sender: ImageSender,
        private val map: HashMap<String, ImageInfo>,
        private val counter: IntArray,
        private val emitter: io.reactivex.ObservableEmitter<String>
    ) : ImageLoader.LoadCallback<String, Bitmap> {
        private fun applySize(width: Int, height: Int) {
            map.get(entry.key)?.apply {
                this.width = width
                this.height = height
            }
            advanceCounter()
        }

        /**
         * Example: with 3 images, the third result to arrive raises the count to 3 and completes
         * the step, whatever order the loads finish in.
         */
        private fun advanceCounter() {
            counter[0]++
            if (counter[0] == map.size) {
                sender.complete(emitter)
            }
        }

        override fun onResourceReady(resource: Bitmap?, model: String?) {
            if (resource == null) {
                applySize(0, 0)
            } else {
                Logger.info(
                    sender.tag,
                    "onResourceReady url:$entry, with:${resource.width}, height:${resource.height}"
                )
                applySize(resource.width, resource.height)
            }
        }

        /**
         * A failed load records 0 by 0 so the batch still reaches its count.
         */
        override fun onLoadFailed(e: Exception?, model: String?) {
            applySize(0, 0)
        }
    }

    private fun resolveMimeTypes(
        map: LinkedHashMap<String, ImageInfo>,
        emitter: io.reactivex.ObservableEmitter<String>
    ) {
        // The type is chosen from the local file by ImageFormats.isGif; anything that is not a GIF
        // is labeled image/png.
        map.entries.forEach {
            it.value.mimeType =
                if (ImageFormats.isGif(it.value.localPath)) "image/gif" else "image/png"
        }
        complete(emitter)
    }

    private class PicUploadSource(
        private val sender: ImageSender,
        private val paths: List<String>
    ) : io.reactivex.ObservableOnSubscribe<String> {

        /**
         * Hands every path to the file upload service in one call; PicUploadCallback then
         * completes or fails this first step.
         */
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<String>) {
            ServiceManager.getService(FileUploaderServiceProtocol::class.java)
                .uploadPic(sender.context, "feeds", paths, "103",
                    PicUploadCallback(
                        this, emitter
                    )
                )
        }

        class PicUploadCallback(
            private val source: PicUploadSource,
            private val emitter: io.reactivex.ObservableEmitter<String>
        ) : UploadCallback<UploadResult> {
            override fun onProgress(progress: Int) {}

            @SuppressLint("CheckResult")
            override fun onSuccess(resultList: MutableList<UploadResult>) {
                // Each result becomes a new ImageInfo keyed by its local path; width, height and
                // mime type are filled in by the later steps.
                resultList.forEach {
                    ImageInfo().apply {
                        localPath = it.localPath
                        urlPath = it.urlPath
                    }.apply { source.sender.uploadedImages[it.localPath] = this }
                }

                source.sender.complete(emitter)
            }

            @SuppressLint("CheckResult")
            override fun onFailure(resultList: MutableList<UploadResult>?, errorMessage: String?) {
                // The service's error message is used when present, otherwise the generic
                // UploadPic message; the code is always UploadPic's.
                source.sender.fail(
                    emitter,
                    UploadException(
                        PublishStrings.UploadPic.code,
                        errorMessage ?: PublishStrings.UploadPic.msg
                    )
                )
            }

        }
    }

    /**
     * Carries a code and message that the observer in upload unwraps for the result callback.
     */
    class UploadException(val code: Int, val msg: String) : Exception()
}
