/*
 * Reacts to pushes from the Mote channel for a page that launches a game. After initContent
 * registers the page with EventBus, a LaunchGameEvent records the game id and calls
 * onLaunchGameChanged, which registers three PushReceiver listeners with ChannelDispatcher once.
 * The game-exit listener decodes a GameExitNotification and calls onGameExit only when its gameId
 * matches the recorded id. The streaming-exit listener stops streaming, and the WeGame-exit
 * listener, or a channel change from INIT to CONNECTED, opens the guide page. Both finish and
 * onDestroy call release, which unregisters the listeners and EventBus once.
 */
package com.tencent.motegame.channel

import android.content.Intent
import com.tencent.motegame.channel.dispatch.ChannelDispatcher
import com.tencent.motegame.channel.dispatch.PushReceiver
import com.tencent.motegame.channel.guidepage.MoteChannelGuideActivity
import com.tencent.motegame.proto.BusinessId
import com.tencent.motegame.proto.GameExitNotification
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.framework.common.app.AppInfo
import app.request.log.Logger
import e.r.a0.log.AppLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 监听 Mote 通道推送的 Activity 基类
 * */
open class MoteBaseActivity : BaseActivity() {

    /**
     * The first release call sets this, so later calls from finish and onDestroy return at once.
     */
    private var released = false

    private val tag = "MoteBaseActivity"
    private var listenersRegistered = false
    /**
     * This stays -1 until a LaunchGameEvent arrives, and game-exit pushes are compared against it.
     */
    private var launchGameId = -1

    /*** 用户收到游戏退出消息 */
    private val gameExitListener =
        object : PushReceiver(BusinessId.BusinessId_GameExit.value) {
            override fun onReceive(packet: ChannelMessage) {
                try {
                    // Each listener returns early once alreadyDestroyed() is true, so no exit
                    // handling runs for a torn-down page.
                    if (alreadyDestroyed()) {
                        return
                    }
                    val notification = GameExitNotification.ADAPTER.decode(packet.payload())
                    Logger.info(
                        tag, "game exit push, gameId = "
                                + notification?.gameId + " reason = " + notification?.reason + ";launchGameId：" + launchGameId
                    )
                    // Example: after a LaunchGameEvent with gameId 7, a push for game 7 calls
                    // onGameExit, while a push for game 8 is only logged.
                    if (notification.gameId == launchGameId) {
                        onGameExit()
                    }
                } catch (e: Exception) {
                    // Decode failures and exceptions thrown by onGameExit are both caught here and
                    // logged, never rethrown.
                    Logger.error(tag, "parse game exit push fail, e = " + e.message)
                }
            }
        }

    /*** 用户收到直播退出消息 */
    private val streamingExitListener =
        object : PushReceiver(BusinessId.BusinessIdExitGameStreaming.value) {

            override fun onReceive(packet: ChannelMessage) {
                try {
                    if (alreadyDestroyed()) {
                        return
                    }
                    Logger.info(tag, "BusinessIdExitGameStreaming")
                    MoteChannelManager.stopStreaming()
                } catch (e: Exception) {
                    Logger.error(tag, "parse game exit push fail, e = " + e.message)
                }
            }

        }

    /*** 用户收到 WeGame 退出消息 */
    private val weGameExitListener =
        object : PushReceiver(BusinessId.BusinessId_WeGameExit.value) {

            override fun onReceive(packet: ChannelMessage) {
                AppLog.info(tag, "receive wegame exit push")
                if (alreadyDestroyed()) {
                    return
                }
                onWeGameExit()
            }

            override fun onStateChanged(newState: ChannelEvent) {
                super.onStateChanged(newState)
                AppLog.info(tag, "onStateNotification newState:$newState")
                if (alreadyDestroyed()) {
                    return
                }
                // A transition from INIT to CONNECTED is handled the same way as a WeGame exit
                // push and leads to the guide page.
                if (currentState() == ChannelEvent.CONNECTED && previousState() == ChannelEvent.INIT) {
                    onWeGameExit()
                }
            }
        }

    /**
     * 显示引导页
     */
    private fun showGuidePage() {
        // The toast, the stream stop and the navigation run in a Runnable through
        // MainThreadPoster, and an exception there is logged and skips the remaining steps.
        MainThreadPoster.post(object : Runnable {
            override fun run() {
                try {
                    NetErrorToast.show(AppInfo.getString(R.string.game_list_activity_5))
                    MoteChannelManager.stopStreaming()
                    val intent = Intent(this@MoteBaseActivity, MoteChannelGuideActivity::class.java)
                    // If the guide activity is already in the task, the activities above it are
                    // finished rather than stacked under a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                } catch (e: Exception) {
                    AppLog.logThrowable(e)
                }
            }
        })
    }

    /**
     * 游戏退出
     */
    open fun onGameExit() {
        MoteChannelManager.stopStreaming()

    }

    /**
     * 启动游戏改变通知
     */
    open fun onLaunchGameChanged() {
        registerListeners()
    }

    /**
     * 注册监听
     */
    private fun registerListeners() {
        // Repeated LaunchGameEvents call this again, and the flag keeps each listener registered
        // only once.
        if (listenersRegistered) return
        ChannelDispatcher.register(gameExitListener)
        ChannelDispatcher.register(weGameExitListener)
        ChannelDispatcher.register(streamingExitListener)
        listenersRegistered = true
    }

    /**
     * 释放侦听
     */
    private fun unregisterListeners() {
        // Nothing is unregistered if no LaunchGameEvent ever registered the listeners.
        if (listenersRegistered) {
            ChannelDispatcher.unregister(gameExitListener)
            ChannelDispatcher.unregister(weGameExitListener)
            ChannelDispatcher.unregister(streamingExitListener)
            listenersRegistered = false
        }
    }

    /**
     * 微游退出处理
     */
    open fun onWeGameExit() {
        showGuidePage()
    }

    /**
     * 是否已经释放
     */
    fun isReleased(): Boolean {
        return released
    }

    /**
     * 释放监听并注销 EventBus，只执行一次
     * */
    open fun release() {
        Logger.info(tag, "release")
        try {
            // The check sits inside try, so the log line above runs on every call, even after
            // release has already happened.
            if (released) return
            released = true
            unregisterListeners()
            // EventBus was registered in initContent, and unregistering here stops further
            // LaunchGameEvents from reaching this page.
            EventBus.getDefault().unregister(this@MoteBaseActivity)
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    override fun onLeavePage() {
        super.onLeavePage()
        // 离开页面时停止串流
        MoteChannelManager.stopStreaming()
    }

    override fun finish() {
        super.finish()
        Logger.info(tag, "finish")
        // release runs after super.finish and runs again from onDestroy, where the released flag
        // makes the second call do nothing.
        release()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    override fun initContent() {
        super.initContent()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LaunchGameEvent) {
        Logger.info(tag, "onEvent: $event")
        // The id is stored before onLaunchGameChanged, so overrides and getLaunchGameId see the
        // new value.
        launchGameId = event.gameId
        onLaunchGameChanged()
    }

    protected fun getLaunchGameId(): Int {
        return launchGameId
    }

    /**
     * Whether the page is finishing or already gone, so it shows no more dialogs.
     */
    protected fun isPageClosing(): Boolean {
        return alreadyDestroyed()
    }

    /**
     * The user asks the page to load its content again.
     */
    open fun onReloadRequested() {
    }
}
