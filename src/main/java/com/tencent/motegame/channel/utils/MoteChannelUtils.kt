/*
 * Groups helpers for the PC streaming channel: a rotating loading animation, Wi-Fi name lookup,
 * keyboard hiding, and user messages for launch and streaming errors. Values that must outlive the
 * process go to the default MMKV store: the last typed IP, the hardware-tip flag and the last
 * connected PC. The stream state lives only in a companion field. Discovery builds a text command
 * carrying the local port and device id, and toMoteServiceInfo turns a PC's reply into a
 * ChannelEndpoint. saveConnectedPc stores an endpoint under two keys, which isConnectedPc and
 * getSavedPcInfo read back.
 */
package com.tencent.motegame.channel.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import com.tencent.mmkv.MMKV
import com.tencent.motegame.channel.ChannelConnection
import com.tencent.motegame.channel.ChannelEndpoint
import com.tencent.motegame.channel.R
import com.tencent.motegame.proto.EnumGameStreamingError
import com.tencent.motegame.proto.EnumLaunchGameState
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.AppInfoUtils
import app.request.log.Logger
import java.net.InetAddress

class MoteChannelUtils {
    /**
     * All members live in the companion object, so they are called on the class and share one
     * streamState per process.
     */
    companion object {
        /**
         * Held in memory only: it is 1 again after every process start, unlike the MMKV-backed
         * values below.
         */
        private var streamState: Int = 1

        /**
         * 开启旋转动画
         * @param view  执行动画的view
         * @param repeat 时候需要一直旋转
         */
        fun startRotateAnimation(view: View, repeat: Boolean = false) {
            // A fresh animation is built on each call, so repeat changes only this instance.
            MoteChannelUtils.createRotateAnimation().apply {
                if (repeat) {
                    // -1 is Animation.INFINITE, so the view keeps spinning until the animation is
                    // cancelled; without repeat it turns once.
                    repeatCount = -1
                }
                // Setting it as the view's animation as well as starting it lets callers reach it
                // later through view.animation.
                view.animation = this
                view.startAnimation(this)
            }
        }

        /**
         * 创建旋转动画
         */
        fun createRotateAnimation(): RotateAnimation {
            // Pivots at the view's own centre, 0.5 of its width and height, turning from 0 to 360
            // degrees.
            return RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f).apply {
                // One full turn takes 500 ms.
                duration = 500
            }
        }

        /**
         * 设置流媒体状态
         */
        fun setStreamStateValue(value: Int) {
            streamState = value
        }

        /**
         * 获取流媒体状态
         */
        fun getStreamStateValue(): Int{
            return streamState
        }

        /** 获取输入过的IP地址 */
        fun getSavedIp(): String {
            // Returns an empty string when no IP was ever saved; saveUserInputIp never stores an
            // empty one, so empty means none yet.
            return MMKV.defaultMMKV().decodeString(
                "KEY_USER_INPUT_IP_ADR",
                ""
            )
        }

