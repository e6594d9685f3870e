/*
 * Events reported for one module: byte progress, installation, or failure with code and message.
 */
package com.tencent.wegame.aab.install

interface InstallCallback {
    fun onInstalled(name: String)
    fun onFailed(name: String, code: Int, message: String)
    fun onProgress(progress: Long, total: Long)
}
