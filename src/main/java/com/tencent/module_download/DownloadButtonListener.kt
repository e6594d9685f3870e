/*
 * Relays download-task callbacks to a progress button through the shared DownloadHelper. Progress
 * and speed ticks update the helper and re-attach the button to it. Stop and pause show the stop
 * state, and a None state shows the prepare state. Completion stores the file, hands the button
 * and helper to the installer and shows the install state. The button and the report parameters
 * arrive through setters, so callbacks that use `?.` leave the UI alone until a button is set.
 */
package com.tencent.module_download

import android.text.TextUtils
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.view.progressbutton.ProgressButtonStates
import com.tencent.wegame.framework.common.view.progressbutton.WGProgressButton
import lib.base.download.DownloadCallbacks
import lib.base.download.DownloadTask
import java.io.File

class DownloadButtonListener(private val downloadItem: DownloadHelper) : DownloadCallbacks.Listener {

    private var reportParam: ReportGameHelper.ReportGameParam? = null

    private var button: WGProgressButton? = null

    private fun getButton(): WGProgressButton? {
        return button
    }

    fun setButton(button: WGProgressButton) {
        this.button = button
    }

    fun setReportParam(reportParam: ReportGameHelper.ReportGameParam) {
        this.reportParam = reportParam
    }

    /**
     * The report is sent only if a parameter object was set, and it overwrites that object's
     * area_id, type and from fields with 0, 100 and 3 before sending. The file is recorded on the
     * helper before the installer is called with that helper.
     */
    override fun onComplete(task: DownloadTask, file: File) {
        reportParam?.apply {
            area_id = 0
            type = 100
            from = 3
            ReportGameHelper.report(this)
        }
        downloadItem.setDownloadedFile(file)

        getButton()?.run {
            DownloadHelper.installer.install(this, downloadItem)
            downloadItem.updateButton(ProgressButtonStates.State.INSTALL_APP, this)
        }
    }

    override fun onCancel(task: DownloadTask) {

    }

    /**
     * Progress is recorded on the helper whether or not a button exists, and each tick re-attaches
     * the current button to the helper.
     */
    override fun onProgress(task: DownloadTask, progress: Int) {
        downloadItem.updateProgress(progress)

        getButton()?.run {
            downloadItem.attachButton(this)
        }
    }

    override fun onDownloading(task: DownloadTask, speed: Int) {
        getButton()!!.run {
            downloadItem.updateButton(ProgressButtonStates.State.DOWNLOADING, this)
        }

        getButton()?.run {
            downloadItem.attachButton(this)
        }
    }

    override fun onStopped(task: DownloadTask?, progress: Int) {
        getButton()?.run {
            downloadItem.updateButton(ProgressButtonStates.State.STOP_DOWNLOAD, this)
        }
    }

    /**
     * Without a button this returns before the toast, so a message arriving then is dropped. Of
     * the states, only Pause and None change the button; any other state only shows a non-empty
     * message.
     */
    override fun onStateChanged(task: DownloadTask, state: DownloadCallbacks.State, msg: String) {
        val btn = getButton()

        if (btn == null) {
            return
        }

        if (!TextUtils.isEmpty(msg)) {
            NetErrorToast.show(msg)
        }

        if (state == DownloadCallbacks.State.Pause) {
            downloadItem.updateButton(ProgressButtonStates.State.STOP_DOWNLOAD, btn)
        } else if (state == DownloadCallbacks.State.None) {
            downloadItem.updateButton(ProgressButtonStates.State.PREPARE_DOWNLOAD, btn)
        }
    }

}