        /** 获取无线网络名称 */
        fun getWifiName(): String {
            var wifiName = ""
            var wifiInfo: WifiInfo? = null
            var netInfo: NetworkInfo? = null
            val sdkVersion = Build.VERSION.SDK_INT
            var manager: WifiManager? = null
            // Chooses by API level. 27 reads the active network's extra info, 29 and above return
            // "unknown id", and 26 or lower and 28 ask WifiManager. For example, SDK 28 fails the
            // first test and goes to the WifiManager branch.
            if (sdkVersion > 26 && sdkVersion != 28) {
                if (sdkVersion != 27) {
                    return "unknown id"
                }
                val mConnectivityManager =
                    AppContext.getApplicationContext()?.applicationContext?.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as? ConnectivityManager
                if (mConnectivityManager != null) {
                    netInfo = mConnectivityManager.activeNetworkInfo
                }
                // No connectivity service, no active or connected network, or no extra info all
                // yield "unknown id" rather than an empty name.
                if (netInfo == null || !netInfo.isConnected ||
                    netInfo.extraInfo == null
                ) {
                    return "unknown id"
                }
                // Removes the double quotes the name arrives wrapped in, so a quoted Home becomes
                // Home.
                wifiName = netInfo.extraInfo?.replace("\"", "") ?: ""
                return wifiName
            } else {
                manager =
                    AppContext.getApplicationContext()?.getSystemService(
                        Context.WIFI_SERVICE
                    ) as? WifiManager
                // If the Wi-Fi service is unavailable, wifiInfo stays null and the empty initial
                // name is returned.
                if (manager != null) {
                    wifiInfo = manager.connectionInfo
                }
                // Below KitKat the SSID is returned as it is; from KitKat on, every double quote
                // is removed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    if (wifiInfo != null) {
                        wifiName = wifiInfo.ssid ?: ""
                    }
                } else {
                    if (wifiInfo != null) {
                        wifiName = wifiInfo.ssid?.replace("\"", "") ?: ""
                    }
                }
                return wifiName
            }
        }


        /**
         * 判断硬件支持是否已经提示过了。
         *
         * @return 是否已经提示过了
         */
        fun isHardwareChecked(): Boolean {
            // Defaults to false, so the hint counts as not yet shown until markHardwareChecked
            // stores true; nothing here resets it.
            return MMKV.defaultMMKV().decodeBool(
                "check_hardware",
                false
            )
        }

        /**
         * 标记已经显示过硬件兼容状况的提示
         */
        fun markHardwareChecked() {
            MMKV.defaultMMKV().encode(
                "check_hardware",
                true
            )
        }

        /**
         * Stores the name under CONNECT_PC, read by isConnectedPc, and the whole endpoint as Gson
         * JSON under CONNECT_PC_INFO, read by getSavedPcInfo. A later call overwrites both keys.
         */
        fun saveConnectedPc(moteServiceInfo: ChannelEndpoint) {
            MMKV.defaultMMKV().encode(
                "CONNECT_PC",
                moteServiceInfo.name
            )
            MMKV.defaultMMKV().encode(
                "CONNECT_PC_INFO",
                CoreContext.buildGson().toJson(moteServiceInfo)
            )
        }

        /**
         * Maps a launch-state code to a user message; any code not listed falls through to the
         * generic "连接失败" text.
         */
        fun getLaunchStateMessage(state: Int): String {
            when (state) {
                EnumLaunchGameState.kPasswordNotCorrect.value -> {
                    return AppInfo.getString(
                        R.string.mote_server_adapter_new_5
                    )
                }
                EnumLaunchGameState.kOverload.value -> {
                    return AppInfo.getString(
                        R.string.mote_server_adapter_new_6
                    )
                }
                EnumLaunchGameState.kNotSameUser.value -> {
                    return AppInfo.getString(
                        R.string.mote_server_adapter_new_7
                    )
                }
                EnumLaunchGameState.kNeedZoneId.value -> {
                    return AppInfo.getString(
                        R.string.mote_server_adapter_new_8
                    )
                }
                EnumLaunchGameState.kNoVideoStreamDll.value -> {
                    return AppInfo.getString(
                        R.string.mote_server_adapter_new_9
                    )
                }
                EnumLaunchGameState.kResolutionRatioNotOk.value -> {
                    // Puts a fixed note before the resource text saying the PC resolution must not
                    // be above 1920x1080.
                    return "电脑分辨率不能高于1920x1080\n" +
                            AppInfo.getString(
                                R.string.mote_server_adapter_new_10
                            )
                }
                EnumLaunchGameState.kTicketTimeOut.value -> {
                    return AppInfo.getString(
                        R.string.mote_server_adapter_new_11
                    )
                }
                // Uses the same string resource as the matching launch state in
                // getStreamingErrorMessage.
                EnumLaunchGameState.kCaptureVideoAudioFailed.value -> {
                    return AppInfo.getString(
                        R.string.mote_server_adapter_new_3
                    )
                }
                EnumLaunchGameState.kQueryGameInfoFail.value -> {
                    return AppInfo.getString(
                        R.string.mote_server_adapter_new_12
                    )
                }
            }
            return "连接失败"
        }

        fun getSavedPcInfo(): ChannelEndpoint? {
            try {
                val connectedPc =
                    MMKV.defaultMMKV().decodeString(
                        "CONNECT_PC_INFO",
                        ""
                    )
                // An empty or never-saved value yields null without calling Gson.
                return if (TextUtils.isEmpty(connectedPc)) {
                    null
                } else {
                    CoreContext
                        .buildGson()
                        .fromJson(
                            connectedPc,
                            ChannelEndpoint::class.java
                        )
                }
            } catch (e: Exception) {
                // Malformed JSON is logged and treated like no saved PC, instead of reaching the
                // caller as an exception.
                Logger.logThrowable(e)
                return null
            }
        }

        fun isConnectedPc(moteServiceInfo: ChannelEndpoint): Boolean {
            val connectedPc =
                MMKV.defaultMMKV().decodeString("CONNECT_PC")
            // Matches on name alone, so any endpoint with the saved name counts as connected,
            // whatever its address or port.
            return moteServiceInfo.name == connectedPc
        }

        /**
         * 获取video 流的错误信息
         *
         * @param error 流错误
         */
        fun getStreamingErrorMessage(error: Int, launchState: Int): String {
            // Launch states are checked only when the error is a launch-game failure. An unlisted
            // state falls through to the timeout and generic handling below.
            if (error == EnumGameStreamingError.kGameStreamingErrorLaunchGame.value) {
                if (launchState == EnumLaunchGameState.kNoAuthority.value) {
                    return AppInfo.getString(
                        R.string.mote_channel_utils
                    )
                }
                if (launchState == EnumLaunchGameState.kQueryGameInfoFail.value) {
                    return AppInfo.getString(
                        R.string.mote_channel_utils_1
                    )
                }
                if (launchState == EnumLaunchGameState.kQueryGameAuthorityFail.value) {
                    return AppInfo.getString(
                        R.string.mote_channel_utils_2
                    )
                }
                if (launchState == EnumLaunchGameState.kCaptureVideoAudioFailed.value) {
                    return AppInfo.getString(
                        R.string.mote_server_adapter_new_3
                    )
                }
                if (launchState == EnumLaunchGameState.kGameNotSupport.value) {
                    return AppInfo.getString(
                        R.string.mote_channel_utils_3
                    )
                }
                if (launchState == EnumLaunchGameState.kGameNotExist.value) {
                    return AppInfo.getString(
                        R.string.mote_channel_utils_4
                    )
                }
            }
            // After that, an error equal to the TIMEOUT code gets its own message and every other
            // error gets the catch-all one.
            return if (error == ChannelConnection.TIMEOUT.value) {
                AppInfo.getString((R.string.mote_channel_utils_5))
            } else AppInfo.getString(
                (R.string.mote_channel_utils_6)
            )
        }

        fun saveUserInputIp(ip: String) {
            // Empty input is ignored, so the previously saved IP is kept.
            if (ip.isEmpty()) {
                return
            }
            MMKV.defaultMMKV().encode(
                "KEY_USER_INPUT_IP_ADR",
                ip
            )
        }

        fun hideSoftKeyboard(context: Context) {
            // An Activity is needed to find the focused view; any other context does nothing.
            if (context !is Activity) {
                return
            }
            val imeMgr = context.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view holding a window token, there is no window to hide the keyboard
            // from, so nothing happens.
            if (context.currentFocus != null
                && context.currentFocus!!.windowToken != null
            ) {
                imeMgr.hideSoftInputFromWindow(context.currentFocus!!.windowToken, 2)
            }
        }

        /**
         * 构造PC 服务发现命令。
         *
         * @param port serverSocket通信的端口号
         */
        fun buildDiscoverMessage(port: Int): String {
            // Port 5000 gives "discover _motegame._tcp 5000 <device id> android" followed by a
            // newline. The service name matches the only command toMoteServiceInfo accepts.
            return "discover _motegame._tcp " + port + " " + AppInfoUtils.getDeviceId(
                AppContext.getApplicationContext()
            ) + " android\n"
        }

        fun getDiscoverCommand(): String {
            // Returns the same prefix as buildDiscoverMessage, without the port, device id or
            // platform.
            return "discover _motegame._tcp"
        }

        /**
         * 将 motePcInfo 转为 MoteServiceInfo格式
         */
        fun toMoteServiceInfo(
            motePcInfo: MotePcInfo,
            address: InetAddress
        ): ChannelEndpoint? {
            // Replies that name any other service are dropped as null.
            if (motePcInfo.command != "_motegame._tcp") {
                return null
            }
            // The address comes from the caller rather than from the reply, and null numeric
            // fields become 0.
            return ChannelEndpoint(
                motePcInfo.nick_name,
                motePcInfo.computer_name,
                address,
                motePcInfo.port?.toInt() ?: 0,
                0,
                motePcInfo.speed_port?.toInt() ?: 0,
                motePcInfo.mac_address,
                motePcInfo.header_url,
                motePcInfo.wegame_id?.toInt() ?: 0
            )
        }
    }

}
