/*
 * Runs the flow that launches a remote game and streams it from a phone. A launch first checks the
 * hardware once and then checks the network, all through GameLinkProxy, and then asks
 * LaunchGameHelper to start the game. On success the manager posts a LaunchGameEvent and sends a
 * start message through a Messenger to a bound GameLinkMessageService, which replies when the
 * stream ends. The singleton's mutable fields hold the state of one launch at a time: the server
 * IP, the loading dialog, the launch-in-progress flag and the helper. reset() clears all of them.
 */
package com.tencent.motegame.channel

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.widget.Toast
import app.request.log.Logger
import lib.base.service.core.ServiceManager
import app.request.guard.DestroyCheck
import com.tencent.gamelink.gamelinkproxy.GameLinkProxy
import com.tencent.motegame.channel.dispatch.ChannelDispatcher
import com.tencent.motegame.channel.gamelistpage.GameListItem
import com.tencent.motegame.channel.gamelistpage.LaunchGameHelper
import com.tencent.motegame.channel.utils.MoteChannelUtils
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.ui.LoadingDialog
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.service.business.ReportServiceProtocol
import org.greenrobot.eventbus.EventBus
import java.util.Properties

object MoteChannelManager {

    /**
     * Created lazily by launchGameInternal and dropped by reset(), so each launch after a reset
     * gets a fresh helper.
     */
    private var launcher: LaunchGameHelper? = null

    /**
     * Set by launchGame before the checks start. The network check and the success callback read
     * it later, and reset() sets it to null.
     */
    private var serverIp: String? = ""

    /**
     * Holds at most one dialog, because showLoadingDialog dismisses the previous one before
     * creating the next.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * True from the moment startLaunch calls the helper until the launch succeeds or fails, or
     * until reset() runs; it blocks a second launch request in that window.
     */
    private var isChecking = false

    /**
     * Stays null until the service connects. While it is null, stopStreaming and startStreaming
     * skip the send without any error.
     */
    private var serviceMessenger: Messenger? = null

    /**
     * Attached as replyTo on the start message so that the service can report back to
     * ReplyHandler.
     */
    private val replyMessenger: Messenger = Messenger(ReplyHandler())

    /**
     * Gates postCheckTask. bindService clears it whenever no exception is thrown, whatever
     * bindService returns.
     */
    private var needBind = true

