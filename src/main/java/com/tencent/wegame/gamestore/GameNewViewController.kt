/*
 * Shows a vertical list of newly released games that is fetched in one network request and then
 * revealed from memory three items at a time. Loading starts in the load-state helper's onLoad,
 * goes through loadFirstPage and requestNewGameList, and a successful response replaces
 * allGameInfoList before appendSections copies the first section into the adapter. Later calls to
 * loadMore append further sections, and a null footer item is added once the adapter holds every
 * fetched game. Binding picks the mobile or PC layout by game_type. PC binding stacks price rules
 * in which later blocks override earlier ones, while mobile binding attaches a DownloadHelper
 * cached in downloadTasks to the item's progress button.
 */
package com.tencent.wegame.gamestore

import android.app.Activity
import android.graphics.Paint
import android.support.annotation.Keep
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.net.Uri
import com.tencent.module_download.DownloadHelper
import com.tencent.module_download.ReportGameHelper
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CornerTransform
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.FontLoader
import com.tencent.wegame.framework.common.view.progressbutton.WGProgressButton
import com.tencent.wegame.search.gameitem.PriceFormatter
import lib.kit.common.controller.BaseController
import app.framework.common.view.list.ItemViewHolder
import lib.kit.common.controller.loadmore.LoadStateHelper
import e.r.a0.log.AppLog
import lib.base.framework.util.NetworkUtil
import shared.platform.download.DownloadParam
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * onCreate must run before any load or bind, because it sets the content view that
 * initRecyclerView and setContentVisible read.
 */
internal class GameNewViewController : BaseController() {
    /**
     * View type for the footer row; getItemViewType returns it for a null item, which
     * appendSections adds once all fetched games are shown.
     */
    private val footerViewType = 1
    /**
     * View type for game rows; it differs from footerViewType, so onCreateViewHolder can tell the
     * two layouts apart.
     */
    private var gameItemViewType = 0
    private var recyclerView: RecyclerView? = null

    /**
     * Sent as the request limit. Only the first page is requested in this class, so at most this
     * many games come from one load, assuming the server keeps to the limit.
     */
    private val pageSize = 15
    /**
     * Number of games revealed per appendSections call; for example, 15 fetched games appear as 3,
     * then 6, 9, 12 and 15 as loadMore is called.
     */
    private val sectionCount = 3

    /**
     * Full list from the last successful response. It is replaced, not merged, on each success,
     * and the adapter always holds a prefix of it plus at most one footer.
     */
    private var allGameInfoList: ArrayList<GameInfoV2> = ArrayList()
    /**
     * Keyed by download URL plus game id, so a recycled row that shows the same game again gets
     * the same DownloadHelper and its download state.
     */
    private val downloadTasks: HashMap<String, DownloadHelper> = HashMap()

    private var loadStateHelper = object : LoadStateHelper() {

        // When offline, no request is sent and the content is hidden with canLoadMore true, so the
        // helper can still offer another try.
        override fun onLoad() {
            if (NetworkUtil.isNetworkAvailable(context)) {
                loadFirstPage()
            } else {
                applyContentState(false, true)
            }
        }
    }

    /**
     * The start index is always 0, so every load replaces the list instead of paging through the
     * server's results.
     */
    private fun loadFirstPage() {
        val param = GameParam()
        param.start_index = 0
        param.limit = pageSize
        requestNewGameList(param)
    }

