/*
 * Shows every achievement of one game, with unlocked ones listed first, under a header that reads
 * unlocked over total. initContent wires up the refresh layout, a header row and the list adapter,
 * reads the game id from the intent, shows a blocking dialog and starts fetching.
 * fetchAchievements requests one page at a time and collects the pages in a buffer while it tracks
 * loadedCount, totalCount and unlockedCount. Only after the last page does it give the sorted
 * buffer to AchievementAdapter and clear the buffer. Pull-to-refresh resets loadedCount to zero
 * and runs the same chain of requests again.
 */
package com.tencent.wegame.minepage

import android.app.Dialog
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.ViewIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.core.extension.setVisible
import com.tencent.wegame.core.report.ReportHelper
import com.tencent.wegame.core.report.UserEvent
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.ui.LoadingDialog
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.util.FontLoader

import retrofit2.Call
import retrofit2.Response
import e.r.a0.log.AppLog
import app.framework.common.view.list.ContentAdapterProvider
import app.framework.common.view.list.HeaderWrapperAdapter
import app.framework.common.view.list.HistoryPresenterBase
import app.framework.common.view.list.HeaderAdapterBase
import app.framework.common.view.list.ItemViewHolder
import app.request.Callback
import app.request.NetworkCallHelper

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.jetbrains.anko.UI
import org.jetbrains.anko.append
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen
import org.jetbrains.anko.textView

class GameAchievementActivity : BaseActivity() {
    companion object {
        val logger = AppLog.TaggedLogger("GameAchievement")
    }

