/*
 * Shows the user's subscribed games as a horizontal pager of cards, each of which can toggle its
 * subscription. A reload from the state view requests the first pageSize entries and splits the
 * response into pages of one to three games in gameRows. The pager adapter holds that same list
 * and is told to rebuild after each change. A card click flips the game's is_subscribed and its
 * label before the subscribe call, and SubscribeCallback flips both back if the call fails.
 * updateViewState keeps content visibility and the state view in step, and reportEvent sends
 * tracking events for impressions and clicks.
 */
package com.tencent.wegame.gamestore

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.support.annotation.Keep
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.framework.base.controller.BaseViewController
import app.framework.base.controller.state.StateView
import e.r.a0.log.AppLog
import com.tencent.wegame.moment.util.ScreenUtils
import lib.base.framework.util.NetworkUtil
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.imageloader.glide.CornerTransform
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.service.business.GameSubscribeProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.ArrayList
import java.util.Properties

class GameOrderViewController : BaseViewController() {
    //页面索引
    private var currentPage: Int = 0
    //适配器
    private var pagerAdapter: GameOrderPagerAdapter? = null
    //默认页面数据的显示的条目数
    private val pageSize = 10

    /**
     * Each inner list is one pager page of one to three games. The adapter keeps a reference to
     * this same list, so every change here must be followed by notifyDataSetChanged.
     */
    private val gameRows = ArrayList<ArrayList<GameInfoV2>>()


    /**
     * No data is requested here; in this controller loading starts only from stateView.onReload.
     */
    override fun onLoadView() {
        super.onLoadView()
        setContentView(R.layout.item_gamestore_orderlayout)
        setStateView(stateView)
        initViews()
    }

