/*
 * App-wide, mutable settings for quick downloads: a single nullable Config holding an optional
 * listener that receives each state change with the download's url and title.
 */
package com.common.download.impl

import com.common.download.DownloadStatus
import java.io.File

/**
 * Settings of the quick downloads, given by the app: who shows their notifications.
 */
object DownloadEnv {

    /** Null until the app sets it; downloads then notify nobody. */
    @JvmStatic
    var config: Config? = null

    class Config(val notificationListener: NotificationListener?)

    interface NotificationListener {
        /** One state change of the download of [url] titled [title]. */
        fun onNotify(url: String, title: String, state: DownloadStatus.State, progress: Int, file: File?)
    }
}
