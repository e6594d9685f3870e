/*
 * Shows the endpoints found on the network in a RecyclerView and runs the connect flow when a
 * row's connect button is tapped. Endpoints arrive through addServer, removeServer and
 * clearServers, and each bind attaches a ServerItemClickListener to its row. A tap checks the
 * session user and the endpoint state, shows a loading dialog, opens a channel through
 * ChannelDispatcher and registers an AuthorizeCallback. That callback closes the dialog and then
 * either reports an error or saves the endpoint and goes on to the game list or a direct launch,
 * depending on mode. Three shared flags steer this flow: isConnecting blocks repeated taps,
 * dismissed makes late callbacks cancel authorization, and active hides error UI while it is
 * false.
 */
package com.tencent.motegame.channel.guidepage

import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.DeviceUtils
import com.tencent.motegame.channel.ChannelConfig
import com.tencent.motegame.channel.ChannelEndpoint
import com.tencent.motegame.channel.MoteChannelManager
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
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.ui.LoadingDialog
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.imageloader.glide.CircleTransform
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol

import com.bumptech.glide.Glide
import shared.base.exception.report.ExceptionReporter
import lib.base.service.core.ServiceManager
import app.request.log.Logger
import shared.base.util.timer.TaskTimer

import java.util.Properties

/**
 * userId is only passed on to GameListActivity.start and MoteChannelManager.launchGame. mode is
 * read through getMode and checked next to the mode that arrives in the authorize callback.
 */
