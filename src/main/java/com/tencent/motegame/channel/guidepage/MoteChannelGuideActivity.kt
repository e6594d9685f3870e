/*
 * Guides the user through connecting the phone to a saved PC endpoint and then into launching a
 * game. On creation it reads the screen type, lays out the page and requests a permission result.
 * Only a result of 0 lets showGuidePage run, which either shows a no-PC tip or opens a channel and
 * installs a ConnectCallback. That callback, driven by ChannelDispatcher, switches the page
 * between connecting, connected and failure states, and on an account mismatch it offers a login
 * dialog. authCode, written by the callback, and the shared stream state, written from screenType
 * at start and reset to 1 on destroy, decide what the launch button does.
 */
package com.tencent.motegame.channel.guidepage

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.request.log.Logger
import app.base.mote.session.MoteSession
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.policy.CachePolicy
import com.blankj.utilcode.util.DeviceUtils
import com.tencent.motegame.channel.ChannelConfig
import com.tencent.motegame.channel.ChannelEndpoint
import com.tencent.motegame.channel.MoteBaseActivity
import com.tencent.motegame.channel.MoteChannelManager
import com.tencent.motegame.channel.MoteConnectItemView
import com.tencent.motegame.channel.R
import com.tencent.motegame.channel.dispatch.AuthorizeListener
import com.tencent.motegame.channel.dispatch.ChannelDispatcher
import com.tencent.motegame.channel.gamelistpage.GameListActivity
import com.tencent.motegame.channel.gamelistpage.GameListItem
import com.tencent.motegame.channel.protocol.MoteChannelPermissionProtocol
import com.tencent.motegame.channel.protocol.PermissionReq
import com.tencent.motegame.channel.utils.MoteChannelUtils
import com.tencent.motegame.proto.EnumGameStreamingError
import com.tencent.motegame.proto.EnumLaunchGameState
import com.tencent.motegame.proto.RailScanResponse
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.jetbrains.anko.backgroundResource
import retrofit2.Call
import com.tencent.wegame.core.ProtocolType

class MoteChannelGuideActivity : MoteBaseActivity() {

    private var pageHelper: PageHelper? = null
    private var serviceInfo: ChannelEndpoint? = null
    /**
     * Parsed from the screen_type query parameter and 1 when absent; it is embedded in the PC list
     * route, and onWeGameExit/onGameExit act only when it is 2.
     */
    private var screenType = 1
    /**
     * Becomes true only when the permission request returns result 0; onResume then re-runs
     * showGuidePage after a delay.
     */
    private var hasCheckPermission = false
    /**
     * Set by onReloadRequested so that the next onResume fetches the permission again instead of
     * reopening the channel.
     */
    private var needCheckPermission = false
    /**
     * Created by the first startSession and reset by later ones, so one instance is reused across
     * reconnects.
     */
    private var session: MoteSession? = null

    // 授权返回码
    private var authCode: Int? = 0

    companion object Launcher {

        /**
         * The intent carries no data, so parseScreenType falls back to 1; CLEAR_TOP closes any
         * activities above an existing instance in the task.
         */
        fun start(context: Context) {
            val intent = Intent(context, MoteChannelGuideActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    override fun initContent() {
        super.initContent()

        // Must run before the click listener below is set, because the PC list route embeds
        // screenType; it also writes the shared stream state.
        this.parseScreenType()
        AppBaseUtils.initWindow(this)
        AppBaseUtils.setStatusBarLightMode(this, true)
        setActionBarVisible(true)
        setTitleTextSize(20)
        this.setTitleText(AppInfo.getString(R.string.game_list_activity))

        setContentView(R.layout.activity_guide)
        findViewById<View>(R.id.text_connect_computer).setOnClickListener {
            //跳转到电脑连接页面
            AppRouter.getInstance().open(context, "wegame://mote_pc_list?screen_type=$screenType")

            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                context,
                "20006002"
            )
        }

        // 默认显示 pc 未连接状态
        val stepConnectPc =
            findViewById<MoteConnectItemView>(R.id.step_connect_pc)
        stepConnectPc.setContent("pc: ")

        findViewById<ViewGroup>(R.id.page_helper_root_view).setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.C3
            )
        )

        val pageHelperRootView = contentView.findViewById<View>(R.id.page_helper_root_view)
        pageHelper = PageHelper(pageHelperRootView)
        // Starts the permission request with the loading view shown; the guide page appears only
        // from its success callback.
        unregisterListeners()

        val tvConnect = findViewById<TextView>(R.id.tv_mote_connect)
        // The launch button stays hidden until showConnectedState reveals it.
        tvConnect.visibility = View.GONE

        // Read once per creation; showGuidePage opens a channel only when this is non-null, and
        // the same object later receives speed port updates.
        serviceInfo = MoteChannelUtils.getSavedPcInfo()

        findViewById<TextView>(R.id.tv_mote_connect).setOnClickListener {
            // The game starts directly when the last authorize gpuCode was 2 or the stream state
            // is 2, e.g. a page opened with screen_type=2 takes this path even before any
            // authorize result; a missing address or state falls back to "" and 0.
            if ((authCode != null && authCode == 2) || MoteChannelUtils.getStreamStateValue() == 2) {
                MoteChannelManager.launchGame(
                    this,
                    GameListItem().apply { gameId = 55555 },
                    serviceInfo?.address?.hostAddress ?: "",
                    serviceInfo?.state ?: 0,
                    "mote_guide"
                )


            } else if (serviceInfo != null) {
                // Passes state as checkSpeedPort, which onRailScanResult may have replaced with
                // the scanned speed port.
                GameListActivity.start(
                    this,
                    serverAddress = serviceInfo?.address?.hostAddress ?: "",
                    checkSpeedPort = serviceInfo?.state ?: 0,
                    from = "mote_guide"
                )
            }
        }
    }

