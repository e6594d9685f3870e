/*
 * Drives the home page's horizontal row of game areas. It loads the area list with a
 * cache-then-network request, fills the adapter, and shows or hides the section. When the list is
 * non-empty it toggles the new-game badge from the response flag. A tap opens the area's scheme,
 * or the game-zone page when there is none, and traces report events. Dragging past the row's end
 * feeds the pull distance to a GameEdgeView and widens the item container's right margin. The
 * nested scroll view's vertical offset is forwarded to the same edge view. The constructor wires
 * all the listeners, so loadAreas can be called at any time after construction.
 */
package com.tencent.wegame.main.feeds

import android.app.Activity
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.GlobalConfig
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.framework.common.event.CommonEvent
import com.tencent.wegame.framework.common.adapter.BaseRecyclerAdapter
import com.tencent.wegame.framework.common.decoration.SpaceItemDecoration
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.moment.util.ScreenUtils as SizeUtils
import com.tencent.wegame.aab.StringRes2
import com.tencent.wegame.main.feeds.report.GameReportHelper
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import e.r.a0.log.AppLog
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import me.everything.android.ui.overscroll.IOverScrollDecor
import me.everything.android.ui.overscroll.IOverScrollStateListener
import me.everything.android.ui.overscroll.IOverScrollUpdateListener
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter
import retrofit2.Call
import java.util.Properties

/**
 * The context must be an Activity, because the click handler and openGameZone cast it to one
 * before routing.
 */
class GameRecyclerHandler(mContext: Context, mRecyclerView: RecyclerView, mNestScrollView: HomeNestScrollView) {
    private val gameItemContainer: View
    private val context: Context = mContext
    private val recyclerView: RecyclerView = mRecyclerView
    private val adapter: AreaAdapter = AreaAdapter(recyclerView)
    private val nestScrollView: HomeNestScrollView = mNestScrollView
    private val gameContainer: View = nestScrollView.findViewById(IdRes2.game_container)
    private val edgeView: GameEdgeView
    private val newGameIcon: View
    /**
     * This is the edge view's starting scroll value, applied in init before any scroll event
     * arrives.
     */
    private val containerExpandHeight: Int = context.resources.getDimensionPixelSize(DimenRes2.recommend_container_expand)

    /**
     * Traces event "01002003" with from=1 only when the decor reports orientation 2 at index 0.
     * All other state changes are ignored.
     */
    internal class GameSwipeReportListener : IOverScrollStateListener {
        override fun onOverScrollStateChange(swipeOptions: IOverScrollDecor, index: Int, orientation: Int) {
            if (orientation == 2 && index == 0) {
                val instance = ServiceManager.getService(ReportServiceProtocol::class.java)
                val context = AppContext.getApplicationContext()
                val properties = Properties()
                properties["from"] = 1
                instance.traceEvent(context, "01002003", properties)
            }
        }
    }

