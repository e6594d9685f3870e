/*
 * Shows one game's achievements in a list, under a header that counts unlocked over total.
 * onPrepareViews wires the refresh layout, the list presenter and the header, reads gameId from
 * the arguments, then starts loading. loadAchievements pages through the service: it adds each
 * page's size to start and buffers rows in achievements. It requests the next page in a chain
 * until start reaches total_count or a page comes back empty. Only then are the rows sorted
 * unlocked-first and handed to the adapter. A static callback, set before creation, learns whether
 * any achievements exist, and a static requested flag decides whether error toasts appear.
 */
package com.tencent.wegame.gamestore.gamepage

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.support.v4.content.res.ResourcesCompat
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.core.appbase.VCBaseFragment
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.extension.setVisible
import com.tencent.wegame.core.report.ReportHelper
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.util.FontLoader
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.gamestore.ColorIds
import com.tencent.wegame.gamestore.GameStoreViewIds
import com.tencent.wegame.gamestore.LayoutResources
import com.tencent.wegame.gamestore.StringResourceIds
import com.tencent.wegame.gamestore.DimensionResources
import com.tencent.wegame.minepage.GameAchievementInfo
import com.tencent.wegame.minepage.GameAchievementParam
import com.tencent.wegame.minepage.GameAchievementService
import com.tencent.wegame.minepage.GameAchievementWrap
import com.tencent.wegame.service.business.MomentServiceProtocol
import app.request.Callback
import app.request.NetworkCallHelper
import e.r.a0.log.AppLog
import app.framework.common.view.list.ContentAdapterProvider
import app.framework.common.view.list.HeaderAdapterBase
import app.framework.common.view.list.HeaderWrapperAdapter
import app.framework.common.view.list.HistoryPresenterBase
import app.framework.common.view.list.ItemViewHolder
import lib.base.service.core.ServiceManager
import kotlinx.android.synthetic.main.fragment_game_achievement.view.*
import kotlinx.android.synthetic.main.item_game_achievement.view.*
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.support.v4.UI
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Response

class GameAchievementFragment : VCBaseFragment() {

    /**
     * Hosts the RecyclerView; onPrepareViews adds the header callback to it and then sets
     * contentAdapter.
     */
    private val containerVc = HistoryPresenterBase()
    /**
     * createAdapter reads adapter, which is declared further down, but only when it is called,
     * after construction has finished, so the field is already set.
     */
    private val contentAdapter = object : ContentAdapterProvider() {
        override fun createAdapter(): RecyclerView.Adapter<*> =
            HeaderWrapperAdapter(adapter, true, false)
    }
    /**
     * Assigned in onPrepareViews and read in onVisible; reading it before onPrepareViews has run
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var mOnScrollListener: RecyclerView.OnScrollListener


    private val adapter: AchievementAdapter = AchievementAdapter()

    inner class AchievementAdapter : ItemCallbacks<GameAchievementInfo, ItemViewHolder>() {
        // Locale.ROOT keeps the digits and separators of the yyyy-MM-dd pattern the same on every
        // device locale.
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        val layoutInflater by lazy { LayoutInflater.from(context) }

        // A row counts as achieved when unlock_time is above zero. That one flag picks the name
        // colour, which icon URL to load and whether the date group is shown.
        override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
            super.onBindViewHolder(holder, position)

            val itemView = holder?.itemView ?: return
            val curItemData = getItem(position)
            // Example: unlock_time 0 gives colour C6, the unachieved icon and a hidden
            // achieveGroup; any positive time gives C7, the achieved icon and a visible date.
            val isAchieved = curItemData.unlock_time > 0

            itemView.roleName.text = curItemData.display_name ?: ""
            itemView.roleName.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (isAchieved) ColorIds.C7 else ColorIds.C6,
                    null
                )
            )
            itemView.descView.text = curItemData.description ?: ""
            val url = if (isAchieved) curItemData.achieved_icon_url else curItemData.unachieved_icon_url
            ImageLoader.with(context!!).load(url).into(itemView.iconView)
            itemView.achieveGroup.setVisible(isAchieved)
            if (isAchieved) {
                // unlock_time is treated as seconds and multiplied into milliseconds for Date; the
                // 1000L literal makes the product a Long.
                itemView.dateView.text = dateFormat.format(Date(curItemData.unlock_time * 1000L))
            }
            // achieved_percent is divided by 100, so 1234 is passed to the format string as
            // 12.34f.
            itemView.achievementView.text =
                String.format(
                    getString(StringResourceIds.achievement_complete_format),
                    (curItemData.achieved_percent / 100.0f)
                )
        }

        // attachToRoot is false because RecyclerView attaches the row itself.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                layoutInflater.inflate(
                    LayoutResources.item_game_achievement,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Set from each successful page's total_count and unlocked_count; the header reads both
     * whenever it binds.
     */
    private var totalCount = 0
    private var unlockedCount = 0

