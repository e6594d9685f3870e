package com.tencent.module_download

import android.content.Context
import android.content.Intent
import com.tencent.wegame.framework.common.InstallReceiver
import com.tencent.wegame.framework.common.util.DownloadUtils
import com.tencent.wegame.framework.common.view.progressbutton.ProgressButtonStates
import com.tencent.wegame.framework.common.view.progressbutton.WGProgressButton
import e.r.a0.log.AppLog

/**
 * Moves the button to OPEN_APP once the download's package is installed and confirmed present.
 */
class AppInstallListener(private val context: Context, private val downloadItem: DownloadHelper) : InstallReceiver.Listener {

    override fun onPackageAdded(intent: Intent?) {
        // For a package broadcast the data URI is "package:<name>", so schemeSpecificPart is the
        // package name. It is null if the intent or data is missing.
        val packageName = intent?.data?.run {
            schemeSpecificPart
        }
        LOG.info("packageName: $packageName")

        button?.apply {
            // Re-checks after 1000 ms, because the install may not be visible yet when the
            // broadcast arrives. The button is read again because it may have been replaced
            // meanwhile. Another app's install leaves it as it is.
            postDelayed({
                if (packageName == downloadItem.packageName && DownloadUtils.isAppInstalled(context, packageName) && button != null) {
                    DownloadHelper.installer.onAppInstalled(button!!)
                    downloadItem.updateButton(ProgressButtonStates.State.OPEN_APP, button!!)
                }
            }, 1000)
        }

    }

    override fun onPackageRemoved(intent: Intent?) {

    }

    override fun onPackageReplaced(intent: Intent?) {

    }

    private var button: WGProgressButton? = null

    fun setButton(button: WGProgressButton) {
        this.button = button
    }

    companion object {
        private val LOG = AppLog.TaggedLogger("InstallReceiver")
    }
}
