/*
 * Publishes a post by uploading its images and video, then passing the results to a ContentSender
 * and reporting progress, errors and the new id to a PublishCallback. publish builds a single
 * chain in which the image and video uploads run together under merge. concat starts the content
 * send only after both uploads complete, so uploadedImages and videoUploadInfo are already filled
 * when the sender reads them. The first error from any step ends the chain and goes to
 * PublishObserver. Progress from video processing fills 0 to 40 percent and video upload fills 40
 * to 100, while cancel stops the chain and both uploaders.
 */
package com.tencent.wegame.publish.upload

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.tencent.wegame.core.common.AppExecutors
import com.tencent.wegame.core.util.CollectionUtils
import com.tencent.wegame.publish.PublishStrings
import com.tencent.wegame.service.business.upload.VideoUploadInfo
import com.tencent.wegame.service.business.upload.VideoUploadTask
import com.tencent.wegame.service.business.upload.VideoUploader
import com.tencent.wegamex.service.business.FileUploaderServiceProtocol
import lib.base.service.core.ServiceManager
import app.request.log.Logger

class PublishSender {

    val tag = "PublishSender"
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var imageSender: ImageSender? = null
    private var videoUploader: VideoUploadTask? = null
    /**
     * Used as the progress total, so percentages run from 0 to 100; it is also the final value
     * posted on success.
     */
    private val maxImageCount: Int = 100

    /**
     * Filled when the image step succeeds and read by the content step.
     */
    val uploadedImages: MutableMap<String, ImageInfo> = LinkedHashMap<String, ImageInfo>()
    /**
     * Set when publish starts and cleared by cancel and by the content sender's success or error
     * callback.
     */
    var sending = false
    /**
     * Stays null when no video path is given; it is set only by a successful video upload.
     */
    var videoUploadInfo: VideoUploadInfo? = null

    fun cancel() {
        disposables.clear()
        sending = false
        videoUploader?.cancel()
        imageSender?.cancel()
    }

