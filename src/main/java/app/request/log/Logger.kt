package app.request.log

import app.request.NetworkConfig

/**
 * Each call does nothing while NetworkConfig.logger is null.
 */
object Logger {
    fun debug(tag: String, s: String) {
        NetworkConfig.logger?.d(tag, s)
    }

    fun error(tag: String, s: String) {
        NetworkConfig.logger?.e(tag, s)
    }

    fun info(tag: String, s: String) {
        NetworkConfig.logger?.i(tag, s)
    }

    fun warn(tag: String, s: String) {
        NetworkConfig.logger?.w(tag, s)
    }

    fun logThrowable(e: Throwable) {
        NetworkConfig.logger?.logThrowable(e)
    }

}
