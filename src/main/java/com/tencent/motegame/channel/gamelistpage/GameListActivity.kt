/*
 * Shows the games a connected server offers as a list that is loaded in full on open and then kept
 * current by channel pushes. GameListHelper fetches the full list and reports through
 * gameListListener. Two PushReceivers registered with ChannelDispatcher handle state changes and
 * appended entries, and they switch to the main thread before touching the adapter. The requesting
 * flag keeps a state push for an unknown game from starting a second reload while one is
 * outstanding. Extras must be read before initContent builds the adapter; receivers are registered
 * on resume and removed in release.
 */
package com.tencent.motegame.channel.gamelistpage

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.tencent.motegame.channel.ChannelEvent
import com.tencent.motegame.channel.ChannelMessage
import com.tencent.motegame.channel.ChannelResourceIds
import com.tencent.motegame.channel.IdRes2
import com.tencent.motegame.channel.LayoutRes2
import com.tencent.motegame.channel.MoteBaseActivity
import com.tencent.motegame.channel.MoteChannelManager
import com.tencent.motegame.channel.dispatch.ChannelDispatcher
import com.tencent.motegame.channel.request.ChannelError
import com.tencent.motegame.channel.dispatch.PushReceiver
import com.tencent.motegame.channel.utils.MoteChannelUtils
import com.tencent.motegame.proto.BusinessId
import com.tencent.motegame.proto.GameListResponse
import com.tencent.motegame.proto.GameStatusNotification
import com.tencent.motegame.proto.RailGameSupportedState
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.SimpleActionBarView
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import app.request.log.Logger
import lib.base.framework.util.NetworkUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Properties

class GameListActivity : MoteBaseActivity() {

    companion object Launcher {
        private const val TAG = "GameListActivity"

        /**
         * Passes the server address, speed-check port and source tag as extras that initContent
         * reads back. CLEAR_TOP closes any activities above an existing instance of this page in
         * the task.
         */
        fun start(context: Context, serverAddress: String, checkSpeedPort: Int, from: String?) {
            val intent = Intent(context, GameListActivity::class.java)
            intent.putExtra("server_address", serverAddress)
            intent.putExtra("check_server_net_speed_port", checkSpeedPort)
            intent.putExtra("from", from)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    private var serverAddress: String? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: GameListAdapter? = null
    private var loader: GameListHelper? = null
    /**
     * True from the moment a full list request starts until the listener reports success or an
     * error; state pushes check it to avoid starting another reload.
     */
    private var requesting = false
    private var pageHelper: PageHelper? = null
    private var dialog: DialogBuilder.AlertDialogBuilder? = null
    /**
     * Makes registering and unregistering idempotent, since both onResume and onLaunchGameChanged
     * call registerReceivers.
     */
    private var registered = false

    private var checkSpeedPort: Int? = 0
    private var from: String = ""
    //游戏列表刷新监听器
    private val gameListReceiver: PushReceiver = GameListReceiver(BusinessId.BusinessId_GameList.value)
    //游戏列表回调
    private val gameListListener: GameListHelper.GameListListener = object : GameListHelper.GameListListener {
        // Ignored once the activity is finishing or destroyed. Otherwise a non-empty result
        // replaces the adapter's items and shows the list, and an empty one shows the empty-list
        // message.
        override fun onGameListLoaded(gameItemList: List<GameListItem>) {
            Logger.info(TAG, "onGameListSuccess, size = ${gameItemList.size}")
            if (this@GameListActivity.isFinishing || this@GameListActivity.isDestroyed) {
                return
            }
            requesting = false
            if (gameItemList.isNotEmpty()) {
                showList()
                adapter?.setItems(gameItemList)
                adapter?.notifyDataSetChanged()
            } else {
                showStatusMessage(true)
            }

        }

        // Any load failure clears the requesting flag so a later push can reload, and it replaces
        // the list with the load-error message.
        override fun onError(error: ChannelError) {

            Logger.error(TAG, "onGameListError, error = ${error.type?.name}")
            if (this@GameListActivity.isFinishing || this@GameListActivity.isDestroyed) {
                return
            }
            requesting = false
            showStatusMessage(false)
        }
    }

    /**
     * Applies state changes to rows already shown. For each status, a probe item carrying only the
     * game id and state is matched against the adapter's items with contains. A match is updated
     * in place or removed. A miss means the server reports a game the list lacks, so a full reload
     * is started instead.
     */
    private val gameStateReceiver: PushReceiver = object : PushReceiver(BusinessId.BusinessId_GameState.value) {
        override fun onReceive(packet: ChannelMessage) {
            Logger.info(TAG, "onPushNotification")
            // The decode and every adapter change run on the main thread, because RecyclerView
            // adapters may only be touched there.
            MainThreadPoster.post(Runnable {
            try {
                val notification = GameStatusNotification.ADAPTER.decode(packet.payload())
                val gameStatus = notification.game_status
                if (gameStatus == null) {
                    return@Runnable
                }
                val items = adapter?.items
                for (status in gameStatus) {
                    val gameListItem = GameListItem()
                    gameListItem.gameId = status.gameId!!
                    gameListItem.state = status.state!!
                    Logger.info(TAG, "gameId = ${gameListItem.gameId} gameState = ${gameListItem.state}")
                    //增量
                    if ((adapter?.itemCount ?: 0) > 0 && items != null && items.contains(gameListItem)) {
                        // With three rows, a 401 for one of them leaves two. With a single row,
                        // the adapter keeps it, but the list is hidden behind the empty message.
                        if (gameListItem.state == 401) {
                            // 状态 401：列表只剩这一项时显示空提示，否则移除该项
                            val a = adapter
                            if (a != null && a.itemCount == 1) {
                                showStatusMessage(true)
                            } else {
                                adapter?.removeItem(gameListItem)
                            }
                        } else {
                            adapter?.updateItem(gameListItem)
                        }
                    } else {
                        //存在新的数据, 全量更新一次
                        if (!requesting) {
                            // Skipped while a reload is already running.
                            requestGameList()
                        }
                        // The remaining statuses are dropped, since the list is being reloaded in
                        // full.
                        break
                    }
                }
            } catch(e: Exception) {
                // A decode failure, or a status without a game id or state, ends processing of
                // this notification; rows changed before it stay changed.
                e.printStackTrace()
            }
            })
        }
    }

    /**
     * Looks up the list and the PageHelper root that switches between the loading, error and
     * content views; this must run after setContentView.
     */
    private fun showGuidePage() {
        recyclerView = findViewById<RecyclerView>(IdRes2.recycler_game_list)
        pageHelper = PageHelper(contentView.findViewById<View>(IdRes2.page_helper_root_view))
    }

    /**
     * Shows the exit confirmation for both the back key and the action bar back button. The
     * positive button closes the page, and the negative one only dismisses the dialog. The dialog
     * is built on first use and reused afterwards.
     */
    private fun registerListeners() {
        dialog?.dismiss()
        if (dialog == null) {
            dialog = DialogBuilder.AlertDialogBuilder(this@GameListActivity)
            dialog?.let {
                it.setPositiveText(AppInfo.getString(ChannelResourceIds.confirm_txt))
                it.setTitle(AppInfo.getString(ChannelResourceIds.game_list_activity_3))
                it.setMessage(AppInfo.getString(ChannelResourceIds.game_list_activity_4))
                it.setPositiveListener(object :
                        DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, which: Int) {
                        di.dismiss()
                        this@GameListActivity.finish()
                    }
                })
                it.setNegativeListener(DismissListener)
            }

        }
        dialog?.show()
    }