    @SuppressLint("CheckResult")
    fun publish(
        context: Context,
        localPhotosPath: List<String>,
        videoPath: String,
        videoTitle: String,
        type: Int,
        contentSender: ContentSender,
        publishCallBack: PublishCallback
    ) {
        try {
            val resultObserver = PublishObserver(publishCallBack)
            sending = true
            io.reactivex.Observable
                .concat(io.reactivex.Observable.merge(
                    io.reactivex.Observable.create(io.reactivex.ObservableOnSubscribe<String> { e -> uploadImages(context, localPhotosPath, e) }),
                    io.reactivex.Observable.create(io.reactivex.ObservableOnSubscribe<String> { e ->
                        uploadVideo(
                            context, videoPath, publishCallBack, e
                        )
                    })),
                    io.reactivex.Observable.create(VideoUploadSource(this,
                        contentSender,
                        videoPath,
                        videoTitle,
                        type,
                        publishCallBack
                    )))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resultObserver)
            disposables.add(resultObserver)
        } catch (e: Throwable) {
            // Errors thrown while building the chain are only logged; publishCallBack gets no call
            // for them.
            Logger.error(tag, "publish ${Log.getStackTraceString(e)}")
        }

    }

    private fun uploadImages(context: Context, list: List<String>, emitter: io.reactivex.ObservableEmitter<String>) {
        if (CollectionUtils.isEmpty(list)) {
            complete(emitter)
            return
        }

        // Any ImageSender left from an earlier call is cancelled before a new one is made for this
        // list.
        imageSender?.cancel()
        imageSender = ImageSender(context)
        imageSender?.upload(list, object : SendCallback.ResultCallback {
            override fun onSuccess(urls: MutableMap<String, ImageInfo>) {
                // Results are merged into this sender's map, which the content step reads later.
                this@PublishSender.uploadedImages.putAll(urls)
                complete(emitter)
            }

            override fun onError(code: Int, msg: String) {
                fail(emitter, PublishException(code, msg))
            }
        })
    }

    private fun uploadVideo(
        context: Context,
        videoPath: String,
        publishCallback: PublishCallback,
        emitter: io.reactivex.ObservableEmitter<String>
    ) {
        // The previous uploader is cancelled even when this call has no video.
        videoUploader?.cancel()
        if (TextUtils.isEmpty(videoPath)) {
            complete(emitter)
            return
        }

        val imagePercent = 40
        val videoPercent = 60

        videoUploader = ServiceManager.getService(FileUploaderServiceProtocol::class.java)
            .uploadVideo(
                context,
                videoPath,
                object : VideoUploader.Listener {
                    override fun onProgress(uploader: VideoUploader, uploadedSize: Long, fileSize: Long) {
                        val progress =
                            (uploadedSize.toDouble() / fileSize * videoPercent + imagePercent).toLong()
                        reportProgress(publishCallback, progress, 100)
                    }

                    override fun onResult(
                        uploader: VideoUploader,
                        retCode: Int,
                        msg: String,
                        videoInfo: VideoUploadInfo?
                    ) {
                        // Success needs both a zero code and upload info. Otherwise the service's
                        // message is only logged, and the step fails with the UploadVideo code and
                        // message.
                        if (retCode == 0 && videoInfo != null) {
                            this@PublishSender.videoUploadInfo = videoInfo
                            complete(emitter)
                        } else {
                            Logger.error(tag, "uploadViewErr: code=$retCode|msg=$msg")
                            fail(
                                emitter,
                                PublishException(
                                    PublishStrings.UploadVideo.code,
                                    PublishStrings.UploadVideo.msg
                                )
                            )
                        }
                    }

                    override fun onCompressFinish(path: String) {}

                    override fun onCompressStart() {}

                    override fun onProcessProgress(progress: Float) {
                        // Processing progress maps to the 0–40 range: a progress of 0.5 becomes
                        // 20.
                        val mProgress = progress * imagePercent
                        reportProgress(publishCallback, mProgress.toLong(), 100)
                    }
                })
    }

    private fun reportProgress(publishCallback: PublishCallback, progress: Long, length: Long) {
        // With a length of 100 and a total of 100, the value passes through unchanged: progress 70
        // gives 70 / 100 × 100 = 70.
        val percent = (progress / (length * 1.0f) * maxImageCount).toInt()
        Logger.debug(tag, "onProgress progress:$progress, length:$length, percent:$percent")
        postPercent(publishCallback, percent)
    }

    private fun postPercent(publishCallback: PublishCallback, percent: Int) {
        // Posted to the main-thread executor, so onProgress runs on the main thread whatever
        // thread reported the progress.
        AppExecutors
            .getInstance()
            .mainThread()
            .execute { publishCallback.onProgress(percent, maxImageCount) }
    }

    @SuppressLint("CheckResult")
    private fun complete(emitter: io.reactivex.ObservableEmitter<String>) {
        // Guarded so that a disposed emitter, such as one after cancel, gets no further event.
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

    private class VideoUploadSource(
        private val sender: PublishSender,
        private val contentSender: ContentSender,
        private val videoPath: String?,
        private val videoTitle: String?,
        private val type: Int,
        private val publishCallback: PublishCallback
    ) : io.reactivex.ObservableOnSubscribe<String> {

        /**
         * Subscribed only after both uploads complete, so it passes the filled image map and any
         * video info to the content sender.
         */
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<String>) {
            contentSender.send(
                sender.uploadedImages, sender.videoUploadInfo, videoPath, videoTitle, type,
                VideoUploadCallback(
                    this, emitter
                )
            )
        }

        class VideoUploadCallback(
            private val source: VideoUploadSource,
            private val emitter: io.reactivex.ObservableEmitter<String>
        ) : PublishCallback {
            /**
             * The content sender's own progress is not forwarded.
             */
            override fun onProgress(current: Int, total: Int) {
            }

            @SuppressLint("CheckResult")
            override fun onError(code: Int, msg: String) {
                source.sender.fail(emitter, PublishException(code, msg))
                source.sender.sending = false
            }

            override fun onSuccess(newIid: String) {
                // Posts 100 of 100, then emits the new id before completing so that
                // PublishObserver already holds it when onComplete runs.
                source.sender.postPercent(source.publishCallback, source.sender.maxImageCount)
                emitter.onNext(newIid)
                source.sender.complete(emitter)
                source.sender.sending = false
            }

        }
    }

    /**
     * @param code     错误码
     * @param msg 错误消息
     */
    class PublishException(val code: Int, val msg: String) : Exception()

    /**
     * Keeps the last id emitted and hands it to onSuccess when the chain completes.
     */
    class PublishObserver(private val callback: PublishCallback) :
        io.reactivex.observers.DisposableObserver<String>() {
        private var result = ""
        override fun onComplete() {
            callback.onSuccess(result)
        }

        override fun onNext(newIid: String) {
            result = newIid
        }

        override fun onError(throwable: Throwable) {
            // A PublishException keeps its own code and message; any other error becomes the
            // generic PublishContent code and message.
            if (throwable is PublishException) {
                callback.onError(throwable.code, throwable.msg)
            } else {
                callback.onError(
                    PublishStrings.PublishContent.code,
                    PublishStrings.PublishContent.msg
                )
            }
        }
    }
}
