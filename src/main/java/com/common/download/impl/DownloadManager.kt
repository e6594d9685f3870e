/*
 * Maps a DownloadRequest onto a DownloadTask. It resolves the target file and reports at once if
 * the task is already complete. Otherwise it attaches a listener that turns the task's callbacks
 * into DownloadStatus states, then starts the task. The listener detaches itself on completion,
 * cancel or failure.
 */
package com.common.download.impl

import android.content.Context
import android.net.Uri
import com.common.download.DownloadRequest
import com.common.download.DownloadStatus
import lib.base.download.DownloadCallbacks
import lib.base.download.DownloadTask
import java.io.File

/**
 * Runs quick downloads on the app's download tasks (lib.base.download) and reports each one's
 * progress, pause, completion or failure to its callback.
 */
object DownloadManager {

    fun download(context: Context, request: DownloadRequest, callback: DownloadStatus.Callback) {
        val dir = request.savePath?.let { File(it) } ?: DownloadTask.downloadDir(context)
        // Null fields fall back to the task library's download folder, then the url's last path
        // segment, then "download". For example, a url whose path ends in apps/game.apk saves as
        // game.apk.
        val name = request.fileName ?: Uri.parse(request.url).lastPathSegment ?: "download"
        val task = DownloadTask.obtain(request.url, File(dir, name), null)
        // A finished task reports COMPLETED at 100 immediately, and no listener is added.
        if (task.isComplete) {
            callback.onStateChanged(DownloadStatus.State.COMPLETED, 100, task.file)
            return
        }
        task.addListener(object : DownloadCallbacks.Listener {
            override fun onComplete(task: DownloadTask, file: File) {
                task.removeListener(this)
                callback.onStateChanged(DownloadStatus.State.COMPLETED, 100, file)
            }

            // Cancelling only detaches the listener; the callback is told nothing.
            override fun onCancel(task: DownloadTask) {
                task.removeListener(this)
            }

            override fun onProgress(task: DownloadTask, progress: Int) {
                callback.onStateChanged(DownloadStatus.State.DOWNLOADING, progress, null)
            }

            override fun onDownloading(task: DownloadTask, speed: Int) {
            }

            override fun onStopped(task: DownloadTask?, progress: Int) {
                callback.onStateChanged(DownloadStatus.State.PAUSED, progress, null)
            }

            override fun onStateChanged(task: DownloadTask, state: DownloadCallbacks.State, msg: String) {
                // Only a change to None is reported, as FAILED with the task's current progress;
                // other states pass silently.
                if (state == DownloadCallbacks.State.None) {
                    task.removeListener(this)
                    callback.onStateChanged(DownloadStatus.State.FAILED, task.progress, null)
                }
            }
        })
        task.start()
    }
}
