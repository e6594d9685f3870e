/*
 * Binds one search-result row for a game bean and handles taps on it. onBindViewHolder hides the
 * row when the name is empty. Otherwise it fills the poster, name, tag line, score and review
 * count, then the price area. The price area is set in order: free games first, then owned or
 * unowned games, then release-state overrides, and each later step may replace what an earlier one
 * set. Tapping the row opens a detail page through the companion's router helpers and sends one or
 * two trace events.
 */
package com.tencent.wegame.search.gameitem

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CornerTransform
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.FontLoader
import com.tencent.wegame.framework.resource.PlaceholderDrawable
import com.tencent.wegame.search.R
import com.tencent.wegame.search.proto.VedioStreamInfo
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.bean.BaseBean
import com.tencent.wegame.service.business.bean.GameInfo
import com.tencent.wegame.service.business.bean.ItemReleaseConfig
import com.tencent.wegame.service.business.bean.GameBean
import app.feed.core.FeedViewHolder
import lib.common.list.adapter.item.BaseItem
import lib.base.service.core.ServiceManager

class GameSearchItem(context: Context, bean: BaseBean) : BaseItem<BaseBean>(context, bean) {

    /**
     * Built once per item and used as both the loading and error image for the poster, matching
     * its 4 dp corner.
     */
    private val placeholder: Drawable = PlaceholderDrawable.create(context, ScreenUtils.dpToPx(AppContext.getApplicationContext(), 4.0f))

    /**
     * Throws ClassCastException if the bean passed to the constructor is not a GameBean, so this
     * item must only wrap GameBean instances.
     */
    private fun getGameInfo(): GameInfo {
        return (bean as GameBean).game
    }

    /**
     * Sorts tag_list in place by num ascending, so the bean's own list is reordered. It joins at
     * most four names with "/". For example, five tags run the loop over indices 1..3 and give
     * "a/b/c/d", and two tags give "a/b". A null or empty list gives "".
     */
    private fun getTagText(): String {
        var ret = ""
        val tagList = getGameInfo().tag_list
        if (tagList != null && !tagList.isEmpty()) {
            tagList.sortWith(compareBy { it.num })
            val sb = StringBuffer(tagList[0].name)
            if (tagList.size > 1) {
                for (i in 1..Math.min(tagList.size - 1, 3)) {
                    sb.append("/")
                    sb.append(tagList[i].name)
                }
            }
            ret = sb.toString()
        }
        return ret
    }

    override fun getLayoutId(): Int {
        return R.layout.item_view_search_game
    }

    /**
     * getReleaseConfigType returns only Normal, Presell or Coming; the value argument is not
     * stored, so comparisons use the constants themselves.
     */
    enum class ReleaseConfigType(value: Int) {
        GameReleaseConfigTypeNormal(0),
        GameReleaseConfigTypePresell(1),
        GameReleaseConfigTypeComing(2),
        GameReleaseConfigTypeHide(3)
    }

    /**
     * A game with top_class "3" and any third_class other than "30" is never free; every other
     * game counts as free only when game_type is 0.
     */
    fun isFreeGame(gameInfo: GameInfo): Boolean {
        if ("3" == gameInfo.top_class && "30" != gameInfo.third_class) {
            return false
        }
        return 0 == gameInfo.game_type
    }

    /**
     * Navigation runs before reporting; the fixed event is always traced, and the game's own
     * report_event_id is traced as well when it is non-null.
     */
    override fun onItemClick() {
        openGameDetail(context, getGameInfo())
        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
        service.traceEvent(context, "07006001")
        val reportId = getGameInfo().report_event_id
        if (reportId != null) {
            val service = ServiceManager.getService(ReportServiceProtocol::class.java)
            service.traceEvent(context, reportId)
        }
    }

