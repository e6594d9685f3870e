/*
 * A bound service takes commands from another component over a Messenger. Message 2 carries a
 * server address and a game id and starts streaming through the GameLinkProxy singleton, and
 * message 3 stops it. The start path installs a per-game event listener that keeps the sender's
 * replyTo messenger, so a later destroy event can message that client. A bad address or a setup
 * failure posts a shared toast Runnable to the main thread instead of throwing.
 */
package com.tencent.motegame.channel

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.tencent.gamelink.gamelinkproxy.GameLinkProxy
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.framework.common.app.AppInfo
import app.request.log.Logger

class GameLinkMessageService : Service() {

    private val messenger: Messenger = Messenger(IncomingHandler())

    override fun onBind(intent: Intent?): IBinder {
        return messenger.binder
    }

    /**
     * With no arguments, Handler binds to the looper of the thread that constructs the service, so
     * messages are handled there one at a time.
     */
    class IncomingHandler : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            Logger.info("GameLinkMessageService", "handleMessage msg:${msg?.what}")
            try {
                // Only codes 2 (start) and 3 (stop) are acted on; any other code is just logged.
                if (msg?. what == 2) {
                    try {
                        // Missing keys fall back to an empty IP and port 0. For example, a bundle
                        // without serverPort gives 0, which fails the check below, so a toast
                        // appears and nothing starts.
                        var serverIp = msg?.data?.getString("serverIp") ?: ""
                        var servePort = msg?.data?.getInt("serverPort") ?: 0
                        val gameId = msg?.data?.getInt("gameId") ?: 0

                        val replyTo = msg!!.replyTo

                        Logger.info("GameLinkMessageService", "serverIp:$serverIp;servePort:$servePort;gameId:$gameId")

                        if (serverIp.isEmpty() || servePort <= 0) {
                            MainThreadPoster.post(ShowLinkServiceToast.instance)
                            return
                        }

                        // The game id, performance display options and event listener are all set
                        // on the proxy before startStreaming is called with the address.
                        GameLinkProxy.getInstance().setGameId(gameId.toLong())
                        Logger.info("GameLinkMessageService", "GameLinkProxy startStreaming context :" +AppContext.getApplicationContext())
                        GameLinkProxy.getInstance().showPerformanceInfo(8)
                        GameLinkProxy.getInstance().writePerformancData2Log(false)
                        GameLinkProxy.getInstance().setEventListener(GameLinkEventListener(gameId, replyTo))
                        GameLinkProxy.getInstance().startStreaming(serverIp, servePort)
                    } catch (e: Exception) {
                        Logger.logThrowable(e)
                        MainThreadPoster.post(ShowLinkServiceErrorToast.instance)
                    }

                } else if (msg?.what == 3) {
                    GameLinkProxy.getInstance().stopStreaming()
                }
            } catch (e: Exception) {
                Logger.logThrowable(e)
            }
        }

        /**
         * Keeps the game id and reply messenger from the start message; only onGameDestory uses
         * them, and the other events only log.
         */
        class GameLinkEventListener(private val gameId: Int, private val replyTo: Messenger?) : GameLinkProxy.GameLinkEvent {
            override fun onGameStart(gameKey: String?) {
                Logger.info("GameLinkMessageService", "onGameStart")
            }

            override fun onGameStop(gameKey: String?) {
                Logger.info("GameLinkMessageService", "onGameStop")
            }

            override fun onBackPressed(activity: Context?) {
                Logger.info("GameLinkMessageService", "onBackPressed")
            }

            override fun getTicket(): String {
                return ""
            }

            override fun onGameDestory(gameKey: String?) {
                Logger.info("GameLinkMessageService", "onGameDestory gameId:$gameId")
                // Only game id 55555 sends the end message, with an empty bundle. A
                // RemoteException from a client that has gone away is printed and then ignored.
                if (gameId == 55555) {
                    // Tell the client that this game has ended (what = 4)
                    val msg = Message.obtain(null,  4)
                    val data = Bundle()
                    msg.setData(data)
                    try {
                        replyTo!!.send(msg)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * One shared instance is posted each time, and it looks up the string resource only when
         * it runs.
         */
        class ShowLinkServiceToast : Runnable {
            companion object {
                val instance = ShowLinkServiceToast()
            }

            override fun run() {
                NetErrorToast.show(AppInfo.getString(R.string.game_link_message_service))
            }
        }

        /**
         * Shared the same way as the toast above; this one passes 1 as a second argument to
         * NetErrorToast.show.
         */
        class ShowLinkServiceErrorToast : Runnable {

            companion object {
                val instance = ShowLinkServiceErrorToast()
            }

            override fun run() {
                NetErrorToast.show(AppInfo.getString(R.string.game_link_message_service_1), 1)
            }
        }

    }

    companion object

}
