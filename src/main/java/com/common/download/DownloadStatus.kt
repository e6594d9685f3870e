/*
 * Groups a download's four reported states with the callback that receives each state change, its
 * progress and, on completion, the file.
 */
package com.common.download

import java.io.File

/**
 * How a download goes, as reported to its [Callback].
 */
class DownloadStatus {

    enum class State {
        DOWNLOADING,
        PAUSED,
        COMPLETED,
        FAILED
    }

    interface Callback {
        /** [progress] is the percentage written, [file] the saved file once COMPLETED (else null). */
        fun onStateChanged(state: State, progress: Int, file: File?)
    }
}