    /**
     * The runnable that postCheckTask removes and reposts on the main handler.
     */
    private var checkTask: Runnable? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Logger.info("MoteChannelManager", "onServiceConnected")
            // ignoreFlag is a no-op, so only the messenger assignment changes state here.
            ignoreFlag(true)
            serviceMessenger = Messenger(service)
        }

        // Clears the messenger so sends become no-ops, then binds again straight away.
        override fun onServiceDisconnected(name: ComponentName) {
            Logger.info("MoteChannelManager", "onServiceDisconnected")
            serviceMessenger = null
            ignoreFlag(false)
            bindService()
        }

        // Handled the same way as a disconnect: clear the messenger and bind again.
        override fun onBindingDied(name: ComponentName) {
            Logger.info("MoteChannelManager", "onBindingDied")
            serviceMessenger = null
            ignoreFlag(false)
            bindService()
        }

    }

    init {
        postCheckTask()
        // Stores CheckConnectionRunnable as the task that postCheckTask posts.
        checkTask = CheckConnectionRunnable

    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun bindService() {
        val intent = Intent(
            AppContext.getApplicationContext(),
            GameLinkMessageService::class.java
        )
        try {
            // Starting the service before binding lets it keep running after the binding is
            // released, not only while this client is bound.
            AppContext.getApplicationContext().startService(intent)
            var isBind = AppContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            Logger.info("MoteChannelManager", "bind success:$isBind")
            needBind = false
        } catch (e: Exception) {
            Logger.info("MoteChannelManager", "bind fail: gamelink bind")
            needBind = true
        }

    }

    /**
     * Sends message code 3 with no payload and no replyTo. Any send failure is logged, not thrown.
     */
    fun stopStreaming() {
        Logger.info("MoteChannelManager", "stopStreaming")
        try {
            val msg = Message.obtain(null, 3)
            serviceMessenger?.send(msg)
        } catch (e: Exception) {
            Logger.warn("MoteChannelManager", "stopStreaming fail, e = ${e.message}")
        }
    }

    /**
     * Sends message code 2, carrying the server IP, port and game id in a Bundle. The report event
     * is sent even when serviceMessenger is null and nothing reached the service.
     */
    fun startStreaming(ip: String, serverPort: Int, gameId: Int, from: String) {
        Logger.info("MoteChannelManager", "startStreaming")
        try {
            var msg = Message.obtain(null, 2)
            val bundle = Bundle()
            bundle.putString("serverIp", ip)
            bundle.putInt("serverPort", serverPort)
            bundle.putInt("gameId", gameId)
            msg.data = bundle
            msg.replyTo = replyMessenger

            serviceMessenger?.send(msg)


            val service = ServiceManager.getService(ReportServiceProtocol::class.java)
            val properties = Properties()
            properties["game_id"] = gameId
            // An empty from leaves the property out of the report entirely, rather than reporting
            // an empty value.
            if (!TextUtils.isEmpty(from)) {
                properties["from"] = from
            }
            service.traceEvent(
                AppContext.getApplicationContext(),
                "20011001",
                properties
            )
        } catch (e: Exception) {
            Logger.warn("MoteChannelManager", "startStreaming fail, e = ${e.message}")
        }

    }

    /**
     * Entry point for a launch. It queues a bind check, installs a fresh LaunchCallback, records
     * the IP and shows a loading dialog. It then runs the hardware check the first time only and
     * goes straight to the network check on later launches.
     */
    fun launchGame(context: Context, gameItem: GameListItem, ip: String, serverPort: Int, from: String?) {

        Logger.info("MoteChannelManager", "launchGame context:$context")

        postCheckTask()

        // The callback is installed with an empty from, so the from argument of this method does
        // not reach the success report.
        launchGameInternal(context, gameItem, "")

        this.serverIp = ip

        showLoadingDialog(
            context,
            "正在检测手机是否满足启动条件\n" + AppInfo.getString(R.string.mote_channel_manager)
        )

        if (!MoteChannelUtils.isHardwareChecked()) {
            checkHardware(context, gameItem, serverPort)
        } else {
            checkNetwork(context, gameItem, serverPort)
        }
    }

    /**
     * Replaces any earlier listener, so callbacks for a previous launch now go to the new
     * LaunchCallback.
     */
    private fun launchGameInternal(context: Context, gameItem: GameListItem, from: String?) {
        if (launcher == null) {
            launcher = LaunchGameHelper()
        }
        launcher?.setListener(LaunchCallback(context, gameItem, from))
    }


    /**
     * Uses the stored serverIp, not a parameter, so launchGame must have set it first.
     * NetworkCheckListener receives the result.
     */
    fun checkNetwork(context: Context, gameItem: GameListItem, serverPort: Int) {
        Logger.info("MoteChannelManager", "checkNetWork serverIp:$serverIp;checkNetPort:$serverPort")
        showLoadingDialog(context, "正在检测网络环境,\n${AppInfo.getString(R.string.mote_channel_manager)}")
        GameLinkProxy.getInstance().startCheckNetWorkSpeedStatus(
            serverIp,
            serverPort,
            NetworkCheckListener(context, gameItem)
        )
    }

    /**
     * The result arrives in HardwareCheckListener, which moves on to the network check only on
     * success.
     */
    private fun checkHardware(context: Context, gameItem: GameListItem, serverPort: Int) {
        GameLinkProxy.getInstance().startCheckHardware(
            HardwareCheckListener(context, gameItem, serverPort)
        )
    }

    /**
     * Also called from ReplyHandler when the stream ends. Detaching the listener before dropping
     * the helper stops a late callback from touching this launch.
     */
    fun reset() {
        dismissLoadingDialog()
        isChecking = false
        launcher?.setListener(null)
        launcher = null
        serverIp = null
    }

    /**
     * Guards against starting two launches. If one is already in progress, this only makes sure a
     * loading dialog is visible and returns.
     */
    private fun startLaunch(context: Context, gameItem: GameListItem) {
        if (isChecking) {
            if (loadingDialog == null || !loadingDialog!!.isShowing) {
                showLoadingDialog(
                    context,
                    AppInfo.getString(R.string.mote_channel_manager_5)
                )
            }
            return
        }
        isChecking = true
        showLoadingDialog(
            context,
            AppInfo.getString(R.string.mote_channel_manager_5)
        )

        // The result comes back to the LaunchCallback installed by launchGameInternal. If reset()
        // has already nulled launcher, nothing is launched and isChecking stays true until the
        // next reset.
        launcher?.launchGame(gameItem.gameId, 0)
    }

    private fun showLaunchError(errorType: Int, errorCode: Int) {
        dismissLoadingDialog()
        val message = MoteChannelUtils.getStreamingErrorMessage(errorType, errorCode)
        NetErrorToast.show(message, Toast.LENGTH_LONG)
    }

    private fun isContextAlive(context: Context): Boolean {
        // A context counts as dead only when it implements DestroyCheck and reports that it was
        // destroyed; any other context counts as alive.
        return (context as? DestroyCheck)?.alreadyDestroyed() != true
    }

    /**
     * If a messenger already exists, it only marks binding as done; otherwise it binds again.
     */
    private object CheckConnectionRunnable : Runnable {
        override fun run() {
            if (serviceMessenger != null) {
                needBind = false
                return
            }
            bindService()
        }
    }

    /**
     * Removing before posting keeps at most one pending check on the main handler, however many
     * launches call this.
     */
    private fun postCheckTask() {
        if (!needBind) {
            return
        }
        MainThreadPoster.getHandler().removeCallbacks(checkTask)
        MainThreadPoster.getHandler().post(checkTask)
    }


    private fun setChecking(checking: Boolean) {
        isChecking = checking
    }

    // Intentionally does nothing.
    private fun ignoreFlag(success: Boolean) {


    }

    /**
     * Does nothing for a destroyed context. It replaces any existing dialog, and a null or empty
     * message leaves the title unset. Exceptions from the window are logged instead of thrown.
     */
    private fun showLoadingDialog(context: Context, message: String?) {
        try {
            if (!isContextAlive(context)) {
                return
            }
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(context)
            if (!TextUtils.isEmpty(message)) {
                loadingDialog?.setTitle(message)
            }
            loadingDialog?.show()
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    private class HardwareCheckListener(
        private val context: Context,
        private val gameItem: GameListItem,
        private val serverPort: Int
    ) : GameLinkProxy.GameLinkCheckHardwareEvent {
        override fun onCheckHardwareBegin() {
        }

        /**
         * This callback may arrive off the UI thread, so all dialog and toast work is posted to
         * the UI thread.
         */
        override fun onCheckHardwareEnd(success: Boolean) {
            Logger.info("MoteChannelManager", "onCheckHardwareEnd:$success")
            MainThreadPoster.runOnUiThread(Runnable {
                dismissLoadingDialog()
                if (!isContextAlive(context)) {
                    return@Runnable
                }
                if (success) {
                    checkNetwork(context, gameItem, serverPort)
                    // Once this is marked, later launches skip the hardware check and start with
                    // the network check.
                    MoteChannelUtils.markHardwareChecked()
                } else {
                    val service = ServiceManager.getService(ReportServiceProtocol::class.java)
                    val ctx = AppContext.getApplicationContext()
                    // A failed hardware check is reported and shown as a toast, and the launch
                    // stops here.
                    service.traceEvent(ctx, "20010002")
                    NetErrorToast.show("抱歉，您的手机性能不合格，无\n法使用手机游戏功能，请更换手\n" + AppInfo.getString(R.string.mote_channel_manager_4), Toast.LENGTH_LONG)
                }
            })
        }
    }

    /**
     * Only code 4 triggers an action: the dispatcher is told the stream ended and the manager
     * state is cleared. Other codes are only logged.
     */
    private class ReplyHandler : Handler() {
        override fun handleMessage(msg: Message?) {
            Logger.info("MoteChannelManager", "handleMessage msg:${msg?.what}")
            try {
                if (msg?.what == 4) {
                    ChannelDispatcher.handleStreamEnd()
                    MoteChannelManager.reset()
                }
            } catch (e: Exception) {
                Logger.logThrowable(e)
            }
            super.handleMessage(msg)
        }
    }

    private class NetworkCheckListener(
        private val context: Context,
        private val gameItem: GameListItem
    ) : GameLinkProxy.GameLinkCheckNetworkStatusEvent {
        override fun onCheckNetworkStatusBegin() {
            Logger.info("MoteChannelManager", "onCheckNetworkStatusBegin")
        }

        override fun onCheckNetworkStatusProcess(process: Int) {
            Logger.debug("MoteChannelManager", "onCheckNetworkStatusProcess:$process")
        }

        override fun onCheckNetworkStatusFinish(info: GameLinkProxy.NetworkSpeedStatusInfo?) {
            Logger.warn("MoteChannelManager", "onCheckNetworkStatusFinish level:${info?.level};msg:${info?.msg}")

            MainThreadPoster.runOnUiThread(NetworkStatusRunnable(info))
        }

        /**
         * The liveness check happens before posting, so an error for a destroyed screen leaves the
         * current loading dialog in place.
         */
        override fun onCheckNetworkStatusError(code: Int, msg: String?) {
            Logger.warn("MoteChannelManager", "onCheckNetworkStatusError:$msg")
            if (!isContextAlive(context)) {
                Logger.warn("MoteChannelManager", "onCheckNetworkStatusError isActivityRunning false context:$context")
                return
            }
            MainThreadPoster.runOnUiThread(NetworkErrorRunnable(code, msg))
        }

        private inner class NetworkStatusRunnable(
            private val info: GameLinkProxy.NetworkSpeedStatusInfo?
        ) : Runnable {
            /**
             * Picks the outcome by level. Level 1 launches at once; level 2 asks the user to
             * continue or cancel; anything else, including a null info, shows a toast. A null
             * speed is reported as an empty string.
             */
            override fun run() {
                dismissLoadingDialog()
                if (!isContextAlive(context)) {
                    return
                } else {
                    var properties = Properties()
                    var speed = if (info?.speed != null) "${info?.speed}" else ""
                    properties["speed"] = speed
                    if (info != null && info.level == 1) {
                        startLaunch(context, gameItem)
                    } else if (info != null && info.level == 2) {
                        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
                        val ctx = AppContext.getApplicationContext()
                        service.traceEvent(ctx, "20010004", properties)

                        val builder = DialogBuilder.create(context)
                        builder.setMessage("您的网络不稳定，为保证游戏体验，建议更换网络后再启动游戏(${info?.speed}KB/s)")
                        builder.setNegativeButton(
                            AppInfo.getString(R.string.permission_cancel),
                            CancelClickListener
                        )
                        builder.setPositiveButton(
                            AppInfo.getString(R.string.mote_channel_manager_2),
                            RetryClickListener()
                        )
                        builder.show()
                    } else {
                        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
                        val ctx = AppContext.getApplicationContext()
                        service.traceEvent(ctx, "20010003", properties)
                        // The checker's own message wins; the fixed retry text is used only when
                        // info or its msg is null.
                        val message = info?.msg ?: "测速失败，请重试！(${info?.speed}KB/s)"
                        NetErrorToast.show(message)
                    }
                }
            }

            /**
             * Continuing after the warning calls the same startLaunch, so the isChecking guard
             * still applies.
             */
            private inner class RetryClickListener : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    startLaunch(context, gameItem)
                }
            }
        }

        /**
         * Cancelling only closes the dialog; isChecking is untouched because no launch had
         * started.
         */
        private object CancelClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        }

        private class NetworkErrorRunnable(
            private val code: Int,
            private val msg: String?
        ) : Runnable {
            /**
             * The error code is reported as a string and a null message as empty, so the report
             * always carries both keys.
             */
            override fun run() {
                dismissLoadingDialog()
                NetErrorToast.show(
                    AppInfo.getString(R.string.mote_channel_manager_6),
                    Toast.LENGTH_LONG
                )
                val service = ServiceManager.getService(ReportServiceProtocol::class.java)
                val ctx = AppContext.getApplicationContext()
                val properties = Properties()
                properties["code"] = code.toString()
                properties["msg"] = msg ?: ""
                service.traceEvent(ctx, "20010005", properties)
            }
        }
    }

    private class LaunchCallback(
        private val context: Context,
        private val gameItem: GameListItem,
        private val from: String?
    ) : LaunchGameHelper.LaunchGameListener {
        /**
         * isChecking is cleared on both branches below, so a later launch is not blocked either
         * way.
         */
        override fun onLaunchSuccess(servePort: Int) {
            Logger.info("MoteChannelManager", "onLaunchGameSuccess servePort = $servePort")

            // Success from a destroyed screen is dropped after clearing isChecking.
            if (!isContextAlive(context)) {
                setChecking(false)
                Logger.warn("MoteChannelManager", "onLaunchGameSuccess isActivityRunning  false")
                return
            }

            setChecking(false)


            // serverIp is read when the runnable runs, not when it is posted. If reset() runs in
            // between, serverIp is null and only the error toast appears.
            MainThreadPoster.runOnUiThread(Runnable {
                dismissLoadingDialog()


                if (serverIp.isNullOrEmpty()) {
                    NetErrorToast.show(
                        AppInfo.getString(R.string.mote_channel_manager_1),
                        Toast.LENGTH_LONG
                    )
                    return@Runnable
                }


                // Subscribers get the game id, IP and port before the start message is sent to the
                // service.
                val connectEvent = LaunchGameEvent()
                connectEvent.gameId = gameItem.gameId
                connectEvent.ip = serverIp
                connectEvent.port = servePort
                EventBus.getDefault().post(connectEvent)


                startStreaming(serverIp ?: "", servePort, gameItem.gameId, from ?: "")

            })
        }

        /**
         * Clears the flag before the liveness check, so a failure on a closed screen still lets
         * the next launch proceed.
         */
        override fun onLaunchFailed(errorType: Int, errorCode: Int) {
            setChecking(false)
            Logger.warn("MoteChannelManager", "onLaunchGameError, errorType = $errorType errorCode = $errorCode")

            if (!isContextAlive(context)) {
                Logger.warn("MoteChannelManager", "onLaunchGameError isActivityRunning  false")
                return
            }

            MainThreadPoster.runOnUiThread(LaunchErrorRunnable(errorType, errorCode))
        }
    }

    private class LaunchErrorRunnable(
        private val errorType: Int,
        private val errorCode: Int
    ) : Runnable {
        /**
         * showLaunchError dismisses the dialog again and turns the type and code into a message
         * through MoteChannelUtils.
         */
        override fun run() {
            dismissLoadingDialog()
            showLaunchError(errorType, errorCode)
        }
    }

}
