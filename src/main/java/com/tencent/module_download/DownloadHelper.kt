package com.tencent.module_download

import android.content.Intent
import com.tencent.quickdownload.downloadservice.DownloadTaskParcel
import com.tencent.quickdownload.downloadservice.NotificationIntentService
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import com.tencent.wegame.core.R
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.InstallReceiver
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.DownloadUtils
import com.tencent.wegame.framework.common.view.progressbutton.ProgressButtonStates
import com.tencent.wegame.framework.common.view.progressbutton.ProgressStyle
import com.tencent.wegame.framework.common.view.progressbutton.WGProgressButton
import e.r.a0.log.AppLog
import lib.base.download.DownloadCallbacks
import lib.base.download.DownloadTask
import lib.base.framework.util.NetworkUtil
import shared.platform.download.DownloadParam
import java.io.File

/**
 * Drives the download button of one game: shows whether the game can be downloaded, is downloading
 * (with its progress), paused, ready to install or installed, and on a click starts, pauses or
 * resumes the download, installs the file or opens the app. A game that is not out yet (status 2)
 * shows reserve / reserved and a click opens its page.
 *
 * A list row may be rebound to another game: callers tag the button with the game id under
 * download_progress_tag before binding, and updates only reach the button while it still carries
 * the tag it had when bound.
 */
class DownloadHelper(private val progressStyle: ProgressStyle) {

    private val buttonListener = DownloadButtonListener(this)
    private var extraListener: DownloadCallbacks.Listener? = null

    private var task: DownloadTask? = null
    private var param: DownloadParam? = null
    private var status = 1
    private var preordered = false
    var packageName: String? = null
        private set

    private var button: WGProgressButton? = null
    private var buttonTag: Any? = null

    private var state = ProgressButtonStates.State.PREPARE_DOWNLOAD
    private var progress = 0
    private var downloadedFile: File? = null

    /**
     * Binds [button] to the game: [status] 1 is a released game, 2 one that can be reserved
     * ([preordered] tells whether the user did); [packageName] is the app's package, [param] its
     * download; [listener], if any, also gets the download's callbacks.
     */
    fun bindButton(button: WGProgressButton, status: Int, preordered: Boolean, packageName: String?,
                   param: DownloadParam, listener: DownloadCallbacks.Listener?) {
        this.status = status
        this.preordered = preordered
        this.packageName = packageName
        this.param = param
        this.extraListener = listener
        this.button = button
        this.buttonTag = button.getTag(R.id.download_progress_tag)
        button.setProgressStyle(progressStyle)
        buttonListener.setButton(button)

        if (task == null) {
            task = DownloadTask.find(param.url)
        }
        task?.let { listen(it) }
        if (status == 2) {
            showReserve(button)
            return
        }
        updateButton(currentState(button.context), button)
    }

