/*
 * Runs a live-stream chat room screen: it lists group chat messages, takes typed or emoji input,
 * and mirrors connection and send state reported by ChatRoomManagerEx. setChatInfo picks the room
 * and enters it through enterChatRoom. RoomCallback, MessageListener and onSendResult then receive
 * the manager's events and update the message list, the state hint and the input bar. isSending,
 * chatEnabled and chatRoomId are shared by these handlers and gate what the send button and input
 * accept. Almost every method calls requireView, so onViewCreated must have run before setChatInfo
 * or any callback; the listeners it registers are removed in onDestroyView.
 */
package com.tencent.wegame.livestream.chatroom

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.BaseFragment
import com.tencent.wegame.core.executor.ThreadPools
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.face.keyboard.EmotionKeyboard
import com.tencent.wegame.framework.common.loading.LoadingHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.livestream.LiveStreamReporter
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.chatroom.view.GroupChatItemView
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsg
import com.tencent.wegame.livestream.chatroom.view.WelcomeView
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.player.KeyboardObserverRelativeLayout
import com.tencent.wegame.player.ResetCopyActionEditText
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.request.log.Logger
import app.list.feed.core.adapter.FeedAdapter
import lib.base.item.adapter.factory.ItemFactory
import app.common.list.adapter.core.FeedItem
import lib.base.item.registry.EventBus
import lib.base.service.core.ServiceManager
import org.jetbrains.anko.backgroundColor

/**
 * Implements ChatRoomSessionHost so the manager, after addSessionHost(this), can report each
 * send's outcome through onSendResult.
 */
class ChatRoomFragment : BaseFragment(), ChatRoomManagerEx.ChatRoomSessionHost {
    /**
     * Read from the fragment arguments in onViewCreated and passed to the manager on every send;
     * stays 0 when the argument is missing or unparsable.
     */
    private var videoId: Long = 0

    /**
     * Room currently joined or being joined; 0 means none. setChatInfo and onRoomExited update it,
     * and enterChatRoom does nothing while it is 0.
     */
    private var chatRoomId: Long = 0

    private var chatInfoDetail: ChatInfoDetail? = null

    private var danmakuView: ChatRoomHost? = null
    /**
     * Turned on by onConnected and off by onDisconnected and onRoomExited; showDanmaku forwards
     * nothing while it is false.
     */
    private var danmakuEnabled: Boolean = false
    /**
     * Written only by showStateHint; the send button refuses to send while it is false.
     */
    private var chatEnabled = false
    /**
     * Created on the first onConnected; once it is non-null, later reconnects do not add a second
     * welcome item.
     */
    private var welcomeView: WelcomeView? = null

    /**
     * Falls back to a string resource when the owner name is null or empty; otherwise builds the
     * greeting around the owner name.
     */
    private fun getWelcomeText(): String {
        val owner = chatInfoDetail?.owner_name ?: ""
        return if (TextUtils.isEmpty(owner)) {
            AppInfo.getString(R.string.chat_room_activity_7)
        } else {
            "欢迎进入" + owner + "的直播间"
        }
    }

    /**
     * Each callback added here is removed in onDestroyView. It runs last in onViewCreated, after
     * the adapter exists, because the handlers use messageAdapter.
     */
    private fun registerListeners() {
        ChatRoomManagerEx.getManager()?.addRoomStateCallback(roomCallback)
        ChatRoomManagerEx.getManager()?.addGroupMessageCallback(messageListener)
        ChatRoomManagerEx.getManager()?.addEmptyRoomCallback(stateListener)
        ChatRoomManagerEx.getManager()?.addSessionHost(this)
    }

    /**
     * Wraps chat_empty_view. setChatInfo shows it before entering a room, and showStateHint hides
     * it unless hintToDataLoading is true.
     */
    private var loadingView: LoadingHelper? = null