    /**
     * The message only goes to the log; the page always shows the same generic prompt from
     * showConnectPrompt.
     */
    fun showStatusMessage(msg: String) {
        Logger.debug("MoteChannelGuideActivity", "showTidpsView:$msg")
        showConnectPrompt()
    }

    override fun onReloadRequested() {
        super.onReloadRequested()
        // The flag is consumed by the next onResume.
        needCheckPermission = true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Restores the same value parseScreenType uses as its default, so the value written from
        // screenType lasts only while this page exists.
        MoteChannelUtils.setStreamStateValue(1)
    }

    override fun onResume() {
        super.onResume()

        // Reload path: the permission is fetched again, and showGuidePage follows from its success
        // callback.
        if (needCheckPermission) {
            needCheckPermission = false;
            unregisterListeners()
        } else if (hasCheckPermission) {
            // After a granted permission, returning to the page reopens the channel, or shows the
            // no-PC tip, 800 ms later.
            MainThreadPoster.getHandler().postDelayed({ showGuidePage() }, 800L)
        }
    }

    private fun parseScreenType() {
        // A missing or non-numeric parameter yields 1, e.g. screen_type=abc gives 1, while
        // screen_type=2 gives 2.
        screenType = intent.data?.getQueryParameter("screen_type")?.toIntOrNull()
            ?: 1
        MoteChannelUtils.setStreamStateValue(screenType)
        Logger.info("MoteChannelGuideActivity", "screenType:$screenType")
    }

    private fun showConnectPrompt() {
        // Marks the PC step as failed, sets the failure tip, hides the launch button and lets the
        // user pick a computer again.
        findViewById<MoteConnectItemView>(R.id.step_connect_pc)?.showFailure()
        findViewById<TextView>(R.id.text_connect_tip).text =
            AppInfo.getString(R.string.mote_channel_guide_activity_3)
        findViewById<TextView>(R.id.tv_mote_connect).visibility = View.GONE
        findViewById<TextView>(R.id.text_connect_computer).visibility = View.VISIBLE
    }

