package com.tencent.wegame.livestream.chatroom

import android.content.Context
import android.support.annotation.Keep
import app.request.ResultResponse
import app.request.log.Logger
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsg
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.framework.util.NetworkUtil
import lib.base.service.core.ServiceManager
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * A live room's group chat session with the chat server (the app's backend): entering a room
 * starts reading its messages (every POLL_MS), which go to the message callbacks as they come;
 * sending posts a message and answers the session hosts. The room callbacks hear when the room is
 * connected (its messages could be read), disconnected (a read failed) and exited.
 */
class ChatRoomManagerEx private constructor() {

    interface ChatRoomSessionHost {
        fun onSendResult(errCode: Int, errMsg: String)
    }

    interface RoomStateCallback {
        fun onConnected()

        fun onDisconnected()

        /**
         * The room is connected and no new messages came in the last read.
         */
        fun onCallbackIdle()

        fun onRoomExited(roomId: Long)
    }

    interface GroupMessageCallback {
        fun onNewMessages(newMessages: List<GroupChatMsg>)
    }

    /**
     * A room callback that hears everything and does nothing: extend it for the calls that matter.
     */
    open class EmptyRoomCallback : RoomStateCallback {
        override fun onConnected() {}

        override fun onDisconnected() {}

        override fun onCallbackIdle() {}

        override fun onRoomExited(roomId: Long) {}
    }

    @Keep
    interface ChatService {
        @POST("live/chat/messages")
        fun messages(@Body param: MessagesParam): Call<MessagesResult>

        @POST("live/chat/send")
        fun send(@Body param: SendParam): Call<ResultResponse>
    }

    @Keep
    class MessagesParam(val chat_roomid: Long, val begin: Int)

    @Keep
    class MessagesResult : ResultResponse() {
        var msgs: List<GroupChatMsg>? = null
        var next: Int = 0
    }

    @Keep
    class SendParam(val live_id: Long, val chat_roomid: Long, val sender_uuid: String, val text: String, val ext: String)

    private val roomCallbacks = CopyOnWriteArrayList<RoomStateCallback>()
    private val messageCallbacks = CopyOnWriteArrayList<GroupMessageCallback>()
    private val sessionHosts = CopyOnWriteArrayList<ChatRoomSessionHost>()
    private val executor = Executors.newSingleThreadExecutor()
    private val service = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(ChatService::class.java)

    private var roomId = 0L
    private var next = 0
    private var connected = false
    private val poller = object : Runnable {
        override fun run() {
            val room = roomId
            if (room == 0L) return
            val begin = next
            executor.execute { read(room, begin) }
        }
    }

    /**
     * True while the user is in a room whose messages could be read.
     */
    val isReady: Boolean
        get() = roomId != 0L && connected

    fun addRoomStateCallback(callback: RoomStateCallback) {
        roomCallbacks.addIfAbsent(callback)
    }

    fun addEmptyRoomCallback(callback: EmptyRoomCallback) {
        roomCallbacks.addIfAbsent(callback)
    }

    fun addGroupMessageCallback(callback: GroupMessageCallback) {
        messageCallbacks.addIfAbsent(callback)
    }

    fun addSessionHost(host: ChatRoomSessionHost) {
        sessionHosts.addIfAbsent(host)
    }

    fun removeRoomStateCallback(callback: RoomStateCallback) {
        roomCallbacks.remove(callback)
    }

    fun removeGroupMessageCallback(callback: GroupMessageCallback) {
        messageCallbacks.remove(callback)
    }

    fun removeSessionHost(host: ChatRoomSessionHost) {
        sessionHosts.remove(host)
    }

    /**
     * Enters the room of the live (its chat_roomid); messages from then on are read.
     */
    fun enterRoom(chatInfo: ChatInfoDetail?) {
        val room = chatInfo?.chat_roomid ?: 0
        if (room == 0L) return
        roomId = room
        next = -1
        connected = false
        MainThreadPoster.getHandler().removeCallbacks(poller)
        MainThreadPoster.getHandler().post(poller)
    }