    private fun showConnecting() {
        // hintToDataLoading is true here, so the loading view stays up while connecting;
        // chatEnabled false locks the input until onConnected enables it.
        showStateHint(false, true, AppInfo.getString(R.string.chat_room_activity_6), null)
    }

    private var messageAdapter: FeedAdapter? = null

    private var emotionKeyboard: EmotionKeyboard? = null
    /**
     * The emoji panel starts hidden. EmotionKeyboard binds it to the content layout, the edit text
     * and the switch checkbox, so the hide() and interceptBackPress() calls used elsewhere act on
     * this panel.
     */
    private fun initEmotionKeyboard() {
        val emojiContainer = requireView().findViewById<FrameLayout>(R.id.fl_emotionview_main)
        val fragment = EmojiHelper.createEmojiPanel(childFragmentManager,
                emojiContainer,
                requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content))
        fragment.visibility = View.GONE

        emotionKeyboard = EmotionKeyboard.with(requireActivity())
                .setEmotionView(fragment)
                .bindToContent(requireView().findViewById<KeyboardObserverRelativeLayout>(R.id.chat_content))
                .bindToEditText(requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content))
                .bindToEmotionButton(requireView().findViewById<CheckBox>(R.id.face_keyboard_switch))
                .build()
    }

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Items are laid out top to bottom and not reversed, so the newest message is the last
     * position; scrolling to itemCount - 1 shows it.
     */
    private fun initRecyclerView() {
        val ctx = context!!
        layoutManager = FixedLinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)

        val dividerItemDecoration = DividerItemDecoration(context, (layoutManager as FixedLinearLayoutManager).orientation)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.chat_voice_item_divider)
        dividerItemDecoration.setDrawable(drawable!!)
        requireView().findViewById<RecyclerView>(R.id.recycleview).addItemDecoration(dividerItemDecoration)

        // No item animator, so the bulk inserts and the 200-item removals in trimOldMessages take
        // effect without animation.
        requireView().findViewById<RecyclerView>(R.id.recycleview).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager = layoutManager

        // Registers both item types that are later added to messageAdapter: WelcomeView on connect
        // and GroupChatMsg, which is tied to MessageViewFactory.
        EventBus.getInstance().register(WelcomeView::class.java)
        EventBus.getInstance().register(GroupChatMsg::class.java, MessageViewFactory)
        requireView().findViewById<RecyclerView>(R.id.recycleview).run {
            messageAdapter = FeedAdapter(context)
            adapter = messageAdapter
        }
        // A touch down on the list hides the emoji panel. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        requireView().findViewById<RecyclerView>(R.id.recycleview).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    emotionKeyboard?.hide()
                }
                return false
            }
        })
    }

    private fun isEmotionKeyboardShowing(): Boolean {
        // Relies on interceptBackPress for the answer; it is false while the keyboard helper has
        // not been built.
        return emotionKeyboard?.interceptBackPress() ?: false
    }

    /**
     * Only a last fully visible position strictly between 0 and the last index counts as not at
     * the bottom. With 10 items: pos 9 gives true, pos 5 gives false, and pos 0 or -1 (nothing
     * fully visible) give true. A null manager or adapter also gives true.
     */
    private fun isLastItemVisible(): Boolean {
        val pos = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        val numItems = messageAdapter?.itemCount ?: 0
        Logger.debug("ChatRoomActivity", "isLastItemVisible pos:" + pos + ";numItems:" + numItems)
        return !(pos > 0 && pos < numItems - 1)
    }

    /**
     * Returning true marks the back press as consumed when the emoji keyboard takes it.
     */
    override fun onBackPressed(): Boolean {
        return if (isEmotionKeyboardShowing()) {
            true
        } else super.onBackPressed()
    }

    fun isChatEnabled(): Boolean {
        return chatEnabled
    }

    fun getWelcomeView(): WelcomeView? {
        return this.welcomeView
    }

    /**
     * Only afterTextChanged acts. The send action area is shown when there is text and no send is
     * in flight; otherwise it is hidden.
     */
    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty() && !isSending) {
                requireView().findViewById<FrameLayout>(R.id.send_msg_action_view).visibility = View.VISIBLE
            } else {
                requireView().findViewById<FrameLayout>(R.id.send_msg_action_view).visibility = View.GONE
            }
        }
    }

    fun showReconnectHint() {
        // Tapping the hint calls enterChatRoom with the stored detail, which re-enters only while
        // chatRoomId is nonzero.
        showStateHint(false, false, AppInfo.getString(R.string.chat_room_activity_8), View.OnClickListener { enterChatRoom(chatInfoDetail!!) })
    }

    /**
     * True from sendMessage until onSendResult. While it is true, a second send is refused and the
     * watcher keeps the send action area hidden.
     */
    var isSending = false
        private set

    private val messageListener = MessageListener()

    private val stateListener = object : ChatRoomManagerEx.EmptyRoomCallback() {
    }

    private val roomCallback = RoomCallback()

    /**
     * The last text handed to the manager. onConfigurationChanged restores it in portrait while a
     * send is pending, and a successful send clears it.
     */
    private var inputText = ""

    /**
     * The checks run in this order: a user who is not logged in is sent to the login page built
     * from the app scheme, then empty text is refused, then a send already in flight is refused.
     * Only then is isSending set and the message passed on. The room id falls back to 0 when there
     * is no detail.
     */
    fun sendMessage(message: String?) {
        if (!CoreContext.getWGAuthManager().isAuthorized()) {
            AppRouter.getInstance().open(activity, context?.resources?.getString(R.string.app_page_scheme) + "://app_login")
            return
        }

        if (TextUtils.isEmpty(message)) {
            NetErrorToast.show(AppInfo.getString(R.string.chat_room_activity_3))
            return
        }

        if (isSending) {
            NetErrorToast.show(AppInfo.getString(R.string.chat_room_activity_4))
            return
        }

        isSending = true
        inputText = message!!
        ChatRoomManagerEx.getManager()?.sendMessage(context, videoId, chatInfoDetail?.chat_roomid ?: 0, message)
        // This reads isSending after the manager call, so if onSendResult already ran during that
        // call, the controls match its reset value.
        setSendingState(isSending)
    }

    /**
     * Landscape hides the input bar and the new-message tip, and shows the video guide while the
     * MMKV flag "live_video_guide" is false. Portrait shows the input again; if a send is still
     * pending, it puts the text back and keeps the controls in the sending state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug("ChatRoomFragment", "onConfigurationChanged")
        emotionKeyboard?.hide()
        if (VideoUtils.isLandscape(activity)) {
            LiveStreamReporter.reportOrientationChange()
            requireView().findViewById<LinearLayout>(R.id.ll_input_container).visibility = View.GONE
            if (!MMKV.defaultMMKV().decodeBool("live_video_guide")) {
                ChatRoomVideoHelper.showVideoGuide(context!!)
            }
            requireView().findViewById<TextView>(R.id.newmsg_tip).visibility = View.GONE
        } else {
            LiveStreamReporter.reportOrientationChange()
            requireView().findViewById<LinearLayout>(R.id.ll_input_container).visibility = View.VISIBLE
            if (isSending && !TextUtils.isEmpty(inputText)) {
                requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content).setText(inputText)
                requireView().findViewById<FrameLayout>(R.id.send_msg_action_view).visibility = View.VISIBLE
                setSendingState(true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument may arrive as Long or String: "123" gives 123, while "abc" or any other
        // type gives 0.
        videoId = when (val id = arguments?.get("videoId")) {
            is Long -> id
            is String -> id.toLongOrNull() ?: 0L
            else -> 0L
        }
        Logger.info("ChatRoomFragment", "videoId:$videoId")
        // Styles the empty view and makes it the target of the LoadingHelper.
        val chatEmptryView = view.findViewById<View>(R.id.chat_empty_view)
        with(chatEmptryView) {
            findViewById<TextView>(R.id.empty_hint_view).setTextColor(resources.getColor(R.color.C6))
            backgroundColor = resources.getColor(R.color.chat_room_bg_color)
            loadingView = LoadingHelper(this)
        }
        requireView().findViewById<Button>(R.id.btn_send).isEnabled = true
        // The connection is checked first, then chatEnabled. The trimmed text is then sent, and
        // the send is reported once both checks pass, whatever sendMessage then decides.
        requireView().findViewById<Button>(R.id.btn_send).setOnClickListener(View.OnClickListener {
            if (!ChatRoomManagerEx.isConnected()) {
                NetErrorToast.show(AppInfo.getString(R.string.chat_room_activity_1))
                return@OnClickListener
            }

            if (!chatEnabled) {
                NetErrorToast.show(AppInfo.getString(R.string.chat_room_activity_2))
                return@OnClickListener
            }

            val message = requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content).text.toString()
            sendMessage(message.trim())
            LiveStreamReporter.reportSendMessage(false, chatInfoDetail?.live_id ?: 0)
            emotionKeyboard?.hide()
        })

        // 监听软键盘
        requireView().findViewById<KeyboardObserverRelativeLayout>(R.id.chat_content).setKeyboardActionListener(object : KeyboardObserverRelativeLayout.KeyboardActionListener {
            // When the keyboard opens, the list stays pinned to the newest message only if the
            // user was already at the bottom. Failures such as a missing adapter are logged and
            // swallowed.
            override fun onKeyboardShow(h: Int) {
                try {
                    if (!isLastItemVisible()) {
                        return
                    }
                    requireView().findViewById<RecyclerView>(R.id.recycleview).scrollToPosition(messageAdapter!!.itemCount - 1)
                } catch (e: Exception) {
                    Logger.info("robin", Log.getStackTraceString(e))
                }
            }

            override fun onKeyboardHide() {

            }
        })
        // Hides the tip and jumps to the newest message, but only when the list holds more than
        // one item.
        requireView().findViewById<TextView>(R.id.newmsg_tip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<TextView>(R.id.newmsg_tip).visibility = View.GONE
                val c = messageAdapter!!.itemCount
                if (c > 1) {
                    requireView().findViewById<RecyclerView>(R.id.recycleview).scrollToPosition(c - 1)
                    emotionKeyboard?.hide()
                }
            }
        })
        requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content).addTextChangedListener(inputWatcher)

        // Order matters: the adapter and the keyboard must exist before registerListeners lets
        // manager events arrive.
        initRecyclerView()
        initEmotionKeyboard()
        registerListeners()
    }

    /**
     * While sending, a progress bar replaces the send button and the input is locked; otherwise
     * both are restored.
     */
    private fun setSendingState(isSending: Boolean) {
        if (isSending) {
            requireView().findViewById<Button>(R.id.btn_send).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.pb_send_loading).visibility = View.VISIBLE
            requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content).isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.btn_send).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.pb_send_loading).visibility = View.GONE
            requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content).isEnabled = true
        }
    }

    /**
     * errCode 0 means success: the input and inputText are cleared and the success is reported.
     * Any other code keeps the text, so the user can send again. In both cases the controls are
     * unlocked and the emoji panel is hidden.
     */
    override fun onSendResult(errCode: Int, errMsg: String) {
        isSending = false
        if (errCode == 0) {
            requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content).setText(null)
            inputText = ""
            LiveStreamReporter.reportSendSuccess(chatInfoDetail?.live_id ?: 0)
        }
        setSendingState(isSending)
        emotionKeyboard?.hide()
    }

    // Drops the oldest 200 items once more than 1000 are shown and the list is scrolled to the bottom
    private fun trimOldMessages(isLastItemVisible: Boolean) {
        val c = messageAdapter?.itemCount ?: 0
        if (c > 1000 && isLastItemVisible) {
            messageAdapter?.getBodyItems()?.subList(0, 200)?.clear()
            messageAdapter?.notifyItemRangeRemoved(0, 200)
        }
    }

    /**
     * The inserted range is computed after the add. With 10 items before and 3 added, itemCount is
     * 13, so positions 10 to 12 are notified.
     */
    private fun addMessagesToAdapter(messages: List<GroupChatMsg>) {
        if (messages.isEmpty()) {
            return
        }
        messageAdapter!!.addBodyItems(messages, null)

        messageAdapter!!.notifyItemRangeInserted(messageAdapter!!.itemCount - messages.size, messages.size)
    }

    /**
     * Called by the connection callbacks.
     */
    fun setDanmakuEnabled(enabled: Boolean) {
        this.danmakuEnabled = enabled
    }

    /**
     * Target that showDanmaku sends to; while it is null, nothing is shown.
     */
    fun setDanmakuView(danmakuView: ChatRoomHost?) {
        this.danmakuView = danmakuView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without a view nothing can show the session's news; a new view registers again.
        ChatRoomManagerEx.getManager()?.removeRoomStateCallback(roomCallback)
        ChatRoomManagerEx.getManager()?.removeGroupMessageCallback(messageListener)
        ChatRoomManagerEx.getManager()?.removeRoomStateCallback(stateListener)
        ChatRoomManagerEx.getManager()?.removeSessionHost(this)
    }

    /**
     * chatEnabled true hides the hint and unlocks the input and emoji switch. false shows the hint
     * and keeps its old text when tips is empty; a null listener removes any earlier click
     * handler. The loading view is hidden unless hintToDataLoading is true.
     */
    fun showStateHint(chatEnabled: Boolean, hintToDataLoading: Boolean, tips: String, hintClickListener: View.OnClickListener?) {
        this.chatEnabled = chatEnabled
        val hintView = requireView().findViewById<TextView>(R.id.tv_chat_room_state_hint)
        if (chatEnabled) {
            hintView.visibility = View.GONE
        } else {
            hintView.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(tips)) {
                hintView.text = tips
            }
            hintView.setOnClickListener(hintClickListener)
        }

        val input = requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content)
        input.isEnabled = chatEnabled

        val emotion = requireView().findViewById<CheckBox>(R.id.face_keyboard_switch)
        emotion.isEnabled = chatEnabled

        if (!hintToDataLoading) {
            loadingView?.hide()
        }
    }

    /**
     * Compares the session's user id with the message's sender_uuid; a null message is never from
     * self.
     */
    private fun isMessageFromSelf(msg: GroupChatMsg?): Boolean {
        return msg != null && TextUtils.equals(ServiceManager.getService(SessionServiceProtocol::class.java).userId(), msg.sender_uuid)
    }

    /**
     * When the room id changes away from a nonzero id, the old room is exited first. For example,
     * 5 to 7 exits 5, and 5 to 0 exits 5. A zero id or no connection shows the unavailable hint;
     * otherwise the loading view is shown and entering begins.
     */
    fun setChatInfo(detail: ChatInfoDetail?) {
        chatInfoDetail = detail
        val previousRoomId = chatRoomId
        chatRoomId = chatInfoDetail?.chat_roomid ?: 0
        if (0L != previousRoomId && previousRoomId != chatRoomId) {
            ChatRoomManagerEx.getManager()?.exitRoom(previousRoomId)
        }
        if (chatRoomId == 0L || !ChatRoomManagerEx.isConnected()) {
            showStateHint(false, false, AppInfo.getString(R.string.chat_room_activity_5), null)
        } else {
            loadingView?.show()
            enterChatRoom(chatInfoDetail!!)
        }
    }

    /**
     * Called on a background thread with the first message of each batch; data that
     * buildDanmakuData returns as null is skipped.
     */
    fun showDanmaku(msg: GroupChatMsg) {
        if (danmakuEnabled) {
            val data = ChatRoomVideoHelper.buildDanmakuData(msg)
            if (null != data) danmakuView?.sendDanmaku(data)
        }
    }

    /**
     * Receives connection and room events from the manager and turns them into hint, danmaku and
     * welcome-item changes.
     */
    inner class RoomCallback : ChatRoomManagerEx.RoomStateCallback {

        /**
         * The danmaku flag is set even after destruction. Input is enabled 50 ms later through the
         * main thread handler, and the welcome item is added only once.
         */
        override fun onConnected() {
            setDanmakuEnabled(true)
            if (alreadyDestroyed()) {
                return
            }

            MainThreadPoster.getHandler().postDelayed({ showStateHint(true, false, "", null) }, 50)

            if (getWelcomeView() == null) {
                setWelcomeView(WelcomeView(context!!, getWelcomeText()))
                messageAdapter!!.addBodyItems(listOf(getWelcomeView()), null)
                messageAdapter?.notifyDataSetChanged()
            }
        }

        override fun onDisconnected() {
            // The danmaku flag is cleared first; if the view still exists, a tappable reconnect
            // hint is shown.
            setDanmakuEnabled(false)
            if (alreadyDestroyed()) {
                return
            }
            showReconnectHint()
        }

        override fun onCallbackIdle() {

        }

        /**
         * chatRoomId is cleared only when the exited room is the current one, so a late exit of a
         * room left by setChatInfo does not wipe the new id.
         */
        override fun onRoomExited(roomId: Long) {
            setDanmakuEnabled(false)
            if (roomId == chatRoomId) {
                chatRoomId = 0
            }
        }
    }

    /**
     * Does nothing for a null detail or while chatRoomId is 0. Otherwise it exits the current
     * room, shows the connecting state and asks the manager to enter.
     */
    private fun enterChatRoom(chatInfoDetail: ChatInfoDetail?) {
        if (null == chatInfoDetail) return

        if (0L != this.chatRoomId) {
            ChatRoomManagerEx.getManager()?.exitRoom(this.chatRoomId)
            showConnecting()
            ChatRoomManagerEx.getManager()?.enterRoom(chatInfoDetail)
        }
    }

    /**
     * Whether the list is at the bottom is measured before trimming and adding, so the decision
     * reflects where the user was. The tip shows only when not at the bottom and in portrait. The
     * list scrolls to the newest item when the user was at the bottom, when the batch's first
     * message is the user's own, or when the list is empty.
     */
    internal inner class MessageListener : ChatRoomManagerEx.GroupMessageCallback {
        override fun onNewMessages(newMessages: List<GroupChatMsg>) {
            val isAtBottom = isLastItemVisible()
            Logger.debug("ChatRoomActivity", "isLastItemVisible:" + isAtBottom)
            trimOldMessages(isAtBottom)
            if (newMessages.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.newmsg_tip).visibility = if (isAtBottom) View.GONE else if (VideoUtils.isLandscape(context as? Activity)) View.GONE else View.VISIBLE
                addMessagesToAdapter(newMessages)
                ThreadPools.get().background.execute {
                    showDanmaku(newMessages[0])
                }

                try {
                    if (isAtBottom || isMessageFromSelf(newMessages[0]) || messageAdapter?.itemCount == 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleview).scrollToPosition(messageAdapter!!.itemCount - 1)
                    }
                } catch (e: Exception) {
                    Logger.info("ChatRoomActivity", Log.getStackTraceString(e))
                }

            }
        }
    }

    /**
     * Set by onConnected; getWelcomeView reads it to add the welcome item only once.
     */
    fun setWelcomeView(welcomeView: WelcomeView?) {
        this.welcomeView = welcomeView
    }

    /**
     * Builds a GroupChatItemView for each chat message, as registered with EventBus in
     * initRecyclerView.
     */
    internal object MessageViewFactory : ItemFactory<GroupChatMsg> {
        override fun create(context: Context, msg: GroupChatMsg): FeedItem? =
                if (msg is GroupChatMsg) GroupChatItemView(context, msg) else null
    }
}
