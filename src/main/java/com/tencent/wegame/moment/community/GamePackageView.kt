/*
 * Shows a download-or-open card for one game. requestGameInfo posts the game id and the signed-in
 * user id to the profile service, and the reply's game_info goes to updateView. updateView hides
 * the card unless the status is 1 or 2. Otherwise it builds a download task, binds it to the
 * progress button through this instance's DownloadHelper, and installs the click handler. The
 * helper reports state changes through downloadCallback, where only the downloading state does
 * anything: it pushes progress onto the progress button.
 */
package com.tencent.wegame.moment.community

import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.module_download.DownloadHelper
import com.tencent.module_download.ReportGameHelper
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.framework.common.view.progressbutton.ProgressStyleFactory
import com.tencent.wegame.framework.common.view.progressbutton.WGProgressButton
import com.tencent.wegame.moment.R
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import e.r.a0.log.AppLog
import shared.platform.download.DownloadParam as DownloadTask
import lib.base.service.core.ServiceManager
import retrofit2.Call

internal class GamePackageView(packageView: ViewGroup, private val gameId: Long) {
    companion object {

        private var TAG = "GamePackageManager"
        val logger = AppLog.TaggedLogger(TAG)

        /**
         * Lives in the companion object, so every GamePackageView shares one progress style
         * factory, and each DownloadHelper is built from it.
         */
        private val progressButtonFactory = ProgressStyleFactory.instance.create()
    }

    private val rootView: ViewGroup = packageView
    private val progressButton: WGProgressButton = rootView.findViewById(R.id.download_progress)
    private val openButton: TextView = rootView.findViewById(R.id.game_open)
    /**
     * Set only in updateView, after the status check passes, so it holds the last accepted info
     * and stays null while the card is hidden.
     */
    private var gameInfo: MobileGameInfo? = null
    private val downloadHelper: DownloadHelper = DownloadHelper(progressButtonFactory)

    /**
     * Every state hook except onStateDownloading has an empty body, so the button's look in the
     * other states depends on what DownloadHelper does itself.
     */
    private val downloadCallback = object : DownloadCallback() {
        override fun onClick(downloadTask: DownloadTask?) {

        }

        override fun onClick(button: TextView?, downloadTask: DownloadTask?) {

        }

        override fun onStateError(button: TextView?, downloadTask: DownloadTask?, result: DownloadResult?) {

        }

        override fun onStateUnDownloaded(button: TextView?, downloadTask: DownloadTask?, result: DownloadResult?) {

        }

        override fun onStateDownloadSucc(button: TextView?, downloadTask: DownloadTask?) {

        }

        override fun onStateVerifyError(button: TextView?, downloadTask: DownloadTask?, result: DownloadResult?) {

        }

        override fun onStateDownloaded(button: TextView?, downloadTask: DownloadTask?, result: DownloadResult?) {

        }

        override fun onStateQueued(button: TextView?, downloadTask: DownloadTask?) {

        }

        override fun onStateUnInstalled(button: TextView?, downloadTask: DownloadTask?, result: DownloadResult?) {

        }

        override fun onStateInstalling(button: TextView?, downloadTask: DownloadTask?) {

        }

        override fun onStateInstallSucc(button: TextView?, downloadTask: DownloadTask?, result: DownloadResult?) {

        }

        override fun onStateInstalledFailed(button: TextView?, downloadTask: DownloadTask?, result: DownloadResult?) {

        }

        // A null result sets the progress to 0, and nothing happens when the helper passes a null
        // button.
        override fun onStateDownloading(button: TextView?, downloadTask: DownloadTask?, result: DownloadResult?) {

            button?.run {
                if (progressButton is WGProgressButton) {
                    (progressButton as WGProgressButton).setProgress(result?.progress ?: 0)
                }
            }
        }
    }

    /**
     * Must be called for the card to fill in, because nothing else calls updateView; until then
     * the card keeps its layout's default visibility.
     */
    internal fun requestGameInfo() {
        val data = GameMobileGameParam()
        data.gameid = gameId
        // The request carries the current session's user id as tgpid, alongside the game id from
        // the constructor.
        data.tgpid = ServiceManager.getService(SessionServiceProtocol::class.java)
                .userId()

        val dataRequest = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(GameMobileGameService::class.java)
                .postReq(data)
        // NetworkOnly means each call goes to the server and does not answer from a cached reply.
        NetworkRequestHelper.execute(dataRequest, CachePolicy.NetworkOnly,
                object : ResponseCallback<GameMobileGameData> {
                    override fun onSuccess(call: Call<GameMobileGameData>, response: GameMobileGameData) {
                        response.run {
                            updateView(response.game_info)
                        }
                    }

                    override fun onFailure(call: Call<GameMobileGameData>, code: Int, msg: String, t: Throwable) {
                        logger.info("code = $code, msg = $msg")
                        // On any failure the whole card is hidden rather than showing a partial or
                        // empty button.
                        rootView.visibility = View.GONE
                    }
                },
                GameMobileGameData::class.java)
    }

    /**
     * Returns the same ViewGroup passed to the constructor, so the host can place or inspect the
     * card.
     */
    fun getRootView(): ViewGroup {
        return rootView
    }

    private fun updateView(info: MobileGameInfo?) {
        // For example, status 3 or a null game_info hides the card and returns before any button
        // binding, leaving earlier bindings as they were.
        if (null == info || (info.status != 1 && info.status != 2)) {
            rootView.visibility = View.GONE
            return
        }
        rootView.visibility = View.VISIBLE

        progressButton.setEnablePressStateChanged(true)

        gameInfo = info;

        val detailUrl = Uri.Builder().scheme(progressButton.context
            .getString(com.tencent.wegame.moment.R.string.app_page_scheme)).authority("game_detail")
            .appendQueryParameter("confirm_login", "1")
            .appendQueryParameter("gameId", info.game_id).build().toString()

        // With no download_info, both the URL and the MD5 become empty strings, and the task is
        // still built and bound.
        val url = info.download_info?.download_url ?: ""

        val downloadTask = DownloadTask(url)
        downloadTask.setName(info.name)
        downloadTask.setPageUrl(detailUrl)
        downloadTask.setMd5(info.download_info?.md5 ?: "")

        logger.info("name = ${info.name} url = $url md5 = ${info.download_info?.md5}")

        val reportParam = ReportGameHelper.ReportGameParam()
        // A non-numeric game_id such as "abc" throws from toInt and is reported as -1; "123"
        // reports 123.
        try {
            reportParam.game_id = info.game_id.toInt()
        } catch (e: Exception) {
            reportParam.game_id = -1
        }

        // The preorder flag is true whenever preorder_timestamp is nonzero.
        downloadHelper.bindButton(progressButton, info.status, info.preorder_timestamp != 0.toLong(), info.apk_name, downloadTask, downloadCallback)

        // The listener is replaced on each updateView, so it always uses the latest info and task.
        // The root view's context must be a FragmentActivity or the cast throws. A missing file
        // size is passed as 0. After starting the download, the click is also logged as a report
        // event.
        progressButton.setOnClickListener { v ->
            downloadHelper.startDownload(rootView.context as FragmentActivity, progressButton,
                info.game_id.toInt(), info.apk_name, info.download_info?.file_size ?: 0, reportParam, downloadTask)
            ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(rootView.context, "02006001")
        }
    }
}