class MoteServerAdapter(private val mActivity: FragmentActivity,
                        private val userId: String? = "",
                        private val mode: Int? = 0) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept in display order: an endpoint for which isConnectedPc holds is put at index 0 and any
     * other is appended. Duplicate checks use contains and indexOf, so they depend on
     * ChannelEndpoint's equals.
     */
    private val mMoteServerList = ArrayList<ChannelEndpoint>()
    private var active = false
    /**
     * Only addServer sets this, and clearServers and removeServer leave it unchanged. Binding
     * compares names against it, so a replaced entry with the same name keeps its tag.
     */
    private var lastConnected: ChannelEndpoint? = null
    private var dialog: LoadingDialog? = null
    /**
     * While true, both auth callbacks cancel authorization and return early, without resetting
     * isConnecting or showing any UI.
     */
    private var dismissed = false
    private var timer: TaskTimer? = null
    private var pendingInfo: ChannelEndpoint? = null
    private var selectedHolder: ServerViewHolder? = null
    /**
     * Set to true on a tap once the loading dialog is up. Only the two auth callbacks clear it,
     * and only when dismissed is false.
     */
    private var isConnecting = false

    override fun getItemCount(): Int {
        return mMoteServerList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ServerViewHolder) {
            return
        }

        val serverInfo = mMoteServerList[position]
        // If lastConnected is null, the safe call yields null, so a row is tagged only when its
        // own name is also null.
        if (serverInfo.name == lastConnected?.name) {
            holder.divider.visibility = View.VISIBLE
            holder.lastConnectTag.visibility = View.VISIBLE
        } else {
            holder.divider.visibility = View.GONE
            holder.lastConnectTag.visibility = View.GONE
        }

        holder.nameView.text = serverInfo.token
        holder.nickView.text = serverInfo.appId
        // Select icon, label and selected state are reset on every bind because rows are recycled
        // and could otherwise keep an earlier row's look.
        holder.selectIcon.visibility = View.GONE
        holder.connectView.text = AppInfo.getString(R.string.mote_server_adapter_new)
        holder.connectView.isSelected = false
        // Glide.with rejects an activity that is already destroyed. Both exception types are
        // logged here so that binding goes on and the click listener below still gets set.
        try {
            Glide.with(mActivity).load(serverInfo.key).transform(CircleTransform(mActivity)).placeholder(R.drawable.wg_default_user_icon).into(holder.headIcon)
        } catch (e: IllegalArgumentException) {
            Logger.error(TAG, e.message)
        } catch (e: IllegalStateException) {
            Logger.error(TAG, e.message)
        }

        // A new listener is made on each bind and holds the position from that bind, which is the
        // value later reported as "position".
        holder.connectView.setOnClickListener(ServerItemClickListener(serverInfo, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ServerViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.remote_device_item_new, parent, false))
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun isActive(): Boolean = active

    fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }

    fun clearServers() {
        mMoteServerList.clear()
        notifyDataSetChanged()
    }

    /**
     * A new endpoint triggers a full refresh. A known one replaces the cached entry in place only
     * when appId, flags or key differ, or when the cached appId or key is null. For example, if
     * both the cached key and the new key are null, the entry is replaced and notified on every
     * call. A replacement neither moves the entry to the front nor updates lastConnected.
     */
    fun addServer(moteServiceInfo: ChannelEndpoint) {
        if (!mMoteServerList.contains(moteServiceInfo)) {
            if (MoteChannelUtils.isConnectedPc(moteServiceInfo)) {
                lastConnected = moteServiceInfo
                mMoteServerList.add(0, moteServiceInfo)
            } else {
                mMoteServerList.add(moteServiceInfo)
            }
            notifyDataSetChanged()
        } else {
            val index = mMoteServerList.indexOf(moteServiceInfo)
            val cached = mMoteServerList[index]
            if (cached.appId == null || cached.appId != moteServiceInfo.appId
                    || cached.flags != moteServiceInfo.flags
                    || cached.key == null || cached.key != moteServiceInfo.key) {
                mMoteServerList[index] = moteServiceInfo
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Removing an entry does not clear lastConnected.
     */
    fun removeServer(moteServiceInfo: ChannelEndpoint) {
        if (mMoteServerList.contains(moteServiceInfo)) {
            mMoteServerList.remove(moteServiceInfo)
            notifyDataSetChanged()
        }
    }

    fun getMode(): Int? {
        return mode
    }

    /**
     * Any dialog already showing is dismissed first and the same LoadingDialog instance is reused.
     * Nothing is shown if the activity is finishing or destroyed, and exceptions are only printed.
     */
    private fun private_showDialog(title: String?) {
        try {
            dialog?.dismiss()
            if (mActivity.isDestroyed || mActivity.isFinishing) {
                return
            }
            if (dialog == null) {
                dialog = LoadingDialog(mActivity)
            }

            if (!TextUtils.isEmpty(title)) {
                dialog!!.setTitle(title)
            }
            dialog!!.setCancelable(false)
            dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Skipped once the activity is finishing, so it may not close the dialog in that case.
     */
    private fun private_dismissDialog() {
        try {
            if (mActivity.isDestroyed || mActivity.isFinishing) {
                return
            }
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the dispatcher's listener with one bound to this endpoint, so results from an
     * earlier attempt are no longer delivered to the old callback. The timer is created on first
     * use and cancelled on later calls.
     */
    private fun startAuthorizing(serverInfo: ChannelEndpoint) {
        ChannelDispatcher.setListener(AuthorizeCallback(serverInfo))
        if (timer == null) {
            timer = TaskTimer()
        } else {
            timer!!.cancel()
        }
    }

    /**
     * The config takes its host and port from the endpoint and identifies the client by the
     * endpoint's appId, the device's Android ID and the ANDROID_MOBILE type. The listener is
     * registered only after open returns.
     */
    private fun openChannel(moteServiceInfo: ChannelEndpoint) {
        val config = ChannelConfig.builder()
        config.setAddress(moteServiceInfo.address.hostAddress, moteServiceInfo.port)
        config.setClient(moteServiceInfo.appId, DeviceUtils.getAndroidID(), ChannelConfig.ClientType.ANDROID_MOBILE)
        ChannelDispatcher.open(config.build())
        Logger.info(TAG, "open channel, address = " + moteServiceInfo.address.hostAddress + " port = " + moteServiceInfo.port)
        startAuthorizing(moteServiceInfo)
    }

    private fun openLoginPage() {
        // Builds the route from the app_page_scheme string resource plus "://app_login".
        AppRouter.getInstance().open(mActivity, "${AppContext.getApplicationContext().resources.getString(R.string.app_page_scheme)}://app_login")
    }

    inner class ServerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.text_server_name)
        val headIcon: ImageView = itemView.findViewById(R.id.image_head_icon)
        val nickView: TextView = itemView.findViewById(R.id.text_nick_name)
        val selectIcon: ImageView = itemView.findViewById(R.id.iv_select_icon)
        val connectView: TextView = itemView.findViewById(R.id.tv_connect)
        val lastConnectTag: TextView = itemView.findViewById(R.id.last_connect_tag)
        val divider: View = itemView.findViewById(R.id.divider)
    }

    inner class ServerItemClickListener(private val serverInfo: ChannelEndpoint, private val holder: RecyclerView.ViewHolder, private val index: Int) : View.OnClickListener {
        inner class ExitDialogClickListener : DialogInterface.OnClickListener {
            /**
             * Finishes the current activity, records the event, closes the dialog and then routes
             * to the login page.
             */
            override fun onClick(dialog: DialogInterface, which: Int) {
                mActivity.finish()
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "20009001", null)
                dialog.dismiss()
                openLoginPage()
            }
        }

        override fun onClick(v: View) {
            try {
                // Ignores taps while an earlier attempt is still waiting for an auth callback.
                if (isConnecting) {
                    return
                }
                val sessionUserId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
                // The endpoint's version, as a string, must equal the session userId. On a
                // mismatch the user is offered a dialog that leads to login, no channel is opened
                // and isConnecting stays false.
                if (serverInfo.version.toString() != sessionUserId) {
                    val builder = DialogBuilder.create(mActivity)
                    builder.setMessage(AppInfo.getString(R.string.mote_server_adapter_new_1))
                    builder.setNegativeButton(AppInfo.getString(R.string.common_cancel), CancelClickListener.INSTANCE)
                    builder.setPositiveButton(AppInfo.getString(R.string.mote_server_adapter_new_2), ExitDialogClickListener())
                    builder.show()
                    return
                }
                // An endpoint with state 0 is rejected with a toast before any dialog or
                // connection.
                if (serverInfo.state == 0) {
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "20010001")
                    NetErrorToast.show(AppInfo.getString(R.string.mote_server_adapter_new_3), Toast.LENGTH_LONG)
                    return
                }

                val msg = AppInfo.getString(R.string.mote_server_adapter_new_4)
                private_showDialog(msg)
                isConnecting = true
                // This cast holds because onCreateViewHolder only creates ServerViewHolder
                // instances.
                selectedHolder = holder as ServerViewHolder
                pendingInfo = serverInfo
                openChannel(serverInfo)
                val properties = Properties()
                properties["position"] = index.toString()
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "20007003", properties)
            } catch (e: Exception) {
                ExceptionReporter.report(e)
            }
        }
    }

    inner class AuthorizeCallback(private val moteServiceInfo: ChannelEndpoint) : AuthorizeListener {
        override fun onAuthorizeResult(errorType: Int, errorCode: Int, gpuInfo: String?, mode: Int) {
            Logger.info(TAG, "onAuthorizeResult, errorType = $errorType errorCode = $errorCode GPUInfo = $gpuInfo")
            // The dialog is closed before the dismissed check, so it is closed in both cases.
            private_dismissDialog()
            if (dismissed) {
                Logger.info(TAG, "hasDismissed, no need to do anything")
                ChannelDispatcher.cancelAuthorize()
                return
            }
            isConnecting = false

            // && binds tighter than ||, so this is a failure when errorType is negative, or when
            // errorType is the launch-game error with a code other than success. A launch-game
            // errorType with a success code, or any other errorType that is not negative, falls
            // through to the success path.
            if (errorType < 0
                    || errorType == EnumGameStreamingError.kGameStreamingErrorLaunchGame.value
                    && errorCode != EnumLaunchGameState.kLaunchSuccess.value) {
                // The message is picked from errorCode even when the failure comes from a negative
                // errorType. Unmatched codes get the generic game_list_adapter_1 text.
                val errorTip = when {
                    errorCode == EnumLaunchGameState.kPasswordNotCorrect.value -> AppInfo.getString(R.string.mote_server_adapter_new_5)
                    errorCode == EnumLaunchGameState.kOverload.value -> AppInfo.getString(R.string.mote_server_adapter_new_6)
                    errorCode == EnumLaunchGameState.kNotSameUser.value -> AppInfo.getString(R.string.mote_server_adapter_new_7)
                    errorCode == EnumLaunchGameState.kNeedZoneId.value -> AppInfo.getString(R.string.mote_server_adapter_new_8)
                    errorCode == EnumLaunchGameState.kNoVideoStreamDll.value -> AppInfo.getString(R.string.mote_server_adapter_new_9)
                    errorCode == EnumLaunchGameState.kResolutionRatioNotOk.value -> "电脑分辨率不能高于1920x1080\n" + AppInfo.getString(R.string.mote_server_adapter_new_10)
                    errorCode == EnumLaunchGameState.kTicketTimeOut.value -> AppInfo.getString(R.string.mote_server_adapter_new_11)
                    errorCode == EnumLaunchGameState.kCaptureVideoAudioFailed.value -> AppInfo.getString(R.string.mote_server_adapter_new_3)
                    errorCode == EnumLaunchGameState.kQueryGameInfoFail.value -> AppInfo.getString(R.string.mote_server_adapter_new_12)
                    else -> AppInfo.getString(R.string.game_list_adapter_1)
                }

                // The first argument is true only for kNotSameUser, which selects the dialog
                // branch over a toast.
                showErrorDialog(errorCode == EnumLaunchGameState.kNotSameUser.value, errorTip)
                return
            }

            // Mode 2 launches a fixed game directly instead of opening the game list
            if (mode != 2 && getMode() != 2) {
                // Both branches save the endpoint as the connected PC before moving on.
                MoteChannelUtils.saveConnectedPc(moteServiceInfo)
                this@MoteServerAdapter.notifyDataSetChanged()
                // Passes the endpoint's state along with the host address and userId.
                GameListActivity.start(mActivity, moteServiceInfo.address.hostAddress, moteServiceInfo.state, userId)
            } else {
                MoteChannelUtils.saveConnectedPc(moteServiceInfo)
                val gameInfo = GameListItem()
                // The launched item carries only the game id set here.
                gameInfo.setGameId(55555)
                MoteChannelManager.launchGame(mActivity, gameInfo, moteServiceInfo.address.hostAddress, moteServiceInfo.state, userId)
            }
        }

        /**
         * Socket failures always end in the generic message shown as a toast.
         */
        override fun onSocketError(message: String, exception: Throwable) {
            Logger.warn(TAG, "onSocketError, message = $message, exception = ${exception.message}")
            private_dismissDialog()
            if (dismissed) {
                Logger.info(TAG, "hasDismissed, no need to do anything")
                ChannelDispatcher.cancelAuthorize()
                return
            }
            isConnecting = false

            val errorMsg = AppInfo.getString(R.string.game_list_adapter_1)
            showErrorDialog(false, errorMsg)
        }

        /**
         * Scan results are not used in this connect flow.
         */
        override fun onRailScanResult(resp: RailScanResponse?) {
        }

        /**
         * Does nothing while the adapter is inactive, though isConnecting has already been cleared
         * by then. In the dialog branch errorMsg is not used, and the message is built from the
         * string literal and a resource.
         */
        private fun showErrorDialog(isSameUser: Boolean, errorMsg: String) {
            if (!isActive()) {
                return
            }
            if (isSameUser) {
                val builder = DialogBuilder.create(mActivity)
                builder.setMessage("抱歉，您的掌上WeGame帐号\n与WeGame客户端帐号不匹配，\n${AppInfo.getString(R.string.mote_server_adapter_new_13)}")
                builder.setNegativeButton(AppInfo.getString(R.string.common_cancel), CancelClickListener.INSTANCE)
                builder.setPositiveButton(AppInfo.getString(R.string.mote_server_adapter_new_2), AuthorizeErrorClickListener())
                builder.show()
            } else {
                NetErrorToast.show(errorMsg, Toast.LENGTH_LONG)
            }
        }
    }

    class AuthorizeErrorClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
        }
    }

    /**
     * Holds no state, so the single INSTANCE is shared by every dialog's cancel button.
     */
    class CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val INSTANCE = CancelClickListener()
        }
    }

    companion object {
        private const val TAG = "MoteServerAdapter"
    }

}