    /**
     * Read from the intent extra "gameId" in initContent, defaulting to 0 when absent, and sent as
     * game_id with every page request.
     */
    private var gameId = 0
    /**
     * Offset for the next page request; it grows by each page's size and is reset to 0 on refresh
     * so the chain restarts from the first item.
     */
    private var loadedCount = 0
    /**
     * totalCount and unlockedCount are overwritten by every successful page, so the header shows
     * the values from the latest page as unlockedCount/totalCount.
     */
    private var totalCount = 0
    private var unlockedCount = 0
    private var hasMore = false
    /**
     * Created on the first showLoading call and reused afterwards; it is not cancelable, so it
     * stays up until a fetch chain ends or fails.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Buffer that collects items across all pages of one fetch chain; it is cleared after being
     * handed to the adapter and on every error, so the next chain starts empty.
     */
    private var achievements = ArrayList<GameAchievementInfo>()
    private val container = HistoryPresenterBase()
    /**
     * createAdapter reads achievementAdapter only when it is called, which happens in setAdapter
     * after construction, so the property declared below is initialized by then.
     */
    private val contentAdapter = object : ContentAdapterProvider() {
        override fun createAdapter(): RecyclerView.Adapter<*> {
            return HeaderWrapperAdapter(achievementAdapter, true, false)
        }
    }
    private val achievementAdapter = AchievementAdapter()

    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_comment_dialog)
        // Refresh resets only the offset, so the items already shown stay on screen until the new
        // chain finishes and replaces them.
        contentView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(
                object : BidiSwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        loadedCount = 0
                        fetchAchievements()
                    }

                    override fun onLoadMore() {}
                }
        )

        // Attaches the list presenter at contentViewStub; its header callback and adapter are
        // registered after this.
        addPresenter(container, R.id.contentViewStub)

        container.contentView.apply {
            backgroundColorResource = R.color.C3
        }

        // The header row holds a label followed by a progress TextView, and onBindViewHolder finds
        // the progress text as child index 1, so the two children must stay in this order.
        container.itemCallbacks.add(object : HeaderAdapterBase() {
            override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
                return with(this@GameAchievementActivity) {

                    return ItemViewHolder(UI {
                        linearLayout {
                            backgroundColorResource = R.color.C4
                            horizontalPadding = dimen(R.dimen.D4)
                            bottomPadding = dimen(R.dimen.D5)

                            clipToPadding = false

                            textView {
                                text = getString(R.string.finished_achievement)
                                textSizeDimen = R.dimen.T5
                                textColorResource = R.color.C6
                            }

                            textView {
                                horizontalPadding = dip(8)
                                text = buildProgressText(5, 10)
                                textColorResource = R.color.C6

                                //字体
                                typeface = FontLoader.getTypeface(context, "TTTGB.otf")
                            }
                        }.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                    }.view)
                }
            }

            // Each time the header is bound it rewrites the progress text from the current
            // counters, which replaces the text set when the view was created.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, viewType: Int) {
                super.onBindViewHolder(holder, position, viewType)
                (holder!!.itemView as ViewGroup).apply {
                    (getChildAt(1) as TextView).setText(buildProgressText(unlockedCount, totalCount))
                }
            }
        })
        container.setAdapter(contentAdapter)

        // gameId must be set before the first fetchAchievements call below, because every request
        // reads it.
        gameId = intent.getIntExtra("gameId", 0)

        contentView.findViewById<ImageView>(ViewIds.backButton).setOnClickListener { this.finish() }
        // Only the first load shows the blocking dialog; later pull-to-refresh loads rely on the
        // refresh indicator instead.
        showLoading()
        fetchAchievements()
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog!!.setCancelable(false)
        }
        loadingDialog!!.show()
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so every path that ends a
     * chain can call it.
     */
    private fun dismissLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * 查询成就
     */
    private fun fetchAchievements() {
        // Requests one page that starts at loadedCount for gameId. On success it either asks for
        // the next page or ends the chain, and every way out hides the dialog, stops both refresh
        // indicators and clears the buffer.
        CoreContext.getProtocol(ProtocolType.ProtocolTarget.RAIL)
                .create(GameAchievementService::class.java)
                .run {
                    val params = GameAchievementParam()
                    params.start = loadedCount
                    params.game_id = gameId
                    NetworkCallHelper.execute(this.query(params), object : Callback<GameAchievementWrap> {
                        override fun onSuccess(call: Call<GameAchievementWrap>?, response: Response<GameAchievementWrap>?) {
                            val wrap = response?.body()
                            // A response with no achievements list is treated as an error: the
                            // partial buffer is dropped and the list already on screen stays as it
                            // was.
                            if (wrap?.achievements == null) {
                                logger.error("query game achievement error, code=$")
                                dismissLoading()
                                contentView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setLoading(false)
                                contentView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setRefreshing(false)
                                NetErrorToast.show(activity, getString(R.string.retrieve_achievement_data_error))
                                achievements.clear()
                                return
                            }
                            // A copy of the page is appended, and loadedCount advances by the page
                            // size; for example, a 50-item page fetched at start 50 brings
                            // loadedCount to 100.
                            achievements.addAll(ArrayList(wrap.achievements))
                            loadedCount += wrap.achievements!!.size
                            totalCount = wrap.total_count
                            unlockedCount = wrap.unlocked_count
                            // Each page asks for the next batch starting at loadedCount, so pages
                            // keep chaining until loadedCount reaches total_count; with total 120
                            // and 50 per page this makes requests at start 0, 50 and 100. A page
                            // that returns no items ends the chain even if total_count is higher.
                            hasMore = loadedCount < totalCount && wrap.achievements!!.isNotEmpty()
                            if (hasMore) {
                                fetchAchievements()
                            } else {
                                dismissLoading()
                                contentView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setLoading(false)
                                contentView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setRefreshing(false)
                                // sortAchievements builds a new list, so clearing achievements on
                                // the next line does not empty the list the adapter just received.
                                achievementAdapter.setItems(sortAchievements(achievements), true)
                                achievements.clear()
                                // Success is reported once per completed chain, not once per page.
                                ReportHelper.report("GameAchievementService", true)
                            }
                        }

                        // A transport failure on any page abandons the whole chain: the pages
                        // collected so far are discarded and the previous list stays on screen.
                        override fun onFailure(call: Call<GameAchievementWrap>?, t: Throwable?) {
                            logger.error("query game achievement error: $t")
                            dismissLoading()
                            contentView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setLoading(false)
                            contentView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setRefreshing(false)
                            achievements.clear()
                            NetErrorToast.show(activity, getString(R.string.retrieve_achievement_data_error))
                            ReportHelper.report("GameAchievementService", false)
                        }
                    })
                }
    }

    /**
     * 已解锁成就排序到列表前面
     */
    private fun sortAchievements(list: ArrayList<GameAchievementInfo>): ArrayList<GameAchievementInfo> {
        // Splits the items into two groups while keeping server order in each: items with
        // unlock_time above 0 come first, then the rest. For example, [A locked, B unlocked, C
        // locked] becomes [B, A, C], and an empty input gives an empty list.
        val unlockedAchievements = ArrayList<GameAchievementInfo>()
        val lockedAchievements = ArrayList<GameAchievementInfo>()
        list.forEach {
            if (it.unlock_time > 0) {
                unlockedAchievements.add(it)
            } else {
                lockedAchievements.add(it)
            }
        }
        unlockedAchievements.addAll(lockedAchievements)
        return unlockedAchievements
    }

    /**
     * Builds "progress/total", where "progress/" gets the T3 text size and the C7 color while
     * total keeps the TextView defaults. The color span covers 0 to the current length with
     * INCLUSIVE_EXCLUSIVE, so the total appended after it is not colored; for example, 3 and 12
     * give a styled "3/" followed by a plain "12".
     */
    private fun buildProgressText(progress: Int, total: Int): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append(progress.toString() + "/", AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.T3)))
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.C7)), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder.append(total.toString())
    }

    /**
     * Page name used by the base activity for event reporting.
     */
    override fun getPageName(): String {
        return UserEvent.buildCanonicalName(UserEventIds.PageId.sp_game_achievement_page)
    }

    /**
     * Binds one row per achievement; whether the achievement is unlocked decides the title color,
     * the icon URL and whether the date group is shown.
     */
    inner class AchievementAdapter : ItemCallbacks<GameAchievementInfo, ItemViewHolder>() {
        /**
         * Locale.ROOT keeps the date digits and separators the same whatever the device locale is.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        /**
         * Created on first use, by which time the activity context is available.
         */
        val layoutInflater: LayoutInflater by lazy {
            LayoutInflater.from(this@GameAchievementActivity)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
            return ItemViewHolder(layoutInflater.inflate(R.layout.item_game_achievement, parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder?.itemView == null) {
                return
            }
            val itemView = holder.itemView
            val achievement = getItem(position)
            // An unlock_time of 0 or below counts as locked.
            val unlocked = achievement.unlock_time > 0
            itemView.findViewById<TextView>(R.id.roleName).text = achievement.display_name ?: ""
            itemView.findViewById<TextView>(R.id.roleName).textColor = ResourcesCompat.getColor(resources, if (unlocked) R.color.C7 else R.color.C6, null)
            itemView.findViewById<TextView>(R.id.descView).text = achievement.description ?: ""

            val iconUrl = if (unlocked) achievement.achieved_icon_url else achievement.unachieved_icon_url
            ImageLoader.with(context).load(iconUrl).placeholder(R.drawable.default_image_small).into(itemView.findViewById(R.id.iconView))

            // The group is hidden for locked items, so a recycled view's old date text never shows
            // even though dateView is not reset.
            itemView.findViewById<Group>(R.id.achieveGroup).setVisible(unlocked)
            if (unlocked) {
                // unlock_time is treated as seconds since the epoch and is multiplied by 1000 to
                // get the milliseconds that Date expects.
                itemView.findViewById<TextView>(R.id.dateView).text = dateFormat.format(Date(achievement.unlock_time * 1000L))
            }
            // achieved_percent is divided by 100 before formatting; for example, 4567 becomes
            // 45.67f.
            itemView.findViewById<TextView>(R.id.achievementView).text = String.format(getString(R.string.achievement_complete_format), achievement.achieved_percent / 100f)
        }
    }
}