    /**
     * Builds the header in code as a vertical layout with two children; onBindViewHolder finds the
     * count text as child index 1.
     */
    inner class AchievementHeaderAdapter : HeaderAdapterBase() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = UI {
                verticalLayout {
                    backgroundColorResource = ColorIds.C4
                    setPadding(dimen(DimensionResources.D4), 0, dimen(DimensionResources.D5), 0)
                    clipToPadding = false
                    textView(getString(StringResourceIds.finished_achievement)) {
                        textSizeDimen = DimensionResources.T5
                        textColorResource = ColorIds.C6
                    }
                    textView {
                        setPadding(dip(8), 0, 0, 0)
                        // Placeholder counts only; onBindViewHolder replaces them with the loaded
                        // values.
                        text = buildCountText(5, 10)
                        textColorResource = ColorIds.C6
                        typeface = FontLoader.getTypeface(context, "TTTGB.otf")
                    }
                }
            }.view

            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return ItemViewHolder(view)
        }

        /**
         * Depends on the count TextView being the second child created in onCreateViewHolder;
         * reordering those views would break the cast.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, groupPosition: Int) {
            super.onBindViewHolder(holder, position, groupPosition)
            val layout = holder!!.itemView as ViewGroup
            val textView = layout.getChildAt(1) as TextView
            textView.text = buildCountText(unlockedCount, totalCount)
        }

    }

    /**
     * gameId comes from the "gameId" argument, or 0 if it is missing; start is the offset of the
     * next page request.
     */
    private var gameId: Int = 0
    private var start = 0
    private var hasMore = false
    private var pageHelper: PageHelper? = null

    /**
     * Order matters: the root must be inflated before findViewById and refreshLayout are used, and
     * containerVc must be added before its rootView and recyclerView are touched.
     */
    override fun onPrepareViews() {
        super.onPrepareViews()

        inflateRootView(LayoutResources.fragment_game_achievement)

        pageHelper = PageHelper(
            rootView.findViewById<View>(
                GameStoreViewIds.page_helper_root_view
            )
        )
        rootView.refreshLayout.setOnRefreshListener(object :
            BidiSwipeRefreshLayout.OnRefreshListener {
            // Left empty because loadAchievements already fetches every page in a single chain.
            override fun onLoadMore() {
            }

            override fun onRefresh() {
                refresh()
            }
        })
        addViewController(containerVc, GameStoreViewIds.contentViewStub)
        containerVc.rootView.backgroundColorResource = ColorIds.C3
        containerVc.itemCallbacks.add(AchievementHeaderAdapter())
        containerVc.adapter = contentAdapter
        mOnScrollListener = ServiceManager.getService(MomentServiceProtocol::class.java).getScrollListener()
        containerVc.recyclerView.addOnScrollListener(mOnScrollListener)
        gameId = arguments?.getInt("gameId", 0) ?: 0

        resetAndLoad()
    }

    /**
     * Pull-to-refresh restarts from offset 0 without the loading page, since the refresh indicator
     * is already showing.
     */
    private fun refresh() {
        start = 0
        loadAchievements()
    }

    /**
     * The initial load shows the PageHelper loading state before fetching from offset 0.
     */
    private fun resetAndLoad() {
        pageHelper?.showLoading()

        start = 0
        loadAchievements()
    }


    /**
     * Collects rows across chained pages; it is cleared after handing the result to the adapter,
     * and on every failure path.
     */
    private val achievements = ArrayList<GameAchievementInfo>()

    /**
     * 只有调用本页面才有toast
     */
    private fun loadAchievements() {
        // Each call builds a new request for the current start offset; a successful page may call
        // this method again before any UI is updated.
        val service = CoreContext.getProtocol(ProtocolType.ProtocolTarget.RAIL)
            .create(GameAchievementService::class.java)
        val param = GameAchievementParam()
        param.start = start
        param.game_id = gameId
        val call = service.query(param)

        NetworkCallHelper.execute(call, object : Callback<GameAchievementWrap> {
            override fun onSuccess(
                call: Call<GameAchievementWrap>,
                response: Response<GameAchievementWrap>?
            ) {
                val info = response?.body()

                // A missing body ends the chain: indicators stop, buffered pages are dropped, and
                // the empty page shows only if the adapter has no rows, so a list shown earlier
                // stays visible.
                if (info == null) {
                    rootView.refreshLayout.setLoading(false)
                    rootView.refreshLayout.setRefreshing(false)
                    achievements.clear()
                    if (adapter.itemCount == 0) {
                        pageHelper?.showEmpty(
                            -1,
                            context!!.resources.getString(StringResourceIds.no_data_info),
                            null
                        )
                    }
                    ReportHelper.report("GameAchievementService", false)
                    return
                }

                // A body without an achievements list is a service error; the toast appears only
                // when the static requested flag is set.
                if (info.achievements == null) {
                    logger.error("query game achievement error, code=\$")
                    rootView.refreshLayout.setLoading(false)
                    rootView.refreshLayout.setRefreshing(false)
                    if (isRequested()) {
                        NetErrorToast.show(
                            activity,
                            getString(StringResourceIds.retrieve_achievement_data_error)
                        )
                    }
                    achievements.clear()
                    notifyCallback(false)
                    ReportHelper.report("GameAchievementService", true)
                    if (adapter.itemCount == 0) {
                        pageHelper?.showEmpty(
                            -1,
                            context!!.resources.getString(StringResourceIds.no_data_info),
                            null
                        )
                    }
                    return
                }

                // Copies the page into the buffer and moves the offset forward by the page size.
                achievements.addAll(ArrayList(info.achievements))
                start += info.achievements!!.size
                totalCount = info.total_count
                unlockedCount = info.unlocked_count
                // Example: total 25 and pages of 10 gives start 10 (more), 20 (more), 25 (stop).
                // An empty page also stops the chain, even while start is below the total.
                hasMore = start < totalCount && info.achievements!!.isNotEmpty()


                if (hasMore) {
                    loadAchievements()
                } else {

                    pageHelper?.showContent()
                    rootView.refreshLayout.setLoading(false)
                    rootView.refreshLayout.setRefreshing(false)

                    // sortAchievements returns a new list, so clearing the buffer afterwards
                    // leaves the adapter's data intact.
                    adapter.setItems(sortAchievements(achievements), true)
                    achievements.clear()

                    if (adapter.itemCount == 0) {
                        pageHelper?.showEmpty(
                            -1,
                            context!!.resources.getString(StringResourceIds.no_data_info),
                            null
                        )
                    }
                    // The callback hears true only when the server reports at least one
                    // achievement for the game.
                    if (totalCount > 0) {

                        notifyCallback(true)
                    } else {
                        notifyCallback(false)
                    }
                    ReportHelper.report("GameAchievementService", true)
                }
            }

            // Transport failure follows the same cleanup as a bad body: stop indicators, drop
            // buffered pages, toast only if requested, and show empty only when nothing is listed.
            override fun onFailure(call: Call<GameAchievementWrap>, t: Throwable) {
                logger.error("query game achievement error: $t")
                rootView.refreshLayout.setLoading(false)
                rootView.refreshLayout.setRefreshing(false)
                achievements.clear()
                if (isRequested()) NetErrorToast.show(
                    activity,
                    getString(StringResourceIds.retrieve_achievement_data_error)
                )
                if (adapter.itemCount == 0) {
                    pageHelper?.showEmpty(
                        -1,
                        context!!.resources.getString(StringResourceIds.no_data_info),
                        null
                    )
                }
                notifyCallback(false)
                ReportHelper.report("GameAchievementService", false)
            }

        })
    }

    /**
     * 点亮的成就放前面
     */
    private fun sortAchievements(achievements: ArrayList<GameAchievementInfo>): ArrayList<GameAchievementInfo> {
        // Stable partition: order inside each group is kept. Example: [dark A, lit B, dark C]
        // becomes [B, A, C].
        val lighted = ArrayList<GameAchievementInfo>()
        val dark = ArrayList<GameAchievementInfo>()
        for (achievement in achievements) {
            if (achievement.unlock_time > 0) {
                lighted.add(achievement)
            } else {
                dark.add(achievement)
            }
        }
        lighted.addAll(dark)
        return lighted
    }

    /**
     * Example: (3, 12) produces "3/" in T3 size and colour C7, followed by "12". Both spans end
     * where "/" ends, and their exclusive end points keep the appended total out of them, so it
     * uses the TextView's own size and colour.
     */
    private fun buildCountText(unlockedCount: Int, totalCount: Int): CharSequence {
        val span = SpannableStringBuilder()
        span.append("$unlockedCount/")
        val textSize = context!!.resources.getDimensionPixelSize(DimensionResources.T3)
        span.setSpan(AbsoluteSizeSpan(textSize), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context!!, ColorIds.C7)),
            0,
            span.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        span.append(totalCount.toString())
        return span
    }

    /**
     * Drops the static callback so the companion object no longer holds the listener after this
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        sCallback = null
    }

    /**
     * Each time the page becomes visible, the scroll service resets its offset for this list's
     * scroll listener.
     */
    override fun onVisible() {
        super.onVisible()
        ServiceManager.getService(MomentServiceProtocol::class.java)
            .resetOffset(mOnScrollListener, containerVc.recyclerView)
    }

    /**
     * Reports through whichever callback was last stored in the companion object; does nothing if
     * none is set or it has been cleared.
     */
    fun notifyCallback(withAchievement: Boolean) {
        sCallback?.onResult(withAchievement)
    }

    interface ResultCallback {
        fun onResult(withAchievement: Boolean)
    }

    companion object {
        private val logger = AppLog.TaggedLogger("GameAchievement")
        /**
         * Static state is shared by every instance, so each newInstance call replaces the callback
         * and flag set by the one before it.
         */
        private var sCallback: ResultCallback? = null
        private var sRequested = false


        fun isRequested() = sRequested

        fun setCallback(callBack: ResultCallback?) {
            sCallback = callBack
        }

        fun setRequested(requested: Boolean) {
            sRequested = requested
        }

        fun getLogger(): AppLog.TaggedLogger {
            return logger
        }

        /**
         * Stores the callback and flag statically rather than in arguments; they take effect as
         * soon as this returns.
         */
        fun newInstance(
            callBack: ResultCallback,
            requested: Boolean
        ): GameAchievementFragment {
            val fragment = GameAchievementFragment()
            setCallback(callBack)
            setRequested(requested)
            return fragment
        }
    }
}
