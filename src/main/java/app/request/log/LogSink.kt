/*
 * Log output target; Logger forwards every level to it while NetworkConfig.logger is set.
 */
package app.request.log

interface LogSink {
    fun logThrowable(e: Throwable)
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
}
