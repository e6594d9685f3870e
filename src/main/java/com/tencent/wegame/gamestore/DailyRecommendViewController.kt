/*
 * Shows a horizontal pager of daily recommended games fetched from a web endpoint, and traces
 * page-view and click events. onInit sets the layout, registers refreshHelper and builds the
 * pager. The adapter is given the same jumpInfos list the controller fills. When refreshHelper
 * loads data with a network available, requestDailyRecommend posts an OptJumpRequest. Its callback
 * refills jumpInfos, notifies the adapter, jumps to page 0 and loads that page's banner, or hides
 * the content on failure. Selecting a page later also calls loadBanner and traces an event, so
 * jumpInfos must only change together with a notifyDataSetChanged call.
 */
package com.tencent.wegame.gamestore

import android.app.Activity
import android.content.Context
import android.support.annotation.Keep
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.utils.DateUtils
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CornerTransform
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.report.ReportHelper
import e.r.a0.log.AppLog
import lib.common.base.util.AppInfoUtils
import com.tencent.wegame.moment.util.ScreenUtils
import lib.base.framework.util.NetworkUtil
import lib.base.framework.viewcontroller.BaseViewController
import lib.base.framework.viewcontroller.refresh.RefreshHelper
import lib.base.service.core.ServiceManager
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.ArrayList
import java.util.Properties

open class DailyRecommendViewController : BaseViewController() {
    companion object {
        private val LOG = AppLog.TaggedLogger("GameStoreFragment", "DailyRecommendViewController")
    }

    private var adapter: DailyRecommendPagerAdapter? = null

    /**
     * The adapter holds this same ArrayList, so it is the pager's only data source. Every change
     * to it has to be followed by adapter notifyDataSetChanged before the pager lays out again.
     */
    private val jumpInfos : ArrayList<OptJumpInfo> = ArrayList()

    /**
     * JSON request body; onLoadData sets platform to 1 and version to the app's version name.
     */
    @Keep
    class OptJumpRequest {
        var platform: Int? = null
        var version: String? = null
    }

    /**
     * onSuccess treats only code 0 with non-null data as success. Because code defaults to -1, a
     * body without a code field takes the failure branch.
     */
    @Keep
    class OptJumpResponse {
        var data: OptOptJumpData? = null
        var code: Int = -1
        var msg: String? = null
    }

    @Keep
    class OptOptJumpData {
        var list: ArrayList<OptJumpInfo?> = ArrayList()
    }

    @Keep
    class OptJumpInfo {
        var banner_pic: String? = null
        var recommend_type: String? = null
        var title: String? = null
        var subtitle: String? = null
        var jump_url: String? = null
        var game_id: String? = null
    }

    /**
     * Built from the protocol that CoreContext returns for the WEB target, so the path is relative
     * to that base.
     */
    @Keep
    interface OptJumpService {
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("TodayRecommend/getListDataV2")
        fun queryDailyRecommend(@Body requestInfo: OptJumpRequest): Call<OptJumpResponse>
    }

    /**
     * Offline, no request is made: the banner gets an empty string, a no-network message is shown
     * and the content is hidden through updateView(false, true).
     */
    private val refreshHelper = object : RefreshHelper() {
        override fun onLoadData() {
            if (NetworkUtil.isNetworkAvailable(requireContext())) {
                val requestInfo = OptJumpRequest().also { requestInfo ->
                    requestInfo.platform = 1
                    requestInfo.version = AppInfoUtils.getVersionName(requireContext().applicationContext)
                }
                requestDailyRecommend(requestInfo)
            }else {
                loadBanner("")
                DateUtils.showNoNetwork(activity)
                updateView(false, true)
            }
        }
    }

