/*
 * Empty InstallCallback, open so subclasses can override only the events they need.
 */
package com.tencent.wegame.aab.install

open class DefaultInstallCallback : InstallCallback {
    override fun onInstalled(name: String) {

    }

    override fun onFailed(name: String, code: Int, message: String) {

    }

    override fun onProgress(progress: Long, total: Long) {

    }
}
