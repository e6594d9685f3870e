/*
 * Namespace for the printer interface held by AutoPlayManager.logger, with debug and warning
 * levels only.
 */
package com.tencent.wegame.autoplay.log

/**
 * The log of video auto-play; the app sets where it is printed.
 */
object AutoPlayLog {

    interface LogPrinter {
        fun d(tag: String, message: String)

        fun w(tag: String, message: String)
    }
}
