/*
 * Shows a horizontal strip of match games above a child content fragment for the selected game,
 * and feeds the header picture and color for that game to a shared PicAndBkgViewProvider. The game
 * list is requested when the session reaches ticket or login success, on user refresh and on page
 * retry. Each result refreshes the adapter, and updateCurGame then stores the selected id as an
 * adapter extra, redraws the old and new rows and swaps the child fragment. After any selection
 * except the one at init, it posts a step that sets fragmentReady and fires the "switchGame"
 * event. Incoming URIs register a "switchGame" listener whose condition reports fragmentReady, so
 * a game id from a URI is only acted on once that flag is set.
 */
package com.tencent.wegame.livestream.home

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.net.Uri
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.widget.ImageView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import e.r.a0.log.AppLog
import com.tencent.recycler.adapter.bean.GameListAdapter
import app.common.list.adapter.core.FeedItem
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.ui.LoadingDialog
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.dslist.DSSmartLoadFragment
import com.tencent.wegame.dslist.EventRegistry
import com.tencent.wegame.framework.common.Refreshable
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.framework.common.tabs.TabDelegate as UriHandler
import com.tencent.wegame.livestream.GapItemDecoration
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.home.view.behavior.HeaderPicSize
import com.tencent.wegame.livestream.protocol.GetMatchGameListProtocol
import com.tencent.wegame.livestream.protocol.GetMatchGameListRsp
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.wegame.livestream.protocol.MatchGameListResult
import com.tencent.wegame.livestream.protocol.buildMatchGameListResult
import com.tencent.wegame.pagereport.PageReportable
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol.SessionState
import retrofit2.Call
import java.util.Properties

