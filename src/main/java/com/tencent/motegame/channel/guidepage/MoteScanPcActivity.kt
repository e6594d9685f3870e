/*
 * Drives one connection attempt from the phone to a PC whose ip and port arrive as query
 * parameters of the launching intent. initContent parses them and, when both are present, calls
 * connectToPc, which resolves the host, shows the loading view and opens a dispatcher channel with
 * a ScanCallback as its listener; otherwise the activity finishes. A network monitor, started in
 * onResume and stopped in onPause, retries connectToPc on Wi-Fi and shows the failure view
 * otherwise. The channelOpened flag keeps connectToPc from opening a second channel; disconnect,
 * pause and destroy clear it. ScanCallback stores scan data on the endpoint and, on the authorize
 * result, launches a game, opens the game list or shows an error.
 */
package com.tencent.motegame.channel.guidepage

import android.content.DialogInterface
import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.request.log.Logger
import lib.base.service.core.ServiceManager
import base.lib.util.timer.ScanTimer
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DeviceUtils
import com.tencent.motegame.channel.ChannelConfig
import com.tencent.motegame.channel.ChannelEndpoint
import com.tencent.motegame.channel.MoteBaseActivity
import com.tencent.motegame.channel.MoteChannelManager
import com.tencent.motegame.channel.MoteNetwork
import com.tencent.motegame.channel.R
import com.tencent.motegame.channel.dispatch.AuthorizeListener
import com.tencent.motegame.channel.dispatch.ChannelDispatcher
import com.tencent.motegame.channel.gamelistpage.GameListActivity
import com.tencent.motegame.channel.gamelistpage.GameListItem
import com.tencent.motegame.channel.utils.MoteChannelUtils
import com.tencent.motegame.proto.EnumGameStreamingError
import com.tencent.motegame.proto.EnumLaunchGameState
import com.tencent.motegame.proto.RailScanResponse
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.executor.ThreadPools
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import java.net.InetAddress
import java.util.Properties

class MoteScanPcActivity : MoteBaseActivity() {

    /**
     * Created on the first startScan and reset on each later one.
     */
    private var scanTimer: ScanTimer? = null
    /**
     * Set once openChannel has returned, and cleared again by a lost connection, onPause or
     * onDestroy.
     */
    private var channelOpened: Boolean = false
    /**
     * Starts as an empty string, but parseIntentData replaces it with a getQueryParameter result,
     * which is null when the parameter is absent; pcPort below works the same way.
     */
    private var pcIp: String? = ""
    private var pcPort: String? = ""
    /**
     * Set true in onResume and false in onPause; showAccountMismatch shows nothing unless it is
     * true.
     */
    private var resumed: Boolean = false
    private val networkMonitor: MoteNetwork

    /**
     * The monitor is built in the initializer, so it exists before onResume starts it.
     */
    init {
        val context = this.context
        networkMonitor = object : MoteNetwork(context) {
            override fun onConnectionChanged(isConnected: Boolean, isWifi: Boolean) {
                Logger.info("MoteScanPcActivity", "onNetworkStatusChanged isConnected\uff1a" + isConnected + ";isWifi\uff1a" + isWifi)
                // Events that arrive after destroy are ignored, so no views are touched.
                if (alreadyDestroyed()) {
                    return
                }
                // Losing the connection clears channelOpened, so the next Wi-Fi event can open a
                // new channel.
                if (!isConnected) {
                    if (channelOpened) {
                        channelOpened = false
                    }
                    showConnectFailed()
                } else {
                    if (isWifi) {
                        connectToPc()
                    } else {
                        showConnectFailed()
                    }
                }
            }
        }
    }