    /**
     * Reads the launch extras into fields; the port defaults to 0, and a missing source tag
     * becomes an empty string. It must run before the adapter is created, because the adapter
     * captures these values.
     */
    private fun unregisterListeners() {
        val dataIntent = intent
        if (dataIntent != null) {
            serverAddress = dataIntent.getStringExtra("server_address")
            checkSpeedPort = dataIntent.getIntExtra("check_server_net_speed_port", 0)
            from = dataIntent.getStringExtra("from") ?: ""
        }
    }

    private fun registerReceivers() {
        if (registered) {
            return
        }
        registered = true
        ChannelDispatcher.register(gameStateReceiver)
        ChannelDispatcher.register(gameListReceiver)
    }

    /**
     * Shows the loading state and empties the adapter before asking the loader for a fresh list,
     * so no stale rows stay visible; results arrive through gameListListener.
     */
    private fun requestGameList() {
        Logger.info(TAG, "start request game list")
        showLoading()
        adapter?.items?.clear()
        adapter?.notifyDataSetChanged()
        loader?.requestGameList()
        requesting = true
    }

    private fun showList() {
        pageHelper?.showContent()
        recyclerView?.visibility = View.VISIBLE
    }

    /** 页面帮助类加载动画  */
    private fun showLoading() {
        pageHelper?.showLoading()
        recyclerView?.visibility = View.GONE
    }

    private fun unregisterReceivers() {
        if (!registered) {
            return
        }
        registered = false
        ChannelDispatcher.unregister(gameStateReceiver)
        ChannelDispatcher.unregister(gameListReceiver)
    }

    /**
     * Registers the receivers again when the launched game changes; the registered flag makes this
     * a no-op if they are still registered.
     */
    override fun onLaunchGameChanged() {

        super.onLaunchGameChanged()
        registerReceivers()
    }

