/*
 * Groups the state enum and listener interface a download task reports through, covering
 * completion, cancel, progress, speed, stop and state changes.
 */
package lib.base.download

import java.io.File

/**
 * What a [DownloadTask] reports to its listeners. Every call arrives on the main thread.
 */
class DownloadCallbacks {

    /**
     * State names only the stopped kinds; running and completion are reported by the other
     * callbacks.
     */
    enum class State {
        /** Not downloading: never started, or stopped by an error (the message says which). */
        None,
        /** Paused by the user; the part already written is kept and the download resumes from it. */
        Pause
    }

    interface Listener {

        fun onComplete(task: DownloadTask, file: File)

        fun onCancel(task: DownloadTask)

        /** [progress] is the percentage written so far, 0..100. */
        fun onProgress(task: DownloadTask, progress: Int)

        /** [speed] is the bytes written in the last second. */
        fun onDownloading(task: DownloadTask, speed: Int)

        /**
         * progress is the 0..100 percentage reached when the transfer stopped.
         */
        fun onStopped(task: DownloadTask?, progress: Int)

        fun onStateChanged(task: DownloadTask, state: State, msg: String)
    }
}