    private fun showGuidePage() {
        try {
            // Without a saved PC only the tip is shown and no channel is opened.
            if (serviceInfo == null) {
                registerListeners()
            } else {
                showConnectingState()
                // Any exception from building or opening the channel is only logged, which leaves
                // the page in its connecting state.
                openChannel(serviceInfo!!)
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    private fun registerListeners() {
        // Hides the connection steps and shows the plain tip in their place.
        findViewById<Group>(R.id.connect_group).visibility = View.GONE;

        findViewById<TextView>(R.id.tv_mote_connect).visibility = View.GONE
        findViewById<TextView>(R.id.text_tip).visibility = View.VISIBLE
    }

    /**
     * 拉取权限，成功后展示引导页
     */
    private fun unregisterListeners() {
        // The loading view is hidden again in both callbacks.
        pageHelper?.showLoading()

        val request = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(MoteChannelPermissionProtocol::class.java)

        val permissionReq = PermissionReq()
        // The request carries only the user id from the session service.
        permissionReq.tgpid = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
        val permissionReqCall = request!!.getPermission(permissionReq)
        NetworkRequestHelper
            .execute<ResultResponse>(
                permissionReqCall,
                CachePolicy.NetworkOnly,
                object : ResponseCallback<ResultResponse> {
                    override fun onFailure(
                        call: Call<ResultResponse>,
                        code: Int,
                        msg: String,
                        err: Throwable
                    ) {
                        // Shows the server message when it is non-empty, otherwise a default
                        // string, and hides the connect-computer button so the user cannot go on.
                        hasCheckPermission = false
                        pageHelper?.hideLoading()
                        findViewById<TextView>(R.id.text_tip)?.text =
                            if (msg.isEmpty()) AppInfo.getString(R.string.mote_channel_guide_activity) else msg
                        findViewById<View>(R.id.text_tip)?.visibility = View.VISIBLE
                        findViewById<View>(R.id.text_connect_computer).visibility = View.GONE
                    }

                    override fun onSuccess(
                        call: Call<ResultResponse>,
                        objectResponse: ResultResponse
                    ) {
                        pageHelper?.hideLoading()
                        // Only result 0 counts as granted; any other value shows the default tip
                        // and leaves hasCheckPermission unchanged.
                        if (objectResponse.result == 0) {
                            hasCheckPermission = true

                            pageHelper?.hideLoading()
                            findViewById<View>(R.id.text_connect_computer).visibility = View.VISIBLE
                            // This is the first point at which a channel can be opened.
                            showGuidePage()
                        } else {
                            findViewById<TextView>(R.id.text_tip)?.let {
                                it.text =
                                    AppInfo.getString(R.string.mote_channel_guide_activity)
                                it.visibility = View.VISIBLE
                            }
                            findViewById<View>(R.id.text_connect_computer).visibility = View.GONE
                        }
                    }
                },
                ResultResponse::class.java,
                NetworkRequestHelper.buildCacheKey(permissionReqCall.request(), "")
            )
    }

    private fun startSession(moteInfo: ChannelEndpoint) {
        // Each call installs a new callback bound to this endpoint, replacing any earlier
        // listener.
        ChannelDispatcher.setListener(
            ConnectCallback(
                moteInfo
            )
        )
        if (session == null) {
            session = MoteSession()
        } else {
            session!!.reset()
        }
    }

    private fun openChannel(moteInfo: ChannelEndpoint) {
        // The client is identified by the endpoint's appId together with the device Android ID.
        val config =
            ChannelConfig.builder()
                .setAddress(moteInfo.address.hostAddress, moteInfo.port)
                .setClient(
                    moteInfo.appId,
                    DeviceUtils.getAndroidID(),
                    ChannelConfig.ClientType.ANDROID_MOBILE
                )
                .build()
        // The channel is opened before startSession installs the ConnectCallback.
        ChannelDispatcher.open(config)
        Logger.info(
            "MoteChannelGuideActivity",
            "open channel, address = ${moteInfo.address.hostAddress} port = ${moteInfo.port}"
        )
        startSession(moteInfo)
    }

    private fun showConnectingState() {
        findViewById<Group>(R.id.connect_group).visibility = View.VISIBLE;

        findViewById<TextView>(R.id.text_tip).visibility = View.GONE


        val conn = findViewById<MoteConnectItemView>(R.id.step_connect_pc)
        // Shows the saved endpoint's token next to the PC step.
        conn?.setContent("PC：${serviceInfo?.token}")
        conn?.showLoading()

        findViewById<TextView>(R.id.tv_mote_connect).visibility = View.GONE
        findViewById<TextView>(R.id.text_connect_tip).text =
            AppInfo.getString(R.string.mote_channel_guide_activity_1)

        findViewById<TextView>(R.id.text_connect_computer).let {
            it.text =
                AppInfo.getString(R.string.mote_channel_guide_activity_2)
            it.backgroundResource = R.drawable.btn_connect
            it.paint.apply {
                // Clearing every paint flag removes the underline set by showConnectedState, so
                // the button is drawn as a filled button while connecting.
                flags = 0
            }
        }
    }

    private fun showConnectedState() {
        findViewById<MoteConnectItemView>(R.id.step_connect_pc)?.showSuccess()
        findViewById<TextView>(R.id.text_connect_tip).text =
            AppInfo.getString(R.string.mote_channel_guide_activity_3)
        findViewById<TextView>(R.id.tv_mote_connect).visibility = View.VISIBLE

        findViewById<TextView>(R.id.text_connect_computer).let {
            it.visibility = View.VISIBLE
            it.background = null
            it.paint.apply {
                // Replaces all flags with the underline alone; with the background removed the
                // button is drawn as a link.
                flags = Paint.UNDERLINE_TEXT_FLAG
            }
        }
    }

    /**
     * Stateless and shared; it only dismisses, and serves as the dialog's cancel button.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        /*
         * Called when a dialog button has been clicked
         */
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    private inner class ConnectCallback(moteInfo: ChannelEndpoint) : AuthorizeListener {
        /**
         * When the channel is opened from showGuidePage this is the same object as serviceInfo, so
         * scan results change what the launch button passes on.
         */
        private val moteInfo: ChannelEndpoint? = moteInfo
        override fun onAuthorizeResult(erroType: Int, errorCode: Int, msg: String, gpuCode: Int) {
            Logger.info(
                "MoteChannelGuideActivity",
                "onAuthorizeResult, errorType = $erroType errorCode = $errorCode GPUInfo = $msg"
            )
            // Stored before any other check, so the launch button follows the latest result even
            // when that result reports an error.
            authCode = gpuCode;

            if (alreadyDestroyed()) {
                Logger.info(
                    "MoteChannelGuideActivity",
                    "hasDismissed, no need to do anything"
                )
                // When the page is gone, the channel is closed instead of updating views.
                ChannelDispatcher.close()
                return
            }
            // A negative type fails, and so does a launch-game error whose code is not launch
            // success; every other combination counts as connected.
            if (erroType < 0 || (erroType == EnumGameStreamingError.kGameStreamingErrorLaunchGame.value && errorCode != EnumLaunchGameState.kLaunchSuccess.value)) {
                val errorMsg = MoteChannelUtils.getLaunchStateMessage(errorCode)
                // An account mismatch gets the login dialog; every other failure only shows the
                // generic prompt.
                if (errorCode == EnumLaunchGameState.kNotSameUser.value) {
                    showPermissionDialog(
                        errorCode == EnumLaunchGameState.kNotSameUser.value,
                        errorMsg
                    )
                } else {
                    showStatusMessage(errorMsg)
                }
            } else {
                // 连接成功
                showConnectedState()
            }
        }

        override fun onRailScanResult(response: RailScanResponse?) {
            if (response != null && moteInfo != null) {
                // The scanned speed port overwrites state, which is later passed on as
                // checkSpeedPort.
                moteInfo.state = response.speed_port
            }
        }

        override fun onSocketError(msg: String, err: Throwable) {
            Logger.error(
                "MoteChannelGuideActivity",
                "onSocketError, message = $msg, exception = ${err.message}"
            )
            if (alreadyDestroyed()) {
                Logger.info(
                    "MoteChannelGuideActivity",
                    "hasDismissed, no need to do anything"
                )
                ChannelDispatcher.close()
                return
            }
            // This text only reaches the log, as showStatusMessage shows a fixed prompt.
            showStatusMessage("连接失败")
        }

        private fun showPermissionDialog(
            isPermissionError: Boolean,
            errorMsg: String
        ) {
            // No dialog is built while the page is closing.
            if (isPageClosing()) {
                return
            }
            // The failure prompt is set first, so it stays behind the dialog and remains after the
            // dialog is dismissed.
            showConnectPrompt()

            when {
                isPermissionError -> {
                    val builder = DialogBuilder.create(this@MoteChannelGuideActivity)
                    builder.setMessage(
                        "抱歉，您的掌上WeGame帐号\n与WeGame客户端帐号不匹配，\n${AppInfo.getString(
                            R.string.mote_server_adapter_new_13
                        )}"
                    )
                    builder.setNegativeButton(AppInfo.getString(R.string.permission_cancel), DismissListener)
                    builder.setPositiveButton(
                        AppInfo.getString(R.string.mote_server_adapter_new_2),
                        LoginListener()
                    )
                    builder.show()
                }
                else -> {
                    NetErrorToast.show(errorMsg, 1)
                }
            }
        }

        private inner class LoginListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // Closes this page before the login page is opened.
                finish()

                openLogin()
            }
        }
    }

    private fun openLogin() {
        val loginRouter = AppRouter.getInstance()
        loginRouter.open(this, "${AppContext.getApplicationContext().resources.getString(R.string.app_page_scheme)}://app_login")
    }

    override fun onWeGameExit() {
        // The base handling runs only for screen type 2 with a saved PC; otherwise the exit event
        // is ignored.
        if (!(screenType == 2) || serviceInfo == null) {
            return
        }
        super.onWeGameExit()
    }

    override fun onGameExit() {
        // Same gate as onWeGameExit.
        if (!(screenType == 2) || serviceInfo == null) {
            return
        }
        super.onGameExit()
    }
}
