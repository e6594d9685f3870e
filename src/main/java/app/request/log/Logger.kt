package app.request.log

import app.request.NetworkConfig

/**
 * Each call does nothing while NetworkConfig.logger is null. A null tag or message is handed on as
 * an empty string. The one-argument forms log under an empty tag.
 */
object Logger {
    @JvmStatic
    fun debug(tag: String?, s: String?) {
        NetworkConfig.logger?.d(tag.orEmpty(), s.orEmpty())
    }

    @JvmStatic
    fun debug(s: String?) {
        debug("", s)
    }

    /**
     * Logs the message at debug level, then the throwable through logThrowable.
     */
    @JvmStatic
    fun debug(tag: String?, s: String?, e: Throwable) {
        debug(tag, s)
        logThrowable(e)
    }

    @JvmStatic
    fun error(tag: String?, s: String?) {
        NetworkConfig.logger?.e(tag.orEmpty(), s.orEmpty())
    }

    @JvmStatic
    fun error(s: String?) {
        error("", s)
    }

    @JvmStatic
    fun info(tag: String?, s: String?) {
        NetworkConfig.logger?.i(tag.orEmpty(), s.orEmpty())
    }

    @JvmStatic
    fun info(s: String?) {
        info("", s)
    }

    /**
     * LogSink has no verbose level, so verbose messages go out at its debug level.
     */
    @JvmStatic
    fun verbose(tag: String?, s: String?) {
        NetworkConfig.logger?.d(tag.orEmpty(), s.orEmpty())
    }

    @JvmStatic
    fun verbose(s: String?) {
        verbose("", s)
    }

    @JvmStatic
    fun warn(tag: String?, s: String?) {
        NetworkConfig.logger?.w(tag.orEmpty(), s.orEmpty())
    }

    @JvmStatic
    fun logThrowable(e: Throwable) {
        NetworkConfig.logger?.logThrowable(e)
    }

}
