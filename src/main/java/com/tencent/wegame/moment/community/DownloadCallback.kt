/*
 * Subclasses implement the button-state methods, and this base class implements the download
 * listener by mapping each event onto one of them. Every mapped call builds a new DownloadParam
 * from the running task's url and, where progress or an error applies, a DownloadResult. A
 * finished download fires two states in order, and both cancel and stop lead to the undownloaded
 * state. Speed reports and state changes other than an error are dropped.
 */
package com.tencent.wegame.moment.community

import android.widget.TextView
import lib.base.download.DownloadCallbacks
import lib.base.download.DownloadTask as RunningTask
import shared.platform.download.DownloadParam

/**
 * A download button's view of one download: the download's events (DownloadCallbacks) turned into
 * the states the button shows. The download helper draws the button itself, so the button
 * argument is null for states that come from the download.
 */
abstract class DownloadCallback : DownloadCallbacks.Listener {

    abstract fun onClick(downloadTask: DownloadParam?)
    abstract fun onClick(button: TextView?, downloadTask: DownloadParam?)
    abstract fun onStateError(button: TextView?, downloadTask: DownloadParam?, result: DownloadResult?)
    abstract fun onStateUnDownloaded(button: TextView?, downloadTask: DownloadParam?, result: DownloadResult?)
    abstract fun onStateDownloadSucc(button: TextView?, downloadTask: DownloadParam?)
    abstract fun onStateVerifyError(button: TextView?, downloadTask: DownloadParam?, result: DownloadResult?)
    abstract fun onStateDownloaded(button: TextView?, downloadTask: DownloadParam?, result: DownloadResult?)
    abstract fun onStateQueued(button: TextView?, downloadTask: DownloadParam?)
    abstract fun onStateUnInstalled(button: TextView?, downloadTask: DownloadParam?, result: DownloadResult?)
    abstract fun onStateInstalling(button: TextView?, downloadTask: DownloadParam?)
    abstract fun onStateInstallSucc(button: TextView?, downloadTask: DownloadParam?, result: DownloadResult?)
    abstract fun onStateInstalledFailed(button: TextView?, downloadTask: DownloadParam?, result: DownloadResult?)
    abstract fun onStateDownloading(button: TextView?, downloadTask: DownloadParam?, result: DownloadResult?)

    /**
     * Success is reported first, then the downloaded state at 100, so the button ends on the
     * finished state.
     */
    override fun onComplete(task: RunningTask, file: java.io.File) {
        onStateDownloadSucc(null, DownloadParam(task.url))
        onStateDownloaded(null, DownloadParam(task.url), DownloadResult(100))
    }

    override fun onCancel(task: RunningTask) {
        // Cancel passes a null result, so onStateUnDownloaded must accept null as well as a
        // progress.
        onStateUnDownloaded(null, DownloadParam(task.url), null)
    }

    override fun onProgress(task: RunningTask, progress: Int) {
        onStateDownloading(null, DownloadParam(task.url), DownloadResult(progress))
    }

    /**
     * Speed updates change no button state.
     */
    override fun onDownloading(task: RunningTask, speed: Int) {
    }

    override fun onStopped(task: RunningTask?, progress: Int) {
        // A null task gives a null downloadTask, and the progress is still passed; for example, a
        // stop at 40 gives DownloadResult(40).
        onStateUnDownloaded(null, task?.let { DownloadParam(it.url) }, DownloadResult(progress))
    }

    override fun onStateChanged(task: RunningTask, state: DownloadCallbacks.State, msg: String) {
        // Only a change to State.None with a non-empty message counts as an error, and it is
        // passed with progress 0; for example, msg "x" gives DownloadResult(0, "x"). Every other
        // change is ignored here.
        if (state == DownloadCallbacks.State.None && msg.isNotEmpty()) {
            onStateError(null, DownloadParam(task.url), DownloadResult(0, msg))
        }
    }
}