    /**
     * Items are GameInfoV2 entries plus, at the end, a single null entry that stands for the
     * footer.
     */
    private val adapter = object : ItemCallbacks<GameInfoV2, ItemViewHolder>() {

        // A null item means the footer, so the view type is chosen by data presence and not by
        // position.
        override fun getItemViewType(position: Int): Int {

            val data = getItem(position)

            return if (data != null) {
                gameItemViewType
            } else {
                footerViewType
            }
        }

        // Only the two view types returned by getItemViewType reach this method; any other value
        // would build a holder around a null view.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView: View?

            if (viewType == gameItemViewType) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_gamestore_newitem, parent, false)
            } else if (viewType == footerViewType) {
                itemView = LayoutInflater.from(context).inflate(R.layout.controller_footer_view, parent, false)
            } else {
                itemView = null
            }
            return ItemViewHolder(itemView)
        }

        // super is called first so the base adapter's own binding, such as click handling, runs
        // for footer rows as well.
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            // The footer layout has no data to bind, so binding stops here.
            if (getItemViewType(position) === footerViewType) {
                return
            }

            val gameInfo = getItem(position)

            // The poster is bound for both game types before the type-specific layout is filled
            // in.
            ImageLoader.with(context)
                    .load(gameInfo.game_poster)
                    .placeholder(R.drawable.default_image_small)
                    .error(R.drawable.default_image_small)
                    .transform(CornerTransform(context))
                    .into(holder.itemView.findViewById<ImageView>(R.id.itemNewGameBg))


            // Rows are recycled, so both sibling layouts are set on every bind: type 1 shows the
            // mobile layout and type 2 the PC layout. Other types leave the layouts as the
            // recycled row had them.
            if (gameInfo.game_type == 1) {
                holder.itemView.findViewById<RelativeLayout>(R.id.itemNewGamePC).visibility = View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.itemNewGameMB).visibility = View.VISIBLE
                renderMobileGameItem(holder.itemView, gameInfo)
            } else if (gameInfo.game_type == 2) {
                holder.itemView.findViewById<RelativeLayout>(R.id.itemNewGameMB).visibility = View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.itemNewGamePC).visibility = View.VISIBLE
                renderPcGameItem(holder.itemView, gameInfo)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        setContentView(R.layout.item_gamestore_newlayout)

        setLoadStateHelper(loadStateHelper)
        initRecyclerView()
    }

    /**
     * Must run after setContentView, because it looks the RecyclerView up in contentView.
     */
    fun initRecyclerView() {

        val view = contentView

        recyclerView = view.findViewById<RecyclerView>(R.id.itemNewGameViewPager)
        recyclerView?.layoutManager = createLayoutManager()
        recyclerView?.isHorizontalScrollBarEnabled = false
        recyclerView?.isVerticalScrollBarEnabled = false
        // Nested scrolling is off so the list does not take part in a parent's nested scrolling.
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.adapter = adapter

        // Both game types open the moment_shop page with jumpType 3 and tabId 0, and mobile games
        // also send game_category=1. gameId goes through toInt, so an id of "007" is sent as 7,
        // and a null id becomes the text "null".
        adapter.setItemClickCallback(object : ItemCallbacks.ItemClickCallback<GameInfoV2> {
            override fun onItemClick(position: Int, data: GameInfoV2?) {
                if (data != null && data.game_type == 1) {
                    AppRouter.getInstance().open(context as Activity,
                            Uri.Builder()
                                    .scheme(context.getString(R.string.app_page_scheme)).authority("moment_shop")
                                    .appendQueryParameter("confirm_login", "1")
                                    .appendQueryParameter("jumpType", "3")
                                    .appendQueryParameter("gameId", data.game_id?.toInt().toString())
                                    .appendQueryParameter("tabId", "0")
                                    .appendQueryParameter("game_category", "1").build().toString()
                    )
                } else if (data != null && data.game_type == 2) {
                    AppRouter.getInstance().open(context as Activity,
                            Uri.Builder().scheme(context.getString(R.string.app_page_scheme)).authority("moment_shop")
                                    .appendQueryParameter("confirm_login", "1")
                                    .appendQueryParameter("jumpType", "3")
                                    .appendQueryParameter("gameId", data.game_id?.toInt().toString())
                                    .appendQueryParameter("tabId", "0")
                                    .build()
                                    .toString()
                    )
                }
            }
        })
    }

    /**
     * Fills the PC layout in stacked steps: discount title, empty-title reset, release date, equal
     * or discounted price, free price, then bought state. Each later step can override the views
     * an earlier one set.
     */
    private fun renderPcGameItem(view: View, gameInfo: GameInfoV2) {

        // Hidden first; the release-time step below decides whether the title row is shown in the
        // end.
        view.findViewById<RelativeLayout>(R.id.itemNewGameTitleLayout).visibility=View.GONE

        ImageLoader.with(context)
                .load(gameInfo.game_icon)
                .placeholder(R.drawable.default_image_small)
                .error(R.drawable.default_image_small)
                .transform(CornerTransform(context))
                .into(view.findViewById<ImageView>(R.id.itemNewGamePCIcon))

        view.findViewById<TextView>(R.id.item_phone_gamepriceunit)?.typeface = FontLoader.getTypeface(context, "TTTGB.otf")
        // The price unit shows the currency sign parsed from an HTML entity.
        view.findViewById<TextView>(R.id.item_phone_gamepriceunit)?.setText(Html.fromHtml("&yen").toString())

        view.findViewById<TextView>(R.id.itemNewGamePCName).text = gameInfo.game_name

        view.findViewById<TextView>(R.id.item_price_title)?.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.item_pc_gameprice)?.visibility = View.VISIBLE

        val gamePriceInfo = gameInfo.game_price_info
        view.findViewById<TextView>(R.id.itemNewGameDownloadNumb)?.visibility = View.GONE
        // The label returned here is matched against string resources below to choose the discount
        // layout.
        var discountTitle = PriceFormatter.getDiscountTypeText(gamePriceInfo!!.discount_type!!)

        view.findViewById<TextView>(R.id.item_price_title)?.typeface = FontLoader.getTypeface(context, "TTTGB.otf")
        view.findViewById<TextView>(R.id.item_phone_gameprice)?.typeface = FontLoader.getTypeface(context, "TTTGB.otf")
        view.findViewById<TextView>(R.id.item_phone_gameprice)?.text = FeatureFlags.formatPrice(gamePriceInfo.cur_price, gamePriceInfo.accuracy?.toInt()!!)

        if (discountTitle == AppInfo.getString(R.string.discount_txt)) {
            // Percentage off, truncated toward zero: current 6000 and original 8000 give 100 × (1
            // − 0.75) = 25, shown as "-25%"; 6667 against 10000 gives 33.33, shown as 33.
            val discount = (100 * (1 - gamePriceInfo.cur_price.toFloat() / gamePriceInfo.origin_price)).toInt()
            view.findViewById<TextView>(R.id.item_price_title)?.text = "-$discount%"
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.text = PriceFormatter.formatPrice(gamePriceInfo.origin_price, gamePriceInfo.accuracy?.toInt()!!)
        } else if (discountTitle == AppInfo.getString(R.string.app_price)) {
            // For this label the original price is struck through and followed by a PC price
            // marker.
            view.findViewById<TextView>(R.id.item_price_title)?.text = discountTitle
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.text = PriceFormatter.formatPrice(gamePriceInfo.origin_price, gamePriceInfo.accuracy?.toInt()!!) + " PC价"
        } else if (discountTitle == AppInfo.getString(R.string.limited_experience)) {
            // For this label only the title is shown, and the struck-through original price is
            // hidden.
            view.findViewById<TextView>(R.id.item_price_title)?.text = discountTitle
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.visibility=View.GONE
        }

        // With no discount label, the title and the original price are hidden. The title row can
        // still be shown again by the release-time step that follows.
        if (TextUtils.isEmpty(discountTitle)) {
            view.findViewById<RelativeLayout>(R.id.itemNewGameTitleLayout)?.visibility = View.GONE
            view.findViewById<TextView>(R.id.item_price_title)?.visibility = View.GONE
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.visibility = View.GONE
        }

        // The timestamp is in seconds and is multiplied by 1000 for formatting; for example,
        // 1600000000 becomes 1600000000000 ms. A value of zero or less hides the title row.
        val releaseTime = gameInfo.release_time!!.release_timestamp!!
        when {
            releaseTime <= 0 -> view.findViewById<RelativeLayout>(R.id.itemNewGameTitleLayout)?.visibility = View.GONE
            else -> {
                view.findViewById<RelativeLayout>(R.id.itemNewGameTitleLayout)?.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.itemNewGameOnline)?.text = FeatureFlags.formatReleaseDate(releaseTime.toLong() * 1000) + "上线"
            }
        }

        // Equal non-zero prices mean no markdown, so the main price shows the original price with
        // no struck-through copy. Otherwise the original price is struck through and the main
        // price shows the current price.
        if (gamePriceInfo.cur_price == gamePriceInfo.origin_price && gamePriceInfo.cur_price !== 0) {
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.visibility = View.GONE
            view.findViewById<TextView>(R.id.item_phone_gameprice)?.typeface = FontLoader.getTypeface(context, "TTTGB.otf")
            view.findViewById<TextView>(R.id.item_phone_gameprice)?.text = FeatureFlags.formatPrice(gamePriceInfo.origin_price, gamePriceInfo.accuracy?.toInt()!!)
        } else {
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            // 折扣类型为9时，原价后附加PC价标注
            if (gamePriceInfo.discount_type === 9) {
                view.findViewById<TextView>(R.id.item_pc_gameprice)?.text = PriceFormatter.formatPrice(gamePriceInfo.origin_price, gamePriceInfo.accuracy?.toInt()!!) + " PC价"
            } else {
                view.findViewById<TextView>(R.id.item_pc_gameprice)?.text = PriceFormatter.formatPrice(gamePriceInfo.origin_price, gamePriceInfo.accuracy?.toInt()!!)
            }
            view.findViewById<TextView>(R.id.item_phone_gameprice)?.typeface = FontLoader.getTypeface(context, "TTTGB.otf")
            view.findViewById<TextView>(R.id.item_phone_gameprice)?.text = FeatureFlags.formatPrice(gamePriceInfo.cur_price, gamePriceInfo.accuracy?.toInt()!!)
        }

        // A zero current price replaces the main price with a text label and hides the unit.
        // Discount type 12 uses the demo label and keeps the discount title, while any other type
        // uses the free label and hides the title too.
        if (gamePriceInfo.cur_price == 0) {
            if (gamePriceInfo.discount_type === 12) {
                view.findViewById<TextView>(R.id.item_phone_gameprice)?.typeface = FontLoader.getTypeface(context, "TTTGB.otf")
                view.findViewById<TextView>(R.id.item_phone_gameprice)?.text = AppInfo.getString(R.string.free_demo)
                view.findViewById<TextView>(R.id.item_phone_gamepriceunit)?.visibility = View.GONE
                view.findViewById<TextView>(R.id.item_pc_gameprice)?.visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.item_phone_gameprice)?.typeface = FontLoader.getTypeface(context, "TTTGB.otf")
                view.findViewById<TextView>(R.id.item_phone_gameprice)?.text = AppInfo.getString(R.string.free_txt)
                view.findViewById<TextView>(R.id.item_phone_gamepriceunit)?.visibility = View.GONE
                view.findViewById<TextView>(R.id.item_price_title)?.visibility = View.GONE
                view.findViewById<TextView>(R.id.item_pc_gameprice)?.visibility = View.GONE
            }
        }

        // Runs last, so the bought state overrides every price text and visibility set above.
        if (gameInfo.bought_flag!!) {
            view.findViewById<TextView>(R.id.item_price_title)?.visibility = View.GONE
            view.findViewById<TextView>(R.id.item_phone_gameprice)?.typeface = FontLoader.getTypeface(context, "TTTGB.otf")
            view.findViewById<TextView>(R.id.item_phone_gameprice)?.setText(AppInfo.getString(R.string.game_item_view_controller))
            view.findViewById<TextView>(R.id.item_phone_gamepriceunit)?.visibility = View.GONE
            view.findViewById<TextView>(R.id.item_pc_gameprice)?.visibility = View.GONE
        }

        val downloadBtn = view.findViewById<TextView>(R.id.itemNewGameDownloadBtn)
        // The PC button opens details and never downloads; where it leads depends on top_class.
        downloadBtn.text = AppInfo.getString(R.string.details_txt)
        view.findViewById<TextView>(R.id.itemNewGameDownloadBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A top_class of "1" or "3" opens moment_shop with gameType 2. Any other value,
                // including null as "null", opens GameCategoryActivity in mode 2.
                if (!TextUtils.equals(gameInfo.top_class.toString(), "3") && !TextUtils.equals(gameInfo.top_class.toString(), "1")) {
                    GameCategoryActivity.start(context, gameInfo.game_id, "", 2)
                }else{
                    AppRouter.getInstance().open(context as Activity,
                            Uri.Builder().scheme(context.getString(R.string.app_page_scheme)).authority("moment_shop").appendQueryParameter("confirm_login", "1").appendQueryParameter("jumpType","3")
                            .appendQueryParameter("gameId", gameInfo.game_id?.toInt().toString()).appendQueryParameter("tabId", "0")
                            .appendQueryParameter("gameType", 2.toString()).build().toString()
                    )
                }
            }
        })
    }

    /**
     * Fills the mobile layout: icon, name, tag and size line, the release and download-count row,
     * then a download button bound to a cached DownloadHelper.
     */
    private fun renderMobileGameItem(view: View, gameInfo: GameInfoV2) {
        ImageLoader.with(context)
                .load(gameInfo.game_icon)
                .placeholder(R.drawable.default_image_small)
                .error(R.drawable.default_image_small)
                .transform(CornerTransform(context))
                .into(view.findViewById<ImageView>(R.id.itemNewGameMBIcon))

        view.findViewById<TextView>(R.id.itemNewGameMBName).text = gameInfo.game_name

        // The description is the joined tag text, then " | " and the size text when that text is
        // not empty.
        val stringBuilder = StringBuilder()
        stringBuilder.append(FeatureFlags.joinTags(gameInfo.game_tags, 2, "/"))
        if (!TextUtils.isEmpty(gameInfo.download_info?.file_size_str.toString())) {
            stringBuilder.append(" | ").append(gameInfo.download_info?.file_size_str.toString())
        }

        view.findViewById<TextView>(R.id.itemNewGameMBDes).text = stringBuilder.toString()

        // Shown first, then hidden further down if both the release date and the download count
        // end up hidden.
        view.findViewById<RelativeLayout>(R.id.itemNewGameTitleLayout).visibility = View.VISIBLE
        // A missing release_time gives no date, so the online label is hidden; otherwise seconds
        // are turned into milliseconds as in the PC layout.
        val time = if (gameInfo.release_time != null) gameInfo.release_time!!.release_timestamp!!.toLong() * 1000 else null
        var onlineTime = if (time != null) FeatureFlags.formatReleaseDate(time) else ""
        if (!TextUtils.isEmpty(onlineTime)) {
            onlineTime += "上线"
            view.findViewById<TextView>(R.id.itemNewGameOnline).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.itemNewGameOnline).text = onlineTime
        } else {
            view.findViewById<TextView>(R.id.itemNewGameOnline).visibility = View.GONE
        }

        // An empty formatted count hides the count label; otherwise a download suffix is added.
        var downloadNum = FeatureFlags.formatCount(gameInfo.download_num, 1)
        if (!TextUtils.isEmpty(downloadNum)) {
            downloadNum += "人已下载"
            view.findViewById<TextView>(R.id.itemNewGameDownloadNumb).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.itemNewGameDownloadNumb).text = downloadNum
        } else {
            view.findViewById<TextView>(R.id.itemNewGameDownloadNumb).visibility = View.GONE
        }

        // Hides the whole title row when it would be empty, so recycled rows do not keep a blank
        // gap.
        if (view.findViewById<TextView>(R.id.itemNewGameDownloadNumb).visibility == View.GONE
                && view.findViewById<TextView>(R.id.itemNewGameOnline).visibility == View.GONE) {
            view.findViewById<RelativeLayout>(R.id.itemNewGameTitleLayout).visibility = View.GONE
        }

        // This detail-page URL passes the raw game_id string, unlike the click routes, which send
        // it through toInt.
        val itemDetailUrl = Uri.Builder().scheme(context?.getString(R.string.app_page_scheme)).authority("game_detail")
                .appendQueryParameter("gameId", gameInfo.game_id)
                .appendQueryParameter("confirm_login", "1").build().toString()

        val param = DownloadParam(gameInfo.download_info?.download_url.toString())
        param.setType("apk")
        param.setName(gameInfo.game_name.toString())
        param.setMd5(gameInfo.download_info?.md5.toString())
        param.setPageUrl(itemDetailUrl)

        // Download reports get the numeric game id, or -1 when the id is null or not a number.
        val reportParam = ReportGameHelper.ReportGameParam()
        try {
            reportParam.game_id = gameInfo.game_id!!.toInt()
        } catch (e: Exception) {
            reportParam.game_id = -1
        }

        // 先找到缓存的下载任务
        var cacheKey = param.getUrl()
        // The key joins the URL and the id directly; for example, "a.apk" and "42" give "a.apk42".
        // The same URL with another game id gets its own helper.
        cacheKey += gameInfo.game_id
        var helper: DownloadHelper? = downloadTasks[cacheKey]
        if (helper == null) {
            // 如果找不到，就创建任务
            helper = DownloadHelper(MobileGameItem.progressStyle)
            downloadTasks[cacheKey] = helper
        }

        // Stores the numeric game id on the button under download_progress_tag.
        view.findViewById<WGProgressButton>(R.id.itemNewGameMBDownloadBtn)
                .setTag(R.id.download_progress_tag, gameInfo.game_id?.toInt()!!)

        // Rebinding on every bind points a recycled button at this game's helper and package name.
        helper.bindButton(view.findViewById<WGProgressButton>(R.id.itemNewGameMBDownloadBtn),
                1,
                true,
                gameInfo.download_info?.pkg_name.toString(),
                param,
                null)

        // The listener captures this bind's helper, download parameters and report parameters; a
        // missing file size is passed as 0.
        view.findViewById<WGProgressButton>(R.id.itemNewGameMBDownloadBtn)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        logger.info( " click download btn ")

                        helper.startDownload(context as FragmentActivity,
                                view.findViewById<WGProgressButton>(R.id.itemNewGameMBDownloadBtn),
                                gameInfo.game_id?.toInt()!!,
                                gameInfo.download_info?.pkg_name.toString(),
                                gameInfo.download_info?.file_size ?: 0L,
                                reportParam,
                                param
                        )
                    }
                })

    }

    /**
     * Reveals the next section from the already fetched list; no network request is made.
     */
    fun loadMore() {
        appendSections()
    }

    /**
     * Vertical layout manager with auto-measure on, which lets the list size itself to its
     * content.
     */
    private fun createLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        layoutManager.isAutoMeasureEnabled = true
        return layoutManager
    }


    /**
     * The first section fills an empty adapter with setItems and later sections use addItems. The
     * footer is added when the adapter count matches the fetched list size: 7 games show 3, 6 and
     * then 7, and the footer makes the count 8.
     */
    private fun appendSections() {
        val sectionList = getSectionGameList(sectionCount)

        if (adapter.getItemCount() === 0) {
            if (sectionList != null && !sectionList.isEmpty()) {
                adapter.setItems(sectionList)
            }
        } else {
            if (sectionList != null && !sectionList.isEmpty()) {
                adapter.addItems(sectionList)
            }
        }

        // After the footer is added the count exceeds the list size by one, so a repeated call
        // adds no second footer.
        if (allGameInfoList.size == adapter.getItemCount()) {
            adapter.addItem(null)
        }
    }

    /**
     * Returns a subList view of the next section, starting at the adapter count. For example, 7
     * games with 6 shown give temSize 1 and subList(6, 7). It returns null when the list is empty
     * or already fully shown.
     */
    private fun getSectionGameList(sectionSize: Int): List<GameInfoV2>? {
        var count = adapter.getItemCount()
        logger.info(" getSectionGameList >> count = $count" + "mAllGameInfoList.size=${allGameInfoList.size}")

        // The adapter count includes the footer, so once the footer is present this check fails
        // and no more items are returned.
        if (allGameInfoList.size > 0 && count < allGameInfoList.size && sectionSize > 0) {
            val temSize = allGameInfoList.size - count

            if (count <= 0) {
                count = 0
            }

            val subSize = if (temSize >= sectionSize) sectionSize else temSize
            return allGameInfoList.subList(count, count + subSize)
        }

        return null
    }

    /**
     * Hides the whole content view when there is nothing to show, so an empty list leaves no blank
     * area.
     */
    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.GONE
        }
    }

    /**
     * Keeps content visibility and load state in step; the load-state helper is updated only while
     * it is enabled.
     */
    private fun applyContentState(hasData: Boolean, canLoadMore: Boolean) {
        setContentVisible(hasData)

        if (loadStateHelper.isEnabled()) {
            loadStateHelper.updateState(hasData, canLoadMore)
        }
    }

    /**
     * Sends a POST through the PROFILE protocol with NetworkOnly caching, and results arrive
     * through the callback below.
     */
    private fun requestNewGameList(param: GameParam) {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(GameNewViewController.NewGameApi::class.java)
                .fetchNewGameList(param)
        NetworkRequestHelper.execute(call,
                        CachePolicy.NetworkOnly,
                        object : ResponseCallback<GameNewViewController.NewGameData> {
                            override fun onFailure(call: Call<GameNewViewController.NewGameData>,
                                                   code: Int, msg: String, t: Throwable) {
                                logger.error(" retrieve new game list fail .")
                                // A failed request hides the content but keeps canLoadMore true,
                                // the same as the offline case.
                                applyContentState(false, true)
                            }

                            override fun onSuccess(call: Call<GameNewViewController.NewGameData>,
                                                   response: GameNewViewController.NewGameData) {
                                // A response that arrives after destruction is dropped before any
                                // view or adapter is touched.
                                if (alreadyDestroyed()) {
                                    return
                                }

                                // Cleared before the result check, so a response with an error
                                // code leaves the list empty while the load state stays as it was.
                                adapter.clear()

                                if (response.result != 0) {
                                    logger.info(" response result error code : "
                                            + response.result + ", error msg : " + response.errmsg);
                                    return;
                                }

                                // An empty list hides the content and reports that nothing more
                                // can be loaded.
                                if (response.new_game_info_list.size <= 0) {
                                    logger.info(" response new game info list size is null . ")
                                    applyContentState(false, false)
                                    return
                                }

                                // Replaced before appendSections, which reads this list and the
                                // now empty adapter to build the first section.
                                allGameInfoList = response.new_game_info_list

                                appendSections()

                                // is_finish 1 means no more data and 0 means more can be loaded.
                                // Any other value, including the default of -1, leaves the load
                                // state unchanged.
                                when {
                                    response.is_finish == 1 -> applyContentState(true, false)
                                    response.is_finish == 0 -> applyContentState(true, true)
                                }

                            }
                        },
                        NewGameData::class.java,
                        NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }


    /**
     * Retrofit interface for the new-game list endpoint; the request body is the GameParam set up
     * in loadFirstPage.
     */
    interface NewGameApi {
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST(value = "/api/mobile/lua/proxy/index/mwg_game_store_ext/get_new_game_list")
        fun fetchNewGameList(@Body param: GameParam): Call<NewGameData>
    }

    /**
     * Parsed by class through NetworkRequestHelper. The default result of -1 means a response
     * without that field is treated as an error by onSuccess.
     */
    @Keep
    class NewGameData {
        var result: Int = -1
        var errmsg: String? = null
        var new_game_info_list: ArrayList<GameInfoV2> = ArrayList()
        /**
         * next_index is parsed but not read in this class.
         */
        var next_index: Int = 0
        var is_finish: Int = -1
    }

    companion object {
        /**
         * Shared logger used by the request callbacks, the section paging and the download click.
         */
        val logger = AppLog.TaggedLogger("GameStoreFragment", "GameNewViewController")
    }
}