    /**
     * Looks views up in contentView, so it must run after setContentLayout. With an offscreen
     * limit of 2, ViewPager keeps up to five pages alive: the current one and two on each side.
     */
    fun setupViewPager() {
        adapter = DailyRecommendPagerAdapter(requireContext(), jumpInfos)
        val viewPager = contentView.findViewById<GameWrapContentViewPager>(R.id.recommented_viewpage)
        viewPager.adapter = adapter
        contentView.findViewById<GameWrapContentViewPager>(R.id.recommented_viewpage).isNestedScrollingEnabled = true
        contentView.findViewById<GameWrapContentViewPager>(R.id.recommented_viewpage).offscreenPageLimit = 2

        contentView.findViewById<GameWrapContentViewPager>(R.id.recommented_viewpage).setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Fires for user swipes and for the setCurrentItem(0, true) call after a load. It
            // traces event 04001002 with the game id and page index.
            override fun onPageSelected(position: Int) {
                // A missing banner_pic is passed as an empty string, as in the offline case.
                loadBanner(jumpInfos[position].banner_pic ?: "")
                val properties = Properties()
                properties.setProperty("gameid", jumpInfos[position].game_id)
                properties.setProperty("pos", "" + position)
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(requireContext(), "04001002", properties)
            }

        })
    }

    /**
     * Order matters: the layout must exist before the pager lookup in setupViewPager, and the
     * refresh helper is registered before any load can start.
     */
    override fun onInit() {
        super.onInit()
        setContentLayout(R.layout.item_gamestore_dailyrecommented)
        contentView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setRefreshHelper(refreshHelper)

        setupViewPager()
    }

    fun setContentVisible(isVisible : Boolean) {
        if (isVisible) {
            contentView.visibility = View.VISIBLE
        }else {
            contentView.visibility = View.GONE
        }
    }

    /**
     * Always sets content visibility. The refresh state is forwarded only when
     * refreshHelper.hasData is true.
     */
    protected fun updateView(isVisible: Boolean, hasData: Boolean) {
        setContentVisible(isVisible)
        if (refreshHelper.hasData) {
            refreshHelper.refresh(isVisible, hasData)
        }
    }

    /**
     * Uses NetworkOnly policy. The callback decides visibility, pager contents and the
     * DailyRecommendService success report.
     */
    private fun requestDailyRecommend(requestInfo: OptJumpRequest) {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.WEB)
            .create(OptJumpService::class.java)
            .queryDailyRecommend(requestInfo)

        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly,
            object : ResponseCallback<OptJumpResponse> {
                override fun onSuccess(call: Call<OptJumpResponse>, response: OptJumpResponse) {

                    // The list is emptied and the adapter notified before refilling. That way the
                    // pager sees the shrink, and every page is rebuilt on the second notify
                    // because getItemPosition returns POSITION_NONE.
                    jumpInfos.clear()
                    adapter?.notifyDataSetChanged()
                    if (response.code == 0 && response.data != null) {
                        val jumpInfosWrp = response.data?.list

                        // A null list counts as size 0 and takes the hidden branch, like an empty
                        // one.
                        if ((jumpInfosWrp?.size ?: 0) > 0) {
                            setContentVisible(true)
                            jumpInfosWrp!!.forEach {
                                jumpInfos.add(it!!)
                            }
                            // Page 0 is reported and its banner loaded here directly, in addition
                            // to onPageSelected.
                            loadBanner(jumpInfos[0].banner_pic ?: "")
                            adapter?.notifyDataSetChanged()
                            contentView.findViewById<GameWrapContentViewPager>(R.id.recommented_viewpage).setCurrentItem(0, true)
                            val properties = Properties()
                            properties.setProperty("gameid", jumpInfos[0].game_id)
                            properties.setProperty("pos", "0")
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(requireContext(), "04001002", properties)
                        } else {
                            setContentVisible(false)
                        }
                        // Runs for both the empty and the non-empty list once the response has
                        // code 0 and data.
                        updateView(true, false)

                        ReportHelper.report("DailyRecommendService", true)
                    } else {
                        // Reached when code is not 0 or data is null. For example, code -1 with no
                        // data logs "fail result = -1, child list = null".
                        LOG.error(" retrieveOptData >  fail result = ${response.code}, child list = ${response.data?.list?.size}")
                        updateView(false, false)
                    }
                }

                // Network or parse failure: the message is shown as a toast, the failure is
                // reported and the content hidden.
                override fun onFailure(call: Call<OptJumpResponse>, errCode: Int, errMsg: String, t: Throwable) {
                    NetErrorToast.show(errMsg)
                    ReportHelper.report("DailyRecommendService", false)
                    updateView(false, false)
                }
            }, OptJumpResponse::class.java,
            NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Receives the selected page's banner_pic, an empty string when it is null, or an empty string
     * when offline.
     */
    open fun loadBanner(url: String) {
        throw NullPointerException()
    }

    /**
     * Builds one page per OptJumpInfo from the list it shares with the controller.
     */
    private class DailyRecommendPagerAdapter(private val context : Context, private val list : List<OptJumpInfo>)  : PagerAdapter() {

        companion object {
            private val LOG = AppLog.TaggedLogger("GameItemPagerAdapter", "GameItemPagerAdapter")
        }

        private var inflater : LayoutInflater? = null
        /**
         * Pool of inflated page views, indexed by position modulo 5, growing to at most five
         * entries.
         */
        private var views : ArrayList<View>? = null

        init {
            inflater = LayoutInflater.from(context)
            views = ArrayList()
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            LOG.info(" destroyItem !  position = $position")
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return list.size
        }

        /**
         * A position maps to pool slot position % 5. For example, position 7 gives slot 2: that
         * slot's view is reused if the pool already has three or more views, otherwise a new view
         * is inflated and appended.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            LOG.info(" instantiateItem !  position = $position")

            // pages reuse a small pool of inflated views
            val index = position % 5
            var currentView : View? = null

            if (index < (views?.size ?: 0)) {
                currentView = views?.get(index)
            }else {
                currentView = inflater?.inflate(R.layout.item_gamestore_dailyrecommenteditem, container, false)
                if (currentView != null) {
                    views?.add(currentView)
                }
            }

            // The first page gets 4dp of right padding and the last page 4dp of left padding. With
            // a single page, position 0 is also the last, so only the right padding is applied.
            if (position == 0) {
                currentView?.setPadding(0, 0, ScreenUtils.dpToPx(4), 0)
            }else {
                if (position == (count - 1) && currentView != null) {
                    currentView.setPadding(ScreenUtils.dpToPx(4), 0, 0, 0)
                }
            }

            // Captured by the click listener, so a click uses the entry bound at instantiation
            // time.
            val data = list[position]
            currentView?.setOnClickListener {
                val properties = Properties()
                properties.setProperty("gameid", data.game_id)
                properties.setProperty("pos", "" + position)
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "04001003", properties)

                // With no jump_url, a click only traces event 04001003. Opening the route casts
                // context to Activity, so the adapter must be built with an Activity context.
                data.jump_url?.let {
                    AppRouter.getInstance().open(context as Activity, it)
                }
            }

            // INVISIBLE rather than GONE keeps the title's space in the layout when recommend_type
            // is null or empty.
            if (TextUtils.isEmpty(data.recommend_type)) {
                currentView?.findViewById<TextView>(R.id.item_title)?.visibility = View.INVISIBLE
            }else {
                currentView?.findViewById<TextView>(R.id.item_title)?.visibility = View.VISIBLE
                currentView?.findViewById<TextView>(R.id.item_title)?.text =data.recommend_type
            }

            currentView?.findViewById<TextView>(R.id.item_gamename)?.text = data.title
            currentView?.findViewById<TextView>(R.id.item_gamedes)?.text = data.subtitle

            currentView?.findViewById<ImageView>(R.id.item_img)?.let {
                ImageLoader.with(context).load(data.banner_pic)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .transform(CornerTransform(context))
                    .into(currentView?.findViewById<ImageView?>(R.id.item_img)!!)
            }

            container.addView(currentView, 0)
            // Returning the added view itself as the key is what lets isViewFromObject match by
            // equality.
            return currentView ?: View(context)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Tells ViewPager that every page has changed, so each notifyDataSetChanged destroys and
         * re-instantiates all live pages.
         */
        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
