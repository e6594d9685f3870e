/*
 * Runs one download described by the "data" parcel extra on the IntentService worker thread, and
 * relays its progress to a notification listener. onHandleIntent builds a DownloadRequest from the
 * parcel's url, save path and file name, then hands it to DownloadManager together with a
 * DownloadStateCallback bound to this service and parcel. Each state change is logged, then posted
 * to the main thread, where notifyManager passes the url, title, state, progress and file to the
 * listener in DownloadEnv.config.
 */
package com.tencent.quickdownload.downloadservice

import android.app.IntentService
import android.content.Intent
import com.common.download.DownloadRequest
import com.common.download.DownloadStatus
import com.common.download.impl.DownloadEnv
import com.common.download.impl.DownloadManager
import app.request.log.Logger
import com.tencent.wegame.core.util.thread.MainThreadPoster
import java.io.File

class NotificationIntentService : IntentService("") {

    private val tag = "NotificationIntentService"

    override fun onHandleIntent(intent: Intent) {
        // Intents without the "data" extra are dropped without starting a download.
        if (!intent.hasExtra("data")) {
            return
        }
        val downloadTask = intent.getParcelableExtra<DownloadTaskParcel>("data")
        val downloadable = DownloadManager
        val context = baseContext
        val request = DownloadRequest(downloadTask.url)
        request.setSavePath(downloadTask.savePath)
        request.setFileName(downloadTask.fileName)
        downloadable.download(context, request, DownloadStateCallback(this, downloadTask))
    }

    private fun notifyManager(s: String, s1: String, state: DownloadStatus.State, i1: Int, file: File?) {
        // If either the config or its notificationListener is null, the notification is silently
        // skipped.
        DownloadEnv.config?.notificationListener?.onNotify(s, s1, state, i1, file)
    }

    class DownloadStateCallback(val service: NotificationIntentService, val downloadTask: DownloadTaskParcel) : DownloadStatus.Callback {

        override fun onStateChanged(state: DownloadStatus.State, progress: Int, file: File?) {
            Logger.info(service.tag, "getGameDownloadState $state, progress:$progress, file:$file")
            // The listener is always invoked on the main thread, whichever thread the download
            // manager reports from.
            MainThreadPoster.post(Runnable { service.notifyManager(downloadTask.url, downloadTask.title, state, progress, file) })
        }
    }
}