    /**
     * Handles a click on [button]: see the class comment. [fileSize] (bytes) must fit in the free
     * storage before a download starts; [reportParam] is reported when the download completes.
     */
    fun startDownload(activity: FragmentActivity, button: WGProgressButton, gameId: Int, packageName: String?,
                      fileSize: Long, reportParam: ReportGameHelper.ReportGameParam, param: DownloadParam) {
        LOG.info("click game $gameId state $state url ${param.url}")
        this.packageName = packageName
        this.param = param
        this.button = button
        this.buttonTag = button.getTag(R.id.download_progress_tag)
        buttonListener.setButton(button)
        buttonListener.setReportParam(reportParam)

        if (status == 2) {
            if (!param.pageUrl.isNullOrEmpty()) {
                AppRouter.getInstance().open(activity, param.pageUrl)
            }
            return
        }
        when (currentState(activity)) {
            ProgressButtonStates.State.OPEN_APP -> DownloadUtils.launchApp(activity, packageName)
            ProgressButtonStates.State.INSTALL_APP -> installer.install(button, this)
            ProgressButtonStates.State.DOWNLOADING -> task?.pause()
            ProgressButtonStates.State.STOP_DOWNLOAD, ProgressButtonStates.State.PREPARE_DOWNLOAD -> {
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    NetErrorToast.show()
                    return
                }
                if (fileSize > 0 && !DownloadUtils.hasEnoughStorage(fileSize)) {
                    NetErrorToast.show(activity, activity.getString(R.string.download_no_space))
                    return
                }
                val downloadTask = task ?: DownloadTask.obtain(activity.applicationContext, param.url,
                        param.name, param.type, param.md5)
                task = downloadTask
                listen(downloadTask)
                if (state == ProgressButtonStates.State.PREPARE_DOWNLOAD) {
                    NetErrorToast.show(activity, activity.getString(ResourceIds.start_download_prompt))
                }
                downloadTask.start()
                // The quick-download service reports the download's states to the app's notifications.
                activity.startService(Intent(activity, NotificationIntentService::class.java).putExtra("data",
                        DownloadTaskParcel(param.url, downloadTask.file.parent ?: "", downloadTask.file.name, param.name ?: "")))
                updateButton(ProgressButtonStates.State.DOWNLOADING, button)
            }
        }
    }

    /**
     * Shows [state] on [button] (text and fill), unless the button now shows another game.
     */
    fun updateButton(state: ProgressButtonStates.State, button: WGProgressButton) {
        this.state = state
        if (!isOurs(button)) {
            return
        }
        val context = button.context
        when (state) {
            ProgressButtonStates.State.PREPARE_DOWNLOAD -> {
                button.setProgress(0)
                button.currentText = context.getString(R.string.progress_button_download)
            }
            ProgressButtonStates.State.DOWNLOADING -> {
                button.setProgress(progress)
                button.currentText = "$progress%"
            }
            ProgressButtonStates.State.STOP_DOWNLOAD -> {
                button.setProgress(progress)
                button.currentText = context.getString(R.string.progress_button_continue)
            }
            ProgressButtonStates.State.INSTALL_APP -> {
                button.setProgress(100)
                button.currentText = context.getString(R.string.progress_button_install)
            }
            ProgressButtonStates.State.OPEN_APP -> {
                button.setProgress(100)
                button.currentText = context.getString(R.string.progress_button_open)
            }
        }
    }

    /**
     * Shows the stored progress on [button] while downloading.
     */
    fun attachButton(button: WGProgressButton) {
        if (!isOurs(button)) {
            return
        }
        button.setProgress(progress)
        if (state == ProgressButtonStates.State.DOWNLOADING) {
            button.currentText = "$progress%"
        }
    }

    fun updateProgress(progress: Int) {
        this.progress = progress
    }

    fun setDownloadedFile(file: File) {
        downloadedFile = file
    }

    private fun listen(downloadTask: DownloadTask) {
        progress = downloadTask.progress
        downloadTask.addListener(buttonListener)
        extraListener?.let { downloadTask.addListener(it) }
        if (downloadTask.isComplete) {
            downloadedFile = downloadTask.file
        }
    }

    private fun currentState(context: Context): ProgressButtonStates.State {
        val file = downloadedFile
        val current = task
        return when {
            DownloadUtils.isAppInstalled(context, packageName) -> ProgressButtonStates.State.OPEN_APP
            file != null && file.exists() -> ProgressButtonStates.State.INSTALL_APP
            current != null && current.isRunning -> ProgressButtonStates.State.DOWNLOADING
            current != null && current.progress > 0 -> ProgressButtonStates.State.STOP_DOWNLOAD
            else -> ProgressButtonStates.State.PREPARE_DOWNLOAD
        }
    }

    private fun showReserve(button: WGProgressButton) {
        button.setProgress(if (preordered) 100 else 0)
        button.currentText = button.context.getString(
                if (preordered) ResourceIds.reserved_txt else R.string.progress_button_reserve)
    }

    private fun isOurs(button: WGProgressButton): Boolean {
        return button === this.button && button.getTag(R.id.download_progress_tag) == buttonTag
    }

    /**
     * Installs a downloaded file and, once the system reports the package installed, moves the
     * button to OPEN_APP (through [AppInstallListener]).
     */
    class Installer {

        private val waiting = HashMap<WGProgressButton, AppInstallListener>()

        fun install(button: WGProgressButton, helper: DownloadHelper) {
            val file = helper.downloadedFile ?: return
            val context = button.context
            InstallReceiver.register(context)
            val listener = waiting[button] ?: AppInstallListener(context.applicationContext, helper).also {
                waiting[button] = it
                InstallReceiver.addListener(it)
                // A button that leaves its window (its screen closed) stops waiting for the install.
                button.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        button.removeOnAttachStateChangeListener(this)
                        onAppInstalled(button)
                    }
                })
            }
            listener.setButton(button)
            try {
                DownloadUtils.installApk(context, file, context.packageName + ".provider", APK_MIME)
            } catch (e: RuntimeException) {
                // FileProvider fails when the app declares no provider (with its paths) for this
                // authority.
                LOG.error("cannot install ${file.path}: ${e.message}")
            }
        }

        fun onAppInstalled(button: WGProgressButton) {
            waiting.remove(button)?.let { InstallReceiver.removeListener(it) }
        }
    }

    companion object {
        private val LOG = AppLog.TaggedLogger("DownloadHelper")

        private const val APK_MIME = "application/vnd.android.package-archive"

        @JvmStatic
        val installer = Installer()
    }
}