    /**
     * The row is made visible again on every bind because recycled holders may carry the collapsed
     * state from an earlier empty-name item.
     */
    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        val game_name = getGameInfo().game_name
        if (game_name == null || game_name!!.isEmpty()) {
            val itemView = viewHolder.itemView
            setItemVisible(itemView, false)
            return
        }
        val itemView2 = viewHolder.itemView
        setItemVisible(itemView2, true)
        val request = ImageLoader.with(context).load(getGameInfo().poster_url_h)
        val corner = 4
        request.transform(CornerTransform(context, corner)).placeholder(placeholder).error(placeholder).into(viewHolder.findViewById<View>(R.id.image) as ImageView)
        (viewHolder.findViewById<View>(R.id.name) as TextView).text = getGameInfo().game_name
        (viewHolder.findViewById<View>(R.id.plat) as TextView).text = getTagText()
        val label = viewHolder.findViewById<View>(R.id.label) as TextView
        val price = viewHolder.findViewById<View>(R.id.price) as TextView
        val oldPrice = viewHolder.findViewById<View>(R.id.old_price) as TextView
        // strike-through for the old price
        oldPrice.paint.flags = 16
        val score_layout = viewHolder.findViewById<View>(R.id.score_layout)
        // The score block needs both the visibility flag and a positive ratio.
        score_layout.visibility = if (getGameInfo().recommend_ratio_visible && getGameInfo().recommend_ratio > 0) View.VISIBLE else corner
        val txt_score = viewHolder.findViewById<View>(R.id.score) as TextView
        // If recommend_ratio is an integer, adding 5 before dividing by 10 rounds half up; for
        // example, 847 becomes 852 / 10 = 85, shown as "85%".
        val scoreVal = (getGameInfo().recommend_ratio + 5) / 10
        txt_score.text = scoreVal.toString() + "%"
        txt_score.typeface = FontLoader.getTypeface(txt_score.context, "TTTGB.otf")
        val txt_evaluation = viewHolder.findViewById<TextView>(R.id.tv_evaluation_num)
        // A null evaluation_num is shown as a count of 0.
        txt_evaluation.text = CountFormatter.format(getGameInfo().evaluation_num ?: 0L) + "评测"
        // The release type is worked out before the price branches because it is applied last and
        // overrides them.
        val mReleaseType = getReleaseConfigType(getGameInfo().game_id, getGameInfo().release_config)
        if (isFreeGame(getGameInfo())) {
            label.visibility = View.GONE
            oldPrice.visibility = View.GONE
            price.visibility = View.VISIBLE
            price.text = AppInfo.getString(R.string.free_txt)
        } else {
            // Unowned games get discount-specific price widgets; owned games show a single text in
            // place of the price.
            if (!getGameInfo().bought_flag && !isBought(getGameInfo())) {
                bindPriceLabels(label, price, oldPrice, getGameInfo())
            } else {
                label.visibility = View.GONE
                oldPrice.visibility = View.GONE
                price.text = AppInfo.getString(R.string.game_item_view_controller)
                price.visibility = View.VISIBLE
            }
            // Presell replaces whatever the purchase branch set: the label shows the preorder text
            // and both prices are shown.
            if (mReleaseType == ReleaseConfigType.GameReleaseConfigTypePresell) {
                label.visibility = View.VISIBLE
                label.text = AppInfo.getString(R.string.preorder_txt)
                oldPrice.visibility = View.VISIBLE
                oldPrice.text = PriceFormatter.formatPrice(getGameInfo().original_price, getGameInfo().accuracy)
                price.visibility = View.VISIBLE
                price.text = PriceFormatter.formatPrice(getGameInfo().cur_price, getGameInfo().accuracy)
            } else if (mReleaseType == ReleaseConfigType.GameReleaseConfigTypeComing && getGameInfo().discount_type != 11) {
                label.visibility = View.VISIBLE
                label.text = AppInfo.getString(R.string.coming_soon)
                oldPrice.visibility = View.GONE
                price.visibility = View.GONE
            }
        }
    }

    /**
     * The visible size is fixed at 84 dp high and full width; the LayoutParams must be reassigned
     * at the end so the change takes effect.
     */
    fun setItemVisible(itemView: View, visible: Boolean) {
        val lp = itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            lp.height = ScreenUtils.dpToPx(context, 84f)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            // The zero height and width also remove the row's space.
            itemView.visibility = View.GONE
            lp.height = 0
            lp.width = 0
        }
        itemView.layoutParams = lp
    }

    /**
     * Precedence: a missing config means Normal; sell state other than 2 means Coming; sell at 2
     * with both download and play at 2 means Normal; sell at 2 with either of those not at 2 means
     * Presell. gameId is not read.
     */
    private fun getReleaseConfigType(gameId: String?, release_config: ItemReleaseConfig?): ReleaseConfigType {
        if (release_config != null) {
            if (release_config.sell.state != 2) {
                return ReleaseConfigType.GameReleaseConfigTypeComing
            }
            if (release_config.download.state == 2 && release_config.play.state == 2) {
                return ReleaseConfigType.GameReleaseConfigTypeNormal
            }
            return ReleaseConfigType.GameReleaseConfigTypePresell
        }
        return ReleaseConfigType.GameReleaseConfigTypeNormal
    }

    fun isBought(gameInfo: GameInfo): Boolean {
        return gameInfo.bought_flag
    }

    /**
     * Chooses a layout by comparing the text PriceFormatter returns for discount_type against
     * string resources, so the branch taken depends on those strings matching exactly.
     */
    private fun bindPriceLabels(label: TextView, price: TextView, oldPrice: TextView, info: GameInfo) {
        val type = PriceFormatter.getDiscountTypeText(info.discount_type)
        if (type == AppInfo.getString(R.string.discount_txt)) {
            // The discount percent is truncated toward zero; for example, cur_price 25 and
            // original_price 100 give (1 - 0.25) * 100 = 75.
            label.text = "-" + PriceFormatter.formatDiscount(((1 - info.cur_price.toFloat() / info.original_price) * 100).toInt(), 1, 1)
            oldPrice.text = PriceFormatter.formatPrice(info.original_price, info.accuracy)
            price.text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)
            price.visibility = View.VISIBLE
            oldPrice.visibility = View.VISIBLE
            label.visibility = View.GONE
        } else if (type == AppInfo.getString(R.string.limited_experience)) {
            label.text = type
            oldPrice.visibility = View.GONE
            price.text = AppInfo.getString(R.string.free_demo)
            price.visibility = View.VISIBLE
            label.visibility = View.VISIBLE
        } else if (type == AppInfo.getString(R.string.game_item_view_controller_3)) {
            label.text = type
            label.visibility = View.VISIBLE
            // Equal current and original prices show only one price; otherwise the original is
            // shown struck through beside the current one.
            if (info.cur_price == info.original_price) {
                price.text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)
                oldPrice.visibility = View.GONE
                price.visibility = View.VISIBLE
            } else {
                price.text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)
                oldPrice.text = PriceFormatter.formatPrice(info.original_price, info.accuracy)
                oldPrice.visibility = View.VISIBLE
                price.visibility = View.VISIBLE
            }
        } else if (type == AppInfo.getString(R.string.game_item_view_controller_4)) {
            label.text = type
            price.text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)
            oldPrice.text = PriceFormatter.formatPrice(info.original_price, info.accuracy)
            price.visibility = View.VISIBLE
            oldPrice.visibility = View.VISIBLE
            label.visibility = View.VISIBLE
        } else if (type == AppInfo.getString(R.string.game_item_view_controller_5)) {
            label.text = type
            price.text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)
            oldPrice.text = PriceFormatter.formatPrice(info.original_price, info.accuracy)
            price.visibility = View.VISIBLE
            oldPrice.visibility = View.VISIBLE
            label.visibility = View.VISIBLE
        } else if (type == AppInfo.getString(R.string.preorder_txt)) {
            label.text = type
            price.visibility = View.GONE
            oldPrice.visibility = View.GONE
            label.visibility = View.VISIBLE
        } else {
            // When discount_type matches none of the texts, a positive current price is shown
            // alone, and zero or negative shows the coming-soon text instead.
            if (info.cur_price > 0) {
                label.visibility = View.GONE
                oldPrice.visibility = View.GONE
                price.text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)
                price.visibility = View.VISIBLE
            } else {
                label.visibility = View.GONE
                oldPrice.visibility = View.GONE
                price.text = AppInfo.getString(R.string.coming_soon)
                price.visibility = View.VISIBLE
            }
        }
    }

    companion object Companion {

        /**
         * context must be an Activity, or the cast throws. top_class "1" or "3" opens the shop
         * route built by plain string concatenation with fixed jumpType=3 and from=4. Any other
         * top_class opens game_detail through Uri.Builder, which encodes gameId and gameType as
         * query values.
         */
        fun openGameDetail(context: Context, info: GameInfo) {
            if (TextUtils.equals(info.top_class, "1") || TextUtils.equals(info.top_class, "3")) {
                AppRouter.getInstance().open((context as Activity)!!, context!!.resources.getString(R.string.app_page_scheme) + "://moment_shop" + "?confirm_login=1" + "&gameId=" + info.game_id + "&jumpType=3" + "&gameType=" + info.game_type + "&from=4")
            } else {
                AppRouter.getInstance().open((context as Activity)!!, Uri.Builder().scheme(context!!.getString(R.string.app_page_scheme)).authority("game_detail").appendQueryParameter("gameId", info.game_id).appendQueryParameter("gameType", info.game_type.toString()).build().toString())
            }
        }

        /**
         * Builds the chat_room link by concatenation, passing live_id as videoId and tagging the
         * source as search; context must be an Activity.
         */
        fun openChatRoom(context: Context, info: VedioStreamInfo) {
            AppRouter.getInstance().open((context as Activity)!!, context!!.resources.getString(R.string.app_page_scheme) + "://chat_room" + "?videoId=" + info.live_id + "&from=search")
        }
    }
}