    /**
     * Order matters: the adapter and spacing decoration are set first, then the views are looked
     * up, and only then are the listeners that use them attached.
     */
    init {
        this.recyclerView.adapter = this.adapter
        val recyclerView2: RecyclerView = this.recyclerView
        recyclerView2.addItemDecoration(SpaceItemDecoration(context.resources.getDimensionPixelSize(DimenRes2.recommend_game_space), context.resources.getDimensionPixelSize(DimenRes2.recommend_game_left)))
        newGameIcon = gameContainer.findViewById(IdRes2.recommend_new_game_icon)
        gameItemContainer = gameContainer.findViewById(IdRes2.recommend_game_item_container)
        // A null item does nothing. An item with a non-empty scheme opens that scheme, schedules a
        // "RefreshRecommendGame" post 600 ms later, traces "01002002" with the ids and type,
        // reports through GameReportHelper, and posts CommonEvent(2). Any other item falls through
        // to openGameZone.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                val entity: AreaInfo? = this@GameRecyclerHandler.adapter.getItem(position)
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.scheme)) {
                        AppRouter.getInstance().open(this@GameRecyclerHandler.context as Activity, entity.scheme!!)
                        MainThreadPoster.getHandler().postDelayed(Runnable { EventBus.getInstance().post("RefreshRecommendGame") }, 600)
                        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
                        val mContext = AppContext.getApplicationContext()
                        val properties = Properties()
                        properties["gameId"] = entity.game_id
                        properties["areaId"] = entity.area_id
                        properties["type"] = entity.type
                        properties["from"] = 0
                        service.traceEvent(mContext, "01002002", properties)
                        GameReportHelper.report(entity.game_id.toInt(), entity.area_id.toInt(), entity.type, 1)
                        org.greenrobot.eventbus.EventBus.getDefault().post(CommonEvent(2))
                        // The early return keeps the game-zone fallback from running after a
                        // scheme was opened.
                        return
                    }
                    openGameZone()
                }
            }
        })
        val nestScrollView2: HomeNestScrollView = this.nestScrollView
        this.edgeView = nestScrollView2.findViewById(IdRes2.game_edge_view) as GameEdgeView
        // Every vertical scroll of the nested view is passed straight to the edge view, so the
        // edge view tracks the page position.
        nestScrollView2.setNestScrollViewInterface(object : HomeNestScrollView.NestScrollViewInterface {
            override fun onScroll(nestScrollViewY: Int) {
                edgeView.updateScroll(nestScrollViewY)
            }
        })
        this.edgeView.updateScroll(this.containerExpandHeight)
        // When the edge view fires its trigger, the new-game badge is hidden by looking it up
        // again by id inside gameContainer.
        this.edgeView.setOnEventTrigger(object : GameEdgeView.OnEventTrigger {
            override fun onTrigger() {
                val newGameIconTmp: ImageView = gameContainer.findViewById(IdRes2.recommend_new_game_icon)
                newGameIconTmp.visibility = View.GONE
            }
        })
        // Over-scroll for the recycler goes through GameOverScrollDecorator, which also gets the
        // edge view, so drag updates and state changes arrive through the two listeners below.
        val touchDispatcher = GameOverScrollDecorator(RecyclerViewOverScrollDecorAdapter(recyclerView), edgeView)
        touchDispatcher.setOverScrollUpdateListener(object : IOverScrollUpdateListener {
            override fun onOverScrollUpdate(swipeOptions: IOverScrollDecor, index: Int, offset: Float) {
                // Positive offsets and index 1 are skipped. For example, offset -30f gives
                // realOffset 30, so the edge view gets 30 and the right margin becomes 30 plus the
                // pixel size of 7 dp.
                if (offset > 0 || index == 1) {
                    return
                }
                val realOffset = -offset
                edgeView.updateDragOffset(realOffset)
                val layoutParams = gameItemContainer.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.rightMargin = realOffset.toInt() + SizeUtils.dpToPx(7.0f)
            }
        })
        // The report listener above is attached last, on the same decorator.
        touchDispatcher.setOverScrollStateListener(GameSwipeReportListener())
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. The outer container and the item container are
     * always set to the same state.
     */
    fun setSectionVisible(visible: Boolean) {
        gameContainer.visibility = if (visible) 0 else 8
        val gameItemContainer: ConstraintLayout = gameContainer.findViewById(IdRes2.recommend_game_item_container)
        gameItemContainer.visibility = if (!visible) 8 else 0
    }

    /**
     * The request is keyed to the current user: the session's userId string is parsed with
     * LongConverter into tgpid.
     */
    fun loadAreas() {
        val param = HomeAreaParam()
        param.tgpid = LongConverter.parse(ServiceManager.getService(SessionServiceProtocol::class.java).userId())
        val helper = NetworkRequestHelper
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetHomeAreaList::class.java).postReq(param)
        helper.execute(call, CachePolicy.CacheThenNetwork, object : ResponseCallback<HomeAreaInfo> {
            override fun onSuccess(call: Call<HomeAreaInfo>, response: HomeAreaInfo) {
                // A null or empty area list falls through to the empty branch below.
                if (response.areas != null && response.areas.size != 0) {
                    setSectionVisible(true)
                    // Only flag values 1 and 0 change the badge. Any other value leaves it as it
                    // was.
                    when {
                        response.flag == 1 -> newGameIcon.visibility = View.VISIBLE
                        response.flag == 0 -> newGameIcon.visibility = View.GONE
                    }
                    // This replaces the adapter's areas and redraws the whole list.
                    adapter.setAreas(response.areas)
                    adapter.notifyDataSetChanged()
                    // HomeAreaEvent(10, areas) is broadcast only when the global config reports
                    // enabled.
                    if (GlobalConfig.getInstance().isEnabled()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(HomeAreaEvent(10, response.areas))
                    }
                    return
                }
                logger.info("areas size = 0")
                // On an empty response the section is hidden only if the adapter holds no items,
                // so areas shown earlier, for instance from cache, stay visible.
                if (adapter.getItemCount() == 0) {
                    setSectionVisible(false)
                }
            }

            override fun onFailure(call: Call<HomeAreaInfo>, code: Int, msg: String, t: Throwable) {
                // On failure the same rule applies: the section is hidden only when nothing has
                // been loaded yet.
                if (adapter.getItemCount() == 0) {
                    setSectionVisible(false)
                }
                logger.info("code = $code, msg = $msg")
            }
        }, HomeAreaInfo::class.java, helper.buildCacheKey(call.request(), ""))
    }

    /**
     * Opens the game-zone entrance list, built from the app's scheme string resource plus
     * "://game_zone_entrance_list". It then traces "01002010" with from=0 and posts
     * CommonEvent(2), the same event the scheme branch of the click handler posts.
     */
    fun openGameZone() {
        val router = AppRouter.getInstance()
        val context = this.context as Activity
        router.open(context, context.resources.getString(StringRes2.app_page_scheme) + "://game_zone_entrance_list")
        val instance = ServiceManager.getService(ReportServiceProtocol::class.java)
        val context2 = AppContext.getApplicationContext()
        val properties = Properties()
        properties["from"] = 0
        instance.traceEvent(context2, "01002010", properties)
        org.greenrobot.eventbus.EventBus.getDefault().post(CommonEvent(2))
    }

    companion object {
        /**
         * TAG is read once, when the logger is created, so changing it later does not affect log
         * output.
         */
        private var TAG = "GameRecyclerHandler"
        private val logger = AppLog.TaggedLogger(TAG)
    }
}