    /**
     * Unregisters both receivers and resets the channel manager, unless isReleased reports true
     * after the base release has run.
     */
    override fun release() {
        super.release()
        if (isReleased()) {
            return
        }
        unregisterReceivers()
        MoteChannelManager.reset()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Off the main thread, counts the items that are launchable and marked kSupported,
            // then reports that count with the source tag through ReportServiceProtocol. With no
            // adapter, the size is reported as 0.
            GlobalScope.launch {
                val items = adapter?.items
                val filterItems: ArrayList<GameListItem>? = items?.let {
                    val result = ArrayList<GameListItem>()
                    for (item in it) {
                        if (GameListItem.isLaunchable(item.state)
                                && item.supportedState == RailGameSupportedState.kSupported.value) {
                            result.add(item)
                        }
                    }
                    result
                }
                Logger.info(TAG, "game list size:${filterItems?.size}")
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "20008002",
                        Properties().apply {
                            put("from", from)
                            put("size", filterItems?.size ?: 0)
                        })
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back event is consumed to show the exit dialog; auto-repeated events from
        // a held key go to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            registerListeners()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // If the dispatcher is still in its INIT state, the page shows an error toast and closes
        // without registering receivers.
        if (ChannelDispatcher.currentState() == ChannelEvent.INIT) {
            NetErrorToast.show(AppInfo.getString(ChannelResourceIds.game_list_activity_2), Toast.LENGTH_LONG)
            finish()
            return
        }
        registerReceivers()
    }

    override fun initContent() {
        super.initContent()
        AppBaseUtils.initWindow(this)
        AppBaseUtils.setStatusBarLightMode(this, true)
        setActionBarVisible(true)
        setTitleTextSize(20)
        setTitleText(AppInfo.getString(ChannelResourceIds.game_list_activity))
        setBackButtonClick(object : SimpleActionBarView.BackClickListener {
            override fun onBackClick() {
                registerListeners()
            }
        })
        setContentView(LayoutRes2.activity_game_list_new)
        showGuidePage()
        unregisterListeners()

        // Turning off change animations makes updateItem redraw a row in place instead of
        // cross-fading it.
        val animator = recyclerView?.itemAnimator as? SimpleItemAnimator
        animator?.setSupportsChangeAnimations(false)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        adapter = GameListAdapter(this, serverAddress, checkSpeedPort ?: 0, from)
        recyclerView?.adapter = adapter
        loader = GameListHelper()
        loader?.setListener(gameListListener)
        requestGameList()
        findViewById<LinearLayout>(IdRes2.refresh_view).setOnClickListener {
            if (NetworkUtil.isNetworkAvailable(context)) {
                val iv = findViewById<ImageView>(IdRes2.iv_refresh_icon)
                MoteChannelUtils.Companion.startRotateAnimation(iv)
                requestGameList()
            } else {
                // With no network the refresh control stays enabled for a later retry and an error
                // is shown in place of the list.
                pageHelper?.showError(-1, AppInfo.getString(ChannelResourceIds.game_list_activity_1))
                recyclerView?.visibility = View.GONE
            }
        }
    }

    /**
     * Both outcomes use the PageHelper error view and hide the list: true selects the empty-list
     * text, and false selects the load-error text.
     */
    private fun showStatusMessage(empty: Boolean) {
        pageHelper?.showError(-1, if (empty) "暂无可直接启动的游戏" else "游戏列表加载异常")
        recyclerView?.visibility = View.GONE
    }

    private object DismissListener : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, p1: Int) {
            di.dismiss()
        }
    }

    /**
     * Appends the games from list pushes. Each decoded entry is kept only if
     * GameListItem.isSupportedState accepts it and the loader has not yet recorded its id. Kept
     * ids are recorded, so a repeated push does not add the same game twice.
     */
    inner class GameListReceiver(businessId: Int) : PushReceiver(businessId) {

        override fun onReceive(packet: ChannelMessage) {
            Logger.info(TAG, "onPushNotification receive gameListReceiver")
            val notification = GameListResponse.ADAPTER.decode(packet.payload())
            val entrys = notification.entrys
            val gameListItems = ArrayList<GameListItem>()
            if (entrys != null) {
                Logger.info(TAG, "onPushNotification:${entrys.size}")
                for (entry in entrys) {
                    val gameListItem = GameListItem()
                    gameListItem.bindEntry(entry)
                    if (GameListItem.isSupportedState(gameListItem.supportedState) &&
                            !(loader != null && loader!!.isLoaded(gameListItem.gameId))) {
                        loader?.addLoadedId(gameListItem.gameId)
                        gameListItems.add(gameListItem)
                    }
                }
                // Only the adapter change is posted to the main thread; decoding and filtering run
                // on whatever thread called onReceive.
                MainThreadPoster.post(Runnable {
                    adapter?.items?.addAll(gameListItems)
                    adapter?.notifyDataSetChanged()
                })
            } else {
                Logger.info(TAG, "onPushNotification game list is null")
            }

        }
    }
}