    /**
     * Sets the Lottie asset on a background pool thread ahead of showLoadingView; any exception is
     * printed and swallowed.
     */
    private fun preloadLoadingAnimation() {
        ThreadPools.get().getBackground().execute(object : Runnable {
            override fun run() {
                try {
                    val lav = findViewById<LottieAnimationView>(R.id.loading)
                    lav?.setAnimation("data.json", LottieAnimationView.CacheStrategy.Weak)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun openLoginPage() {
        AppRouter.getInstance().open(this, AppContext.getApplicationContext().resources.getString(R.string.app_page_scheme) + "://app_login")
    }

    /**
     * Reads intent.data, so the launching intent must carry a URI.
     */
    private fun parseIntentData() {
        val data = intent.data
        pcIp = data.getQueryParameter("ip")
        pcPort = data.getQueryParameter("port")
        Logger.info("MoteScanPcActivity", "pcIpAdr:" + pcIp + ";pcPort:" + pcPort)
    }

    private fun connectToPc() {
        try {
            // getByName throws when the host cannot be resolved; the catch only logs it and leaves
            // the current view unchanged.
            val address = InetAddress.getByName(pcIp)
            if (!channelOpened && address != null) {
                showLoadingView()
                val userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
                // A port that is not numeric becomes 0: "abc" or null gives 0, while "8080" gives
                // 8080.
                val serviceInfo = ChannelEndpoint("", "", address, pcPort?.toIntOrNull() ?: 0, 1, 0, "", "", userId.toInt())
                openChannel(serviceInfo)
                // Set only after openChannel returns, so an exception inside it leaves the flag
                // false and a later network event can retry.
                channelOpened = true
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }

    }

    private fun showLoadingView() {
        Logger.debug("MoteScanPcActivity", "showLoadingView")
        findViewById<LinearLayout>(R.id.pc_connect_fail_view).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.connect_loading_view).setVisibility(View.VISIBLE)
        findViewById<Group>(R.id.error_hint_group).setVisibility(View.GONE)

        // Cancelling the animation and setting its asset again 100 ms later on the view's queue
        // restarts the loading animation each time this view is shown.
        val lav = findViewById<LottieAnimationView>(R.id.loading)
        lav.cancelAnimation()
        lav.postDelayed({ lav.setAnimation("data.json", LottieAnimationView.CacheStrategy.Weak) }, 100)
        lav.setVisibility(View.VISIBLE)
    }

    private fun showConnectFailed() {
        showTipsView("\u8fde\u63a5\u5931\u8d25")
    }


    override fun onGameExit() {
        super.onGameExit()
        finish()
    }

    override fun onWeGameExit() {
        super.onWeGameExit()
        finish()
    }

    /**
     * Reports an event with type "2" on every call, then swaps the loading view for the failure
     * view. A null or empty tips keeps the previous message text.
     */
    fun showTipsView(tips: String?) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "20007004", Properties().apply {
            put("type", "2")
        })

        Logger.debug("MoteScanPcActivity", "showTipsView")
        if (!TextUtils.isEmpty(tips)) {
            findViewById<TextView>(R.id.tv_error_msg).setText(tips)
        }
        findViewById<LinearLayout>(R.id.pc_connect_fail_view).setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.connect_loading_view).setVisibility(View.GONE)
        findViewById<LottieAnimationView>(R.id.loading)?.cancelAnimation()
        findViewById<ImageView>(R.id.loading)?.setVisibility(View.GONE)
        // The hint group appears only for the exact literal that showConnectFailed passes; any
        // other message hides it.
        if (tips == "\u8fde\u63a5\u5931\u8d25") {
            findViewById<View>(R.id.error_hint_group).setVisibility(View.VISIBLE)
        } else {
            findViewById<Group>(R.id.error_hint_group).setVisibility(View.GONE)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag means a late network callback cannot treat the channel as still open.
        if (channelOpened) {
            channelOpened = false
        }

        findViewById<LottieAnimationView>(R.id.loading)?.cancelAnimation()
        findViewById<ImageView>(R.id.loading)?.setVisibility(View.GONE)
    }

    override fun onPause() {
        super.onPause()
        resumed = false

        if (channelOpened) {
            channelOpened = false
        }

        // Because the monitor stops here, network changes while paused never call connectToPc;
        // onResume starts it again.
        networkMonitor?.stop()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        networkMonitor?.start()
    }

    override fun initContent() {
        super.initContent()
        AppBaseUtils.initWindow(this)
        AppBaseUtils.setStatusBarLightMode(this, true)
        setBackButtonVisible(true)
        setTitleText(AppInfo.getString(R.string.mote_pc_list_activity))
        setContentView(R.layout.activity_mote_scan)
        parseIntentData()
        // Both ip and port must be non-empty; otherwise the activity closes without trying.
        if (!TextUtils.isEmpty(pcIp) && !TextUtils.isEmpty(pcPort)) {
            preloadLoadingAnimation()
            connectToPc()
            return
        }
        finish()
    }

    /**
     * Passes the resolved host address string and the port to the dispatcher config, with the
     * endpoint version as the client version and the Android ID as the client id, then installs
     * the listener.
     */
    private fun openChannel(serviceInfo: ChannelEndpoint) {
        val builder = ChannelConfig.builder()
        builder.setAddress(serviceInfo.address.hostAddress, serviceInfo.port)
        builder.setClient(serviceInfo.version.toString(), DeviceUtils.getAndroidID(), ChannelConfig.ClientType.ANDROID_MOBILE)
        ChannelDispatcher.open(builder.build())
        Logger.info("MoteScanPcActivity", "open channel, address = " + serviceInfo.address.hostAddress + " port = " + serviceInfo.port)
        startScan(serviceInfo)
    }

    private fun startScan(serviceInfo: ChannelEndpoint) {
        // The listener is replaced on each scan, so only the latest endpoint receives results.
        ChannelDispatcher.setListener(ScanCallback(serviceInfo))
        // Create the timer on the first scan, reset it on later ones
        val scanTimer = this.scanTimer
        if (scanTimer == null) {
            this.scanTimer = ScanTimer()
        } else {
            scanTimer.reset()
        }
    }

    /**
     * Holds the endpoint it was created with and writes scan results into it; the authorize
     * handler later reads its address and state from it.
     */
    inner class ScanCallback(private val serviceInfo: ChannelEndpoint) : AuthorizeListener  {

        /**
         * A null response is ignored; otherwise speed_port becomes the endpoint state and
         * computer_name becomes its token.
         */
        override fun onRailScanResult(msg: RailScanResponse?) {
            if (msg != null) {
                serviceInfo?.setState(msg.speed_port)
                serviceInfo?.token = msg.computer_name
            }
        }


        override fun onAuthorizeResult(errorType: Int, errorCode: Int, pcGPUInfo: String, isStreamMode: Int) {
            Logger.info("MoteScanPcActivity", "onAuthorizeResult, errorType = $errorType errorCode = $errorCode GPUInfo = $pcGPUInfo")

            // If the activity is already gone, the channel is closed instead of updating views.
            if (alreadyDestroyed()) {
                Logger.info("MoteScanPcActivity", "hasDismissed, no need to do anything")
                ChannelDispatcher.close()
                return
            }

            // The attempt fails when errorType is negative, or when it is the launch-game type
            // with any code other than launch success. Because && binds tighter than ||, an
            // errorType of -1 fails whatever the code.
            if (errorType < 0 || errorType == EnumGameStreamingError.kGameStreamingErrorLaunchGame.value && errorCode != EnumLaunchGameState.kLaunchSuccess.value) {
                val tips = MoteChannelUtils.getLaunchStateMessage(errorCode)
                // The not-same-user code goes to the mismatch dialog; every other failure code
                // shows its launch-state message in the failure view.
                if (errorCode == EnumLaunchGameState.kNotSameUser.value) {
                    showAccountMismatch(errorCode == EnumLaunchGameState.kNotSameUser.value, tips)
                } else {
                    showTipsView(tips);
                }
            } else {
                // A stream mode of 2, whether reported by the PC or returned by
                // getStreamStateValue, launches directly. Any other value saves the PC, finishes
                // this activity and opens the game list.
                if (isStreamMode == 2 || MoteChannelUtils.getStreamStateValue() == 2) {
                    MoteChannelManager.launchGame(this@MoteScanPcActivity, GameListItem().apply { setGameId(55555) }, serviceInfo.address.hostAddress, serviceInfo.state, "mote_pc_scan");
                } else {
                    MoteChannelUtils.saveConnectedPc(serviceInfo)
                    finish()
                    GameListActivity.start(this@MoteScanPcActivity, serviceInfo.address.hostAddress, serviceInfo.state, "mote_pc_scan")
                }
            }
        }

        override fun onSocketError(message: String, e: Throwable) {
            Logger.error("MoteScanPcActivity", "onSocketError, message = $message, exception = ${e.message}")
            // Uses the same destroyed check as onAuthorizeResult and closes the channel rather
            // than touching views.
            if (alreadyDestroyed()) {
                Logger.info("MoteScanPcActivity", "hasDismissed, no need to do anything");
                ChannelDispatcher.close();
                return
            }

            showTipsView("\u8fde\u63a5\u5931\u8d25")
        }

        /**
         * Shows the account mismatch dialog while resumed, otherwise a toast with the tips.
         */
        private fun showAccountMismatch(isMismtach: Boolean, tips: String?) {
            // Nothing is shown while paused, so a mismatch reported in the background is dropped.
            if (!resumed) {
                return
            }

            if (isMismtach) {
                val dialogBuilder = DialogBuilder.create(this@MoteScanPcActivity)
                dialogBuilder.setMessage("\u62b1\u6b49\uff0c\u60a8\u7684\u638c\u4e0aWeGame\u5e10\u53f7" + "\n" + "\u4e0eWeGame\u5ba2\u6237\u7aef\u5e10\u53f7\u4e0d\u5339\u914d\uff0c" + "\n" + AppInfo.getString(R.string.mote_server_adapter_new_13))
                dialogBuilder.setNegativeButton(AppInfo.getString(R.string.common_cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                // The positive button dismisses the dialog and then opens the login page through
                // openLoginPage.
                dialogBuilder.setPositiveButton(AppInfo.getString(R.string.mote_server_adapter_new_2), DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    openLoginPage()
                })
                dialogBuilder.show()
            } else {
                NetErrorToast.show(tips, 1)
            }
        }
    }

    companion object

}