    //初始化views
    fun initViews() {
        // The adapter is built over the still-empty gameRows, so the pager has zero pages until a
        // response fills the list.
        pagerAdapter = GameOrderPagerAdapter(context, gameRows)
        contentView.findViewById<GameWrapContentViewPager>(R.id.orderViewPager).isNestedScrollingEnabled = (true)
        // Keeping two pages on each side of the current one means at most five pages are alive at
        // once, which the adapter's position % 5 view reuse relies on.
        contentView.findViewById<GameWrapContentViewPager>(R.id.orderViewPager).offscreenPageLimit = 2
        contentView.findViewById<GameWrapContentViewPager>(R.id.orderViewPager).adapter = pagerAdapter
        contentView.findViewById<GameWrapContentViewPager>(R.id.orderViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p: Int) {}
            override fun onPageScrolled(p: Int, n: Float, m: Int) {}
            override fun onPageSelected(p: Int) {
                currentPage = p
            }
        })

        // Opens the full game list page and reports the click with an empty game id, so no gameid
        // property is attached.
        contentView.findViewById<TextView>(R.id.orderAllGame).setOnClickListener {
            AppRouter.getInstance().open(activity!!,
                "${context!!.resources.getString(R.string.app_page_scheme)}://wg_homepage/game_page?tabId=1&subTabId=1&confirm_login=1")
            reportEvent("04007004", "")
        }

    }

    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.GONE
        }

    }

    //gamestore 适配器
    private inner class GameOrderPagerAdapter(private val context: Context, list: List<ArrayList<GameInfoV2>>) : PagerAdapter() {

        private val inflater: LayoutInflater
        private val games: List<ArrayList<GameInfoV2>>
        /**
         * Holds at most five inflated page views, indexed by position % 5, and grows only when a
         * remainder is needed for the first time.
         */
        private val viewPool = ArrayList<View>()

        init {
            this.inflater = LayoutInflater.from(context)
            this.games = list
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            LOGGER.error(" destroyItem ! ")
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return games.size
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so
         * pooled views are rebound with the new rows.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            LOGGER.info(" instantiateItem !  position = $position")
            val view: View
            // 按位置对5取模复用页面视图
            val viewIndex = position % 5
            // With offscreenPageLimit 2, the live positions span five consecutive numbers, for
            // example 3 to 7. Their remainders 3, 4, 0, 1, 2 all differ, so two live pages never
            // share a view.
            view = if (viewIndex < viewPool.size) {
                viewPool[viewIndex]
            } else {
                val mediaView = inflater.inflate(R.layout.item_gamestore_orderitem, container, false)
                viewPool.add(mediaView)
                mediaView
            }
            // The first page gets 2dp of right padding and the last page 2dp of left padding. A
            // single page counts as the first because position 0 is checked first.
            if (position == 0) {
                view.setPadding(0, 0, ScreenUtils.dpToPx(2), 0)
            } else if (position == count - 1) {
                view.setPadding(ScreenUtils.dpToPx(2), 0, 0, 0)
            }
            val item = games[position]
            // The lone-page cases come first: one game shows only card 1, and exactly three games
            // show all three cards.
            if (games.size == 1 && item.size == 1) {
                view.findViewById<View?>(R.id.orderSubView2)?.visibility = View.GONE
                view.findViewById<View?>(R.id.orderSubView3)?.visibility = View.GONE
                bindGameCard(view.findViewById(R.id.orderSubView1), item[0])
            } else if (games.size == 1 && item.size == 3) {
                view.findViewById<View?>(R.id.orderSubView2)?.visibility = View.VISIBLE
                view.findViewById<View?>(R.id.orderSubView3)?.visibility = View.VISIBLE
                bindGameCard(view.findViewById(R.id.orderSubView1), item[0])
                bindGameCard(view.findViewById(R.id.orderSubView2), item[1])
                bindGameCard(view.findViewById(R.id.orderSubView3), item[2])
            } else if (item.size >= 2 && games.size >= 1) {
                view.findViewById<View?>(R.id.orderSubView2)?.visibility = View.VISIBLE
                view.findViewById<View?>(R.id.orderSubView3)?.visibility = View.GONE
                bindGameCard(view.findViewById(R.id.orderSubView1), item[0])
                bindGameCard(view.findViewById(R.id.orderSubView2), item[1])
            } else if (item.size == 1 && games.size > 1) {
                view.findViewById<View?>(R.id.orderSubView2)?.visibility = View.GONE
                view.findViewById<View?>(R.id.orderSubView3)?.visibility = View.GONE
                bindGameCard(view.findViewById(R.id.orderSubView1), item[0])
            }
            container.addView(view, 0)
            return view
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view == o
        }

        /**
         * Every bind also sends the impression event, so a page the pager re-creates reports
         * again.
         */
        private fun bindGameCard(item: View?, game: GameInfoV2) {
            item?.findViewById<TextView>(R.id.gameMBName)?.text = game.game_name

            // The icon is drawn with rounded corners and uses the small default image as
            // placeholder and on error.
            ImageLoader.with(context).load(game.game_icon).placeholder(GameStoreDrawable.default_image_small)
                    .error(GameStoreDrawable.default_image_small)
                    .transform(CornerTransform(context)).into(item?.findViewById<ImageView>(R.id.gameMBIcon)!!)
            item?.findViewById<TextView>(R.id.gameMBcatogery)?.text = FeatureFlags.joinTags(game.game_tags, 3, "/")

            item?.findViewById<TextView>(R.id.gameMBDownload)?.visibility = View.VISIBLE
            // 订阅逻辑
            if (game.is_subscribed == 1) {
                // is_subscribed 1 is the subscribed state and shows the reserved label; any other
                // value shows the subscribe label.
                item?.findViewById<TextView>(R.id.gameMBDownload)?.text = AppInfo.getString(R.string.reserved_txt)
            } else {
                item?.findViewById<TextView>(R.id.gameMBDownload)?.text = AppInfo.getString(R.string.game_order_view_controller_1)
            }
            item?.findViewById<TextView>(R.id.gameMBDownload)!!.setOnClickListener(GameToggleClickListener(game, item))


            // release_timestamp is read as seconds and scaled to milliseconds, so 1000 becomes
            // 1000000. A missing release_time or timestamp gives null, and 0 is treated below as
            // having no date.
            var timestamps = if (game.release_time == null) null else game.release_time?.release_timestamp?.toLong()?.times(1000)

            // The description is the date with its suffix, then " | ", then the formatted
            // subscriber count with its suffix. Either part is skipped when its formatted text is
            // empty.
            val sb = StringBuilder()
            var date: String? = null
            if (timestamps != null && timestamps != 0L) {
                date = FeatureFlags.formatReleaseDate(timestamps)
                if (!TextUtils.isEmpty(date)) {
                    sb.append(date)
                    sb.append(AppInfo.getString(R.string.game_mobile_fragment_1))
                }
            }
            val num = FeatureFlags.formatCount(game.subscribe_num, 1)
            if (!TextUtils.isEmpty(num)) {
                // The separator is added only when a date was appended, so a card without a
                // release date shows just the count.
                if (!TextUtils.isEmpty(date)) {
                    sb.append(" | ")
                }
                sb.append(num)
                sb.append(AppInfo.getString(R.string.game_mobile_fragment_2))
            }
            item!!.findViewById<TextView>(R.id.gameMBDes).text = sb.toString()


            item?.setOnClickListener(GameCardClickListener(game))

            reportEvent("04007001", game.game_id.toString())
        }

        /**
         * The flip is optimistic: the model and the label change at once, toggleSubscription sends
         * the new state, and SubscribeCallback restores both on failure.
         */
        inner class GameToggleClickListener(private val game: GameInfoV2, private val itemView: View?) : View.OnClickListener {
            override fun onClick(v: View?) {
                // 进行订阅操作
                if (game.is_subscribed == 1) {
                    // Value 2 marks the unsubscribed state and is the value toggleSubscription
                    // sends for a cancel.
                    game.is_subscribed = 2
                    toggleSubscription(game, itemView)
                    itemView?.findViewById<TextView>(R.id.gameMBDownload)?.text = AppInfo.getString(R.string.game_order_view_controller_1)
                } else {
                    // Only subscribing is reported; a cancel sends no event.
                    reportEvent("04007002", game.game_id.toString())
                    game.is_subscribed = 1
                    toggleSubscription(game, itemView)
                    itemView?.findViewById<TextView>(R.id.gameMBDownload)?.text = AppInfo.getString(R.string.reserved_txt)
                }
            }
        }

        /**
         * Opens one game's store page through the app scheme and the moment_shop authority. The
         * context is cast to Activity, so the adapter needs an Activity context. A null game_id is
         * sent as the text "null", and toInt truncates a fractional id.
         */
        inner class GameCardClickListener(private val game: GameInfoV2) : View.OnClickListener {
            override fun onClick(v: View?) {
                //跳转到新页面
                AppRouter.getInstance().open(context as Activity,
                        Uri.Builder()
                                .scheme(context.getString(R.string.app_page_scheme)).authority("moment_shop")
                                .appendQueryParameter("confirm_login", "1").appendQueryParameter("jumpType", "3")
                                .appendQueryParameter("gameId", game.game_id?.toInt()?.toString() ?: "null").appendQueryParameter("tabId", "0")
                                .appendQueryParameter("game_category", "1").build().toString())
                reportEvent("04007003", game.game_id.toString())
            }
        }
    }


    /**
     * Passes the game's is_subscribed value, which the caller has already flipped, as the action
     * to perform.
     */
    private fun toggleSubscription(game: GameInfoV2, itemView: View?) {
        GameSubscribeHelper.subscribe(game.game_id.toString(), game.is_subscribed, SubscribeCallback(game, itemView))
    }

    /**
     * The game id is attached as gameid only when it is non-empty.
     */
    fun reportEvent(eventName: String, gameId: String) {
        var property = Properties()
        if (!TextUtils.isEmpty(gameId)) {
            property.setProperty("gameid", gameId)
        }
        val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
        reportService.traceEvent(context, eventName, property)
    }


    inner class SubscribeCallback(private val game: GameInfoV2, private val itemView: View?) : GameSubscribeProtocol.Callback {

        /**
         * Undoes the optimistic flip: 2 goes back to 1 with the reserved label, and 1 goes back to
         * 2 with the subscribe label. Then the error message is shown.
         */
        override fun onFailure(msg: String) {
            if (game.is_subscribed == 2) { // 取消预约逻辑
                game.is_subscribed = 1
                itemView?.findViewById<TextView>(R.id.gameMBDownload)?.text = AppInfo.getString(R.string.reserved_txt)
            } else if (game.is_subscribed == 1) { // 预约逻辑
                game.is_subscribed = 2
                itemView?.findViewById<TextView>(R.id.gameMBDownload)?.text = AppInfo.getString(R.string.game_order_view_controller_1)
            }
            NetErrorToast.show(msg)
        }

        /**
         * A success toast appears only when the new state is subscribed; a successful cancel is
         * silent.
         */
        override fun onSuccess() {
            if (game.is_subscribed == 1) {
                NetErrorToast.show(AppInfo.getString(R.string.game_order_view_controller_2))
            }
        }
    }

    private var stateView = object : StateView() {
        override fun onReload() {
            // Data is requested only when the network is up and FeatureFlags enables mobile games.
            // Otherwise the content is hidden through updateViewState(false, true).
            if (NetworkUtil.isNetworkAvailable(context) && FeatureFlags.isMobileGameEnabled()) {
                reloadFromStart()
            } else {
                updateViewState(false, true)
            }
        }
    }

    /**
     * Always starts at index 0 with a limit of pageSize, so each reload replaces the whole list
     * rather than appending to it.
     */
    private fun reloadFromStart() {
        val param = GameParam()
        param.start_index = 0
        param.limit = pageSize

        requestSubscribedGames(param)
    }

    private fun requestSubscribedGames(param: GameParam) {
        val subscribedGameApi = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(SubscribedGameApi::class.java)
        var call: Call<SubscribedGameData> = subscribedGameApi.fetchSubscribingList(param)

        val helper = NetworkRequestHelper
        // The request goes to the network only, and a cache key is still built from the request.
        helper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<SubscribedGameData> {
            override fun onFailure(call: Call<SubscribedGameData>, code: Int, msg: String, t: Throwable) {
                LOGGER.error(" retrieve new game list fail .")
                updateViewState(false, true)
            }

            override fun onSuccess(call: Call<SubscribedGameData>, response: SubscribedGameData) {
                // A response that arrives after the controller is destroyed is dropped before it
                // touches any view.
                if (alreadyDestroyed()) {
                    return
                }
                // Clearing and notifying first means a failed result or an empty list leaves the
                // pager with no pages instead of the previous rows.
                gameRows.clear()
                pagerAdapter?.notifyDataSetChanged()
                if (response.result == 0 && response.subscribing_game_list.size > 0) {
                    val size = response.subscribing_game_list.size
                    LOGGER.info(" response new game info list size = $size")
                    if (size > 0) contentView.visibility = View.VISIBLE

                    // Exactly three games share one page, which instantiateItem shows as three
                    // cards.
                    if (size == 3) {
                        var list = arrayListOf<GameInfoV2>()
                        list.add(response.subscribing_game_list[0])
                        list.add(response.subscribing_game_list[1])
                        list.add(response.subscribing_game_list[2])
                        gameRows.add(list)
                    } else {
                        // 每页两个游戏，余下的一个单独成页
                        var total = size / 2
                        // The page count is size / 2 rounded up. Five games give 2 + 1 = 3 pages
                        // (games 0-1, 2-3, and 4 alone), and four games give pages 0-1 and 2-3.
                        if (size % 2 > 0) {
                            ++total
                        }
                        var index = 0
                        while (total > 0) {
                            var item = arrayListOf<GameInfoV2>()
                            // index moves only when a pair is taken. The single leftover does not
                            // move it, but total reaches zero right after.
                            if (size - index >= 2) {
                                item.add(response.subscribing_game_list[index++])
                                item.add(response.subscribing_game_list[index++])
                            } else if (size - index == 1) {
                                item.add(response.subscribing_game_list[index])
                            }
                            gameRows.add(item)
                            total--
                        }
                    }
                    pagerAdapter?.notifyDataSetChanged()
                    // After a rebuild the pager always returns to the first page with a smooth
                    // scroll.
                    contentView.findViewById<GameWrapContentViewPager>(R.id.orderViewPager).setCurrentItem(0, true)

                    // is_finish 1 and 0 map to updateViewState(true, false) and (true, true). For
                    // any other value no state update is made, though the content was already made
                    // visible above.
                    if (response.is_finish == 1) {
                        updateViewState(true, false)
                    } else if (response.is_finish == 0) {
                        updateViewState(true, true)
                    }
                } else {
                    LOGGER.info(" response new game info list size is null . ")
                    //不展示 空白页
                    updateViewState(false, false)
                }
            }
        }, SubscribedGameData::class.java, helper.buildCacheKey(call.request(), ""))
    }

    interface SubscribedGameApi {
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("/api/mobile/lua/proxy/index/mwg_game_store_ext/get_mgame_subscribing_list")
        fun fetchSubscribingList(
                @Body param: GameParam)
                : Call<SubscribedGameData>
    }

    @Keep
    class SubscribedGameData {
        /**
         * The -1 defaults mean a response without result or is_finish counts neither as success
         * nor as a known finish state.
         */
        var result: Int = -1
        var errmsg: String? = null
        //是否全部拉取完成的标记
        var is_finish: Int = -1
        //新游列表    每页10条数据
        var subscribing_game_list = arrayListOf<GameInfoV2>()
        var next_index: Int = 0
    }

    /**
     * update drives content visibility directly, while the state view is updated only while it is
     * active.
     */
    private fun updateViewState(update: Boolean, hasData: Boolean) {
        setContentVisible(update)
        if (stateView.isActive()) {
            stateView.updateState(update, hasData) //view状态设置
        }
    }

    companion object {
        private val LOGGER = AppLog.TaggedLogger("GameStoreFragment", "GameOrderViewController")
    }
}