    fun exitRoom(roomId: Long) {
        if (roomId == 0L || roomId != this.roomId) return
        this.roomId = 0
        connected = false
        MainThreadPoster.getHandler().removeCallbacks(poller)
        for (callback in roomCallbacks) callback.onRoomExited(roomId)
    }

    /**
     * Sends the message to the room; ext is the message's extension (JSON text, such as the team a
     * match's viewer supports).
     */
    fun sendMessage(context: Context?, liveId: Long, chatRoomId: Long, message: String, ext: String = "") {
        val sender = ServiceManager.getService(SessionServiceProtocol::class.java)?.userId() ?: ""
        executor.execute {
            var code: Int
            var msg: String
            try {
                val response = service.send(SendParam(liveId, chatRoomId, sender, message, ext)).execute()
                val body = response.body()
                code = if (response.isSuccessful && body != null) body.result else response.code()
                msg = body?.errmsg ?: response.message()
            } catch (e: Exception) {
                code = -1
                msg = e.toString()
            }
            MainThreadPoster.post {
                for (host in sessionHosts) host.onSendResult(code, msg)
                if (code == 0) MainThreadPoster.getHandler().post(poller)
            }
        }
    }

    /**
     * Leaves any room and drops every listener; the next getManager() starts a new session.
     */
    fun release() {
        exitRoom(roomId)
        roomCallbacks.clear()
        messageCallbacks.clear()
        sessionHosts.clear()
        executor.shutdown()
        synchronized(ChatRoomManagerEx::class.java) {
            if (manager === this) manager = null
        }
    }

    /**
     * Reads the room's messages from begin on (where the last read ended when it was asked for).
     */
    private fun read(room: Long, begin: Int) {
        val result = try {
            // The first read of a room only learns where its messages end: the messages sent
            // before the user came in are not shown.
            val response = service.messages(MessagesParam(room, if (begin < 0) Int.MAX_VALUE else begin)).execute()
            response.body()?.takeIf { response.isSuccessful && it.result == 0 }
        } catch (e: Exception) {
            Logger.warn(TAG, "reading room $room failed: $e")
            null
        }
        MainThreadPoster.post {
            // A read asked for before another one's answer moved next on (a send's read beside the
            // poll) read the same messages again: it is dropped.
            if (room != roomId || begin != next) return@post
            if (result == null) {
                if (connected) {
                    connected = false
                    for (callback in roomCallbacks) callback.onDisconnected()
                }
            } else {
                val first = begin < 0
                next = result.next
                if (!connected) {
                    connected = true
                    for (callback in roomCallbacks) callback.onConnected()
                }
                val msgs = if (first) emptyList() else result.msgs.orEmpty()
                if (msgs.isEmpty()) {
                    for (callback in roomCallbacks) callback.onCallbackIdle()
                } else {
                    for (callback in messageCallbacks) callback.onNewMessages(msgs)
                }
            }
            MainThreadPoster.getHandler().removeCallbacks(poller)
            MainThreadPoster.getHandler().postDelayed(poller, POLL_MS)
        }
    }

    companion object {
        private const val TAG = "ChatRoomManagerEx"
        private const val POLL_MS = 2000L
        private var manager: ChatRoomManagerEx? = null

        /**
         * The chat session, started on first use.
         */
        @JvmStatic
        fun getManager(): ChatRoomManagerEx? = synchronized(ChatRoomManagerEx::class.java) {
            manager ?: ChatRoomManagerEx().also { manager = it }
        }

        /**
         * Whether the chat server can be reached (the network is up).
         */
        @JvmStatic
        fun isConnected(): Boolean = NetworkUtil.isNetworkAvailable(AppContext.getApplicationContext())

        /**
         * Whether a user is signed in to chat with (guests can only read).
         */
        @JvmStatic
        val isLoggedIn: Boolean
            get() = ServiceManager.getService(SessionServiceProtocol::class.java)?.isUserLoggedIn() == true
    }
}
