/*
 * Base fragment for moment feed lists. It adds video handling, autoplay, exposure reporting and
 * session tracking to a DSListFragment. initView creates the FeedVideoController and sets its
 * position from "scene". It shares the controller and the exposure reporter with the adapter,
 * reads the autoplay flag, then starts observing the session. onVisible and onInVisible switch
 * autoplay on or off; onInVisible also reports the shown list. putExtra routes adapter events to
 * comment navigation, refresh or exposure recording.
 */
package com.tencent.wegame.moment.fmmoment

import android.arch.lifecycle.Observer
import android.view.View
import lib.base.service.core.ServiceManager
import com.tencent.wegame.autoplay.AutoPlayConfig
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.moment.fmmoment.helper.CommentNavigator
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegamex.service.business.SessionServiceProtocol

abstract class BaseMomentFragment : DSListFragment(), ContextDataSetter{

    companion object

    private var autoPlayController: AutoPlayRecyclerViewController? = null
    /**
     * Starts as true. initView overwrites it with the "is_need_auto_play" context value; a missing
     * or null value leaves it true.
     */
    private var autoPlayEnabled:Boolean = true

    override fun setupAutoPlay() {
        super.setupAutoPlay()

        val recyclerView = refreshableRecyclerView.recyclerView

        val config = AutoPlayConfig(false, autoPlayEnabled)
        autoPlayController = AutoPlayRecyclerViewController(recyclerView, adapter, config)
    }

    private var presenter: FeedVideoController?=null

    /**
     * Returns the FeedVideoController, which stays null until initView has run.
     */
    protected fun computeAvailableHeight(): FeedVideoController? {
        return presenter
    }

    protected fun scrollToTopAndRefresh() {
        refreshableRecyclerView?.recyclerView?.scrollToPosition(0)
        // Scrolling to position 0 first means the refresh starts from the top of the list.
        dispatchEvent("_evt_pull_down_to_refresh", null)
    }

    protected fun observeSessionState(){
        val sessionState = ServiceManager.getService(SessionServiceProtocol::class.java)!!.getSessionState()
        sessionState.observe(activity!!,
                Observer<SessionServiceProtocol.SessionState> { sessionState ->
                    if (alreadyDestroyed()) {
                        return@Observer
                    }
                    val uid: Long
                    // A guest session maps to uid 0. Otherwise the session's userId string is
                    // parsed into a Long.
                    if (sessionState == SessionServiceProtocol.SessionState.GUEST_SUCCESS) {
                        uid = 0
                    } else {
                        val userId = ServiceManager.getService(SessionServiceProtocol::class.java)!!.userId()
                        uid = LongConverter.parse(userId)
                    }
                    // A refresh fires only when the presenter is missing or holds a different uid.
                    // Storing the new uid stops repeat emissions from refreshing again. Example:
                    // logged in as 123 sets the uid and refreshes; the same state again does
                    // nothing; then guest gives 0, which differs from 123 and refreshes. While the
                    // presenter is null, every emission refreshes.
                    if (computeAvailableHeight() == null || computeAvailableHeight()!!.userId != uid) {
                        if (computeAvailableHeight() != null) {
                            computeAvailableHeight()!!.userId = uid
                        }
                        dispatchEvent("_evt_pull_down_to_refresh", false)
                    }
                })
    }

    private val reporter = FeedExposeReporter()


    override fun onDestroyView() {
        // The presenter is destroyed and pending exposures are flushed before super tears down the
        // view.
        presenter?.destroy()
        reporter.flushPending()
        super.onDestroyView()
    }

    override fun onInVisible() {
        super.onInVisible()

        val recyclerView = refreshableRecyclerView?.recyclerView
        if (recyclerView != null) {
            // gameId falls back to 0 when it is missing or is not a Long. Position falls back to 0
            // when there is no presenter.
            reporter.reportListShown(adapter, (getContextData("gameId") as? Long?)?:0L, presenter?.position?:0, 0)
        }
        autoPlayController?.setAutoPlayEnabled(false)
    }


    override fun onVisible() {
        super.onVisible()
        if (autoPlayEnabled) {
            autoPlayController?.setAutoPlayEnabled(true)
        } else {
            autoPlayController?.setAutoPlayEnabled(false)
        }
    }


    override fun initView(view: View) {
        super.initView(view)

        val recyclerView = refreshableRecyclerView.recyclerView
        presenter = FeedVideoController(recyclerView, adapter, this)
        presenter?.let {
            // "scene" must be a Number in the context data, or this cast throws.
            it.position = (getContextData("scene") as Number).toInt()
            adapter.putContextData(FeedContext.themeKey, it)
            adapter.putContextData("moment_key_report", reporter)
            // A null or missing value gives true. A value that is not a Boolean makes the cast
            // throw.
            autoPlayEnabled = getContextData("is_need_auto_play") as Boolean??: true
        }
        observeSessionState()
    }

    override fun putExtra(event: String, o: Any?) {
        when (event) {
            "MomentCommentClickEvent" -> {
                // The payload must be a Map holding a FeedBean under "feedBean". A missing owner
                // uid is sent as "0".
                val feedBean = (o as Map<String, Any>)["feedBean"] as FeedBean
                CommentNavigator.openComment(context, feedBean.iid,
                        feedBean.game_id,
                        feedBean.owner_info?.uid?:"0",
                        feedBean.comm_num,
                        feedBean.hot_comm_num)
            }

            "MomentRefreshMomentEx" -> refreshableRecyclerView.startRefresh()
            "FeedBindView" -> {
                val feedBean = o as FeedBean
                // Every bound feed is recorded. The recorded items are flushed in onDestroyView.
                reporter.recordExposure(feedBean)
            }

        }
    }
}