class MatchMainFragment : DSSmartLoadFragment(),
        PageReportable, Refreshable, UriHandler, PicAndBkgViewSource, PicAndBkgViewProviderOwner {

    companion object {
        /**
         * The one container id that findContentFragment, replaceContentFragment and
         * removeContentFragment all use, so at most one child content fragment is looked up at a
         * time.
         */
        private val contentContainerId = R.id.match_game_fragment_container_view

        fun pageUrl(host: String) = "$host/match_page"
    }

    /**
     * Each value is written into the updateCurGame log lines; onPostInitView is also the one
     * reason that skips the posted fragmentReady and "switchGame" step.
     */
    @Keep
    enum class UpdateCurGameReason {
        onPostInitView,
        onGameListGot,
        onUserClick,
        onHandleUri
    }

    /**
     * Every reason is logged with the request; only UserRefresh shows the blocking progress dialog
     * and also refreshes the child content fragment.
     */
    enum class ReloadReason {
        UserRefresh,
        PageRetry,
        SessionStateChanged
    }

    private val logger by lazy { AppLog.TaggedLogger("live", javaClass.simpleName) }

    private lateinit var gameListAdapter: GameListAdapter
    private lateinit var gameListView: RecyclerView
    private val progressDialog: Dialog by lazy {
        LoadingDialog(activity)
    }

    private lateinit var pageHelper: PageHelper
    private var fragmentReady = false

    /**
     * True only when the arguments supplied both a report mode and a page name and at least one
     * differs from this page's own values. For example, mode EI_WITH_DURATION with name "03004011"
     * gives false, and any other name gives true. When true, onVisible and onInVisible report this
     * page's type themselves.
     */
    private val needReportManually by lazy {
        autoReported && (reportMode != getPageType() || reportPageName != getPageName())
    }

    private val autoReported by lazy {
        reportMode != null && !reportPageName.isNullOrEmpty()
    }

    private val reportMode by lazy {
        arguments?.get("_report_mode") as? ExposureMode
    }

    private val reportPageName by lazy {
        arguments?.get("_report_page_name") as? String
    }

    /**
     * Registered with observeForever in onInitView and removed in onDestroyView. Ticket or login
     * success reloads the list, and the loading view is shown only when the page has no data yet.
     * Every other state shows an error page with no retry action and drops the child fragment.
     */
    private val sessionStateObserver = Observer<SessionState> {
        when (it) {
            SessionState.TICKET_SUCCESS, SessionState.LOGIN_SUCCESS -> {
                reasonActionFactory(ReloadReason.SessionStateChanged)()
                if (!pageHelper.hasData()) pageHelper.showLoading()
            }
            else -> {
                pageHelper.showError(0, AppInfo.getString(R.string.live_main_fragment))
                removeContentFragment()
            }
        }
    }

    /**
     * Returns a closure that callers invoke at once with a trailing (). The current game id is
     * passed so the result builder can work out the final selection. The callback does nothing
     * once the fragment is destroyed. On error it shows a toast if data is already on screen, and
     * otherwise an error page with retryAction.
     */
    private val reasonActionFactory: (ReloadReason) -> () -> Unit = { reason ->
        {
            val isUserRefresh = reason == ReloadReason.UserRefresh
            if (isUserRefresh) showProgress()
            requestGameList(reason, currentGameId(),
                    object : BeanSource.LoadCallback<MatchGameListResult> {
                        override fun onResult(errcode: Int, errmsg: String?, data: MatchGameListResult?) {
                            if (alreadyDestroyed()) return
                            if (isUserRefresh) dismissProgress()
                            if (errcode == 0) onGameListGot(data!!)
                            else {
                                if(pageHelper.hasData())NetErrorToast.show(activity!!, errmsg)
                                else pageHelper.showError(errcode, errmsg, retryAction)
                            }
                        }
                    })
            // Runs straight after the request is sent, without waiting for the response, so the
            // child refreshes alongside the list.
            if (isUserRefresh) (findContentFragment() as? Refreshable)?.refresh()
        }
    }

    /**
     * Returns true only when a MatchGameItem with a different id from the current one is clicked.
     * Clicking the current game or any other item type returns false and changes nothing.
     */
    private val itemClickHandler: (FeedItem, Int) -> Boolean = { item, pos ->
        if (item !is MatchGameItem) false
        else {
            val oldId = currentGameId()
            val newId = item.data().id
            if (oldId == null || oldId != newId) {
                updateCurGame(UpdateCurGameReason.onUserClick, item.data())
                true
            } else false
        }
    }

    override lateinit var picAndBkgViewProvider: PicAndBkgViewProvider
    /**
     * Used by both the load-failure error page and the no-selected-game error page.
     */
    private val retryAction: () -> Unit = {
        pageHelper.showLoading()
        reasonActionFactory(ReloadReason.PageRetry)()
    }

    override fun getPageType() = ExposureMode.EI_WITH_DURATION

    override fun getExtraProperties() = Properties()

    override fun getPageName() = "03004011"

    /**
     * updateCurGame reads gameListAdapter, gameListView, pageHelper and picAndBkgViewProvider, so
     * all of them must already be set before this runs. With a null game, it first shows the
     * no-game error page until a list arrives.
     */
    override fun onInitView() {
        super.onInitView()
        updateCurGame(UpdateCurGameReason.onPostInitView, null)
        ServiceManager.getService(SessionServiceProtocol::class.java).getSessionState().observeForever(sessionStateObserver)
    }

    /**
     * Change animations are turned off so the notifyItemChanged calls made on every selection
     * change rebind rows without the change cross-fade.
     */
    override fun initView(rootView: View?) {
        super.initView(rootView)
        gameListView = rootView!!.findViewById<RecyclerView>(R.id.game_list_view)!!.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            addItemDecoration(GapItemDecoration(0,
                    context.resources.getDimensionPixelSize(R.dimen.match_game_filter_item_gap)))
            adapter = GameListAdapter(context).also {
                it.setOnItemClickListener(itemClickHandler)
                gameListAdapter = it
            }
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        pageHelper = PageHelper(rootView.findViewById(R.id.page_helper_root_view), isFullPage = true)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_match_main

    /**
     * Child fragments that own a provider receive this fragment's provider, so
     * picAndBkgViewProvider must be assigned before any child attaches.
     */
    override fun onAttachFragment(childFragment: Fragment?) {
        super.onAttachFragment(childFragment)
        (childFragment as? PicAndBkgViewProviderOwner)?.let {
            it.picAndBkgViewProvider = picAndBkgViewProvider
        }
    }

    /**
     * Pairs with observeForever in onInitView. Without it, the session service would keep calling
     * this observer after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ServiceManager.getService(SessionServiceProtocol::class.java).getSessionState().removeObserver(sessionStateObserver)
    }

    override fun onInVisible() {
        super.onInVisible()
        if (needReportManually) getPageType().onInVisible(
            AppContext.getApplicationContext(), this)
    }

    override fun onVisible() {
        super.onVisible()
        if (needReportManually) getPageType().onVisible(
            AppContext.getApplicationContext(), this)
    }

    override fun refresh() {
        reasonActionFactory(ReloadReason.UserRefresh)()
    }

    /**
     * The child receives a copy of all of this fragment's arguments, including the report keys,
     * plus game_id, which overwrites any game_id already copied.
     */
    private fun makeGameFragment(gameId: Long): Fragment {
        return MatchGameFragment().apply {
            arguments = Bundle().also {
                this@MatchMainFragment.arguments?.let { bundle -> it.putAll(bundle) }
                it.putLong(Property.game_id.name, gameId)
            }
        }
    }

    /**
     * Null before initView has created the adapter, and also while the game_id extra is null, as
     * it is after updateCurGame is called with no game.
     */
    private fun currentGameId(): Long? =
            if (this::gameListAdapter.isInitialized) gameListAdapter.getExtra(Property.game_id.name) as Long? else null
    private fun findContentFragment(): Fragment? {
        return childFragmentManager.findFragmentById(contentContainerId)
    }

    private fun dismissProgress() {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    /**
     * commitAllowingStateLoss lets the removal run even after state is saved, and any exception
     * from the transaction is printed and swallowed.
     */
    private fun removeContentFragment() {
        logger.info("[removeContentFragment]")
        try {
            findContentFragment()?.let { fragment ->
                childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showProgress() {
        progressDialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * The strip is hidden unless there are at least two games. For example, a single game gives
     * GONE while its content still shows.
     */
    private fun onGameListGot(result: MatchGameListResult) {
        logger.info("[onGameListGot] beanList=${result.beanList}, changed=${result.changed}, finalSelectedGame=${result.finalSelectedGame}")
        gameListAdapter.refreshBeans(result.beanList)
        gameListView.visibility = if (result.beanList.size > 1) View.VISIBLE else View.GONE
        updateCurGame(UpdateCurGameReason.onGameListGot, result.finalSelectedGame)
    }

    /**
     * The old id is read before extras are overwritten, because both the changed flag and the old
     * row's redraw depend on it.
     */
    private fun updateCurGame(reason: UpdateCurGameReason, curGame: MatchGame?, uri: Uri? = null
    ) {
        val oldId = currentGameId()
        gameListAdapter.extras(mapOf(Property.game_id.name to curGame?.id))
        // For example, 5 -> 7 gives changed=true, while 7 -> 7 and null -> null give false. With
        // false, applyGameFragment keeps the existing child fragment.
        val changed = oldId != curGame?.id
        logger.info("[$reason] [updateCurGame] gameId: $oldId -> ${curGame?.id}, changed=$changed, curGame=$curGame")
        picAndBkgViewProvider.reset()
        // Rows are redrawn so each can rebind against the new extra. When the id is unchanged, the
        // same row matches both checks and is notified twice.
        gameListAdapter.items.forEachIndexed { index, item ->
            if (item is MatchGameItem) {
                if (oldId != null && item.data().id == oldId) {
                    gameListAdapter.notifyItemChanged(index)
                    if (changed) logger.info("[$reason] [updateCurGame] old-cur-game(${
                    item.data().id}) lose current, game=${item.data()}")
                }
                if (curGame != null && item.data().id == curGame.id) {
                    gameListAdapter.notifyItemChanged(index)
                    if (changed) logger.info("[$reason] [updateCurGame] new-cur-game(${
                    item.data().id}) gain-current, game=${item.data()}")
                }
            }
        }
        applyGameFragment(reason, curGame, changed, uri)
        // Posted to the list view so it runs after the current pass. Once it runs, listeners
        // queued by handleUri see fragmentReady as true when "switchGame" fires.
        if (reason != UpdateCurGameReason.onPostInitView) gameListView.post {
            if (alreadyDestroyed()) return@post
            fragmentReady = true
            triggerEvent("switchGame")
        }
    }

    /**
     * There are three cases. A null game shows an error page with retry and removes the child. An
     * unchanged game creates a child only when the container is empty, for example after a session
     * error removed it. A changed game always replaces the child. A URI is passed to the new
     * fragment before the transaction is committed.
     */
    private fun applyGameFragment(reason: UpdateCurGameReason, curGame: MatchGame?, changed: Boolean, uri: Uri?) {
        if (curGame == null) {
            pageHelper.showError(0, AppInfo.getString(R.string.match_main_fragment), retryAction)
            removeContentFragment()
        } else {
            pageHelper.showContent()
            if (!changed) {
                if (findContentFragment() == null) {
                    replaceContentFragment(makeGameFragment(curGame.id).also { f ->
                        if (uri != null) (f as? UriHandler)?.handleUri(uri)
                    })
                } }
            else replaceContentFragment(makeGameFragment(curGame.id).also { f ->
                if (uri != null) (f as? UriHandler)?.handleUri(uri)
            })
        }
    }

    private fun replaceContentFragment(fragment: Fragment) {
        logger.info("[replaceContentFragment] fragment=$fragment")
        try {
            childFragmentManager.beginTransaction()
                .replace(contentContainerId, fragment)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The request takes no parameters; gameId is only used when building the result from the
     * response. On failure, data is null, and the caller only dereferences data when the code is
     * 0.
     */
    private fun requestGameList(reason: ReloadReason, gameId: Long?,
                                callback: BeanSource.LoadCallback<MatchGameListResult>)
    {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(GetMatchGameListProtocol::class.java).get()
        logger.info("[reqGameList|$reason] req=null")

        fun onResponse(rsp: GetMatchGameListRsp) {
            logger.info("[reqGameList|$reason] [onResponse] response=${rsp}")
            callback.onResult(rsp.result, rsp.errmsg, buildMatchGameListResult(gameId, rsp))
        }
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object: ResponseCallback<GetMatchGameListRsp> {
            override fun onFailure(call: Call<GetMatchGameListRsp>, code: Int, msg: String, t: Throwable) {
                logger.error("[reqGameList|$reason] [onFailure] $code($msg)")
                callback.onResult(code, msg, null)
            }

            override fun onSuccess(call: Call<GetMatchGameListRsp>, response: GetMatchGameListRsp) {
                onResponse(response)
            }
        }, GetMatchGameListRsp::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * The listener is registered and the event is fired at once. While fragmentReady is false, the
     * listener's condition reports false, and the posted step in updateCurGame fires the event
     * again later.
     */
    override fun handleUri(uri: Uri) {
        addEventListener("switchGame", createSwitchGameAction(uri))
        triggerEvent("switchGame")
    }

    private fun createSwitchGameAction(uri: Uri): EventRegistry.EventListener {
        return object : EventRegistry.EventListener {

            private val tag = "handleUri|switchGame"

            override fun checkCondition(): Boolean {
                val result = fragmentReady
                logger.info("[$tag] [checkCondition] result=$result")
                return result
            }

            /**
             * If the uri has a game_id that differs from the current one, that game is looked up
             * among the body items and selected along with the uri. If it is the current game, the
             * uri is handed to the child content fragment. If game_id is missing or not a number,
             * an error is logged.
             */
            override fun run() {
                // Falls through to the error log also when the current content fragment cannot handle the uri
                uri.getQueryParameter(Property.game_id.name)?.toLongOrNull()?.let { gameId ->
                    if (currentGameId() == null || currentGameId() != gameId) {
                        val gameItem = gameListAdapter.bodyItems.filterIsInstance<MatchGameItem>().find { it.data().id == gameId }
                        if (gameItem != null) {
                            logger.info("[$tag] [run] gameId=$gameId found, about to change to game=${gameItem.data()}")
                            updateCurGame(UpdateCurGameReason.onHandleUri, gameItem.data(), uri)
                        } else logger.warn("[$tag] [run] gameId=$gameId not found, ignore")
                    } else {
                        (findContentFragment() as? UriHandler)?.let { handler ->
                            logger.info("[$tag] [run] gameId=$gameId hit, about to delegate to $handler")
                            handler.handleUri(uri)
                        }
                    }
                } ?: logger.error("[$tag] [run] invalid query-param[${Property.game_id.name}], ignore. uri=${uri.toString()}")
            }
        }
    }

    /**
     * The image is sized to the header and center-cropped, with the current game's picture
     * resource as both the placeholder and the error image.
     */
    override fun setPicView(view: ImageView, fallback: Int) {
        val defaultRes = MatchGame.getPicRes(currentGameId())
        ImageLoader.with(context!!).load("")
            .override(HeaderPicSize.width(context),
                HeaderPicSize.height(context))
            .placeholder(defaultRes)
            .error(defaultRes)
            .centerCrop().into(view)
    }

    /**
     * The color resource is chosen from the current game id, which may still be null before a game
     * is selected.
     */
    override fun getColor(fallback: Int): Int {
        return context!!.resources.getColor(MatchGame.getColorRes(currentGameId()))
    }

    override fun isPicAvailable(position: Int) = true
}
