/*
 * Binds one game entry of a store feed to the item_game_pc layout and handles taps on it.
 * onBindViewHolder stores the adapter position as a view tag and sets itemClickListener on the
 * row. A tap reads that tag back and hands it to clickCallback, which opens a store page and then
 * reports a click event keyed by the tab index. Binding first makes every price view visible, then
 * isDisplayable, bought_flag/isFreeGame, state and bindPriceInfo hide or fill those views.
 * getReleaseConfigType can finally override the result for presell or coming-soon games.
 */
package com.tencent.wegame.gamestore

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.CoreIds
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.core.util.DateUtils
import com.tencent.wegame.dslist.CallableProvider
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CornerTransform
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.FontLoader
import com.tencent.wegame.search.gameitem.PriceFormatter
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.bean.GameInfo
import java.util.Properties

/**
 * tabIndex is only read for click reporting. sourceType is only read through resolvedGameType,
 * which becomes the game type sent to the opened page.
 */
class GameStoreItemPresenter(context: Context,
                             private val gameInfo: GameInfo,
                             private val tabIndex: Int,
                             private val sourceType: Int) : FeedItem(context) {

    /**
     * The position comes from the tag written in onBindViewHolder and falls back to 0 when no tag
     * is set. The item passed on is always this presenter's gameInfo, not one looked up by
     * position.
     */
    private val itemClickListener = View.OnClickListener { v ->
        val position = (v.getTag(CoreIds.tag_position) ?: 0) as Int
        clickCallback.onItemClick(position, getGameInfo())
    }

    private var clickCallback = object : ItemCallbacks.ItemClickCallback<GameInfo> {
        override fun onItemClick(pos: Int, item: GameInfo?) {
            if (item == null) {
                return
            }
            // top_class "1" or "3" opens the moment_shop route with confirm_login=1, jumpType=3,
            // tabId=0 and gameType from resolvedGameType; every other class opens
            // GameCategoryActivity. For example, sourceType 1 gives gameType 4 on either path.
            if ("1" == item.top_class || "3" == item.top_class) {
                val appProtocol = AppRouter.getInstance()
                val activity = context as Activity
                appProtocol.open(activity, Uri.Builder().scheme(context.getString(R.string.app_page_scheme)).authority("moment_shop").appendQueryParameter("confirm_login", "1").appendQueryParameter("jumpType", "3").appendQueryParameter("gameId", item.game_id?.toInt().toString()).appendQueryParameter("tabId", "0").appendQueryParameter("gameType", resolvedGameType.toString()).build().toString())
            } else {
                // game_id must be non-null here, since the !! throws otherwise.
                GameCategoryActivity.start(context, item.game_id!!, "", resolvedGameType)
            }
            // Reporting runs after navigation on both paths. A tab index outside 0..3 makes
            // getEventId return an empty event id.
            val props = Properties()
            props.setProperty("gameid", item.game_id)
            props.setProperty("pos", pos.toString())
            props.setProperty("tabindex", getTabIndex().toString())
            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
            reportService.traceEvent(context, getEventId(getTabIndex(), "click"), props)
        }
    }

    // Game type passed to the store pages for this item's source type
    private val resolvedGameType: Int
        get() {
            // Maps source types 0, 1, 2 and 3 to game types 3, 4, 5 and 6; any other source type
            // yields 0.
            when (sourceType) {
                0 -> return 3
                1 -> return 4
                2 -> return 5
                3 -> return 6
            }
            return 0
        }

    /**
     * True when top_class is "3" and third_class is "30", or when top_class is anything else and
     * game_type is 0. For example, top_class "1" with game_type 0 gives true, while top_class "3"
     * with third_class "31" gives false whatever game_type is. When this is true, binding shows
     * the free label and stops early.
     */
    fun isDisplayable(gameInfo: GameInfo): Boolean {
        var bRet = false
        if ("3" == gameInfo.top_class) {
            if ("30" == gameInfo.third_class) {
                bRet = true
            }
        } else {
            if (gameInfo.game_type != 0) {
                bRet = false
            } else {
                bRet = true
            }
        }
        return bRet
    }

    fun getGameInfo(): GameInfo {
        return gameInfo
    }

    fun getTabIndex(): Int {
        return tabIndex
    }

    /**
     * The layout must contain every view id looked up in onBindViewHolder and bindPriceInfo,
     * because the lookups and casts below assume those views exist.
     */
    override fun getLayoutId(): Int {
            return R.layout.item_game_pc
        }

    /**
     * All five conditions must hold. With game_type 2, isDisplayable can only be true for
     * top_class "3" and third_class "30", so the last check only excludes that case. It is reached
     * in binding only after isDisplayable was already false.
     */
    fun isFreeGame(gameInfo: GameInfo): Boolean {
        var isFree = false
        if (gameInfo.game_type == 2 && gameInfo.cur_price <= 0 && getReleaseConfigType(gameInfo) == GameItemViewController.ReleaseConfigType.GameReleaseConfigTypeNormal && gameInfo.state == 0 && !isDisplayable(gameInfo)) {
            isFree = true
        }
        return isFree
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        // The listener is shared by all binds. The position tag set next is what tells it which
        // row was tapped.
        holder.itemView.setOnClickListener(itemClickListener)
        holder.itemView.setTag(CoreIds.tag_position, position)

        // The header and body counts come from providers stored in the list's context data. The
        // row at index headerSize + bodySize - 1 is the last one: with 1 header and 5 body rows,
        // position 5 hides its divider. INVISIBLE keeps the divider's space.
        val headerSize = ((getContextData("_ctx_header_size_provider") as CallableProvider<*>).call() as Number).toInt()
        val bodySize = ((getContextData("_ctx_body_size_provider") as CallableProvider<*>).call() as Number).toInt()
        // No divider under the last item
        if (position == headerSize + bodySize - 1) {
            holder.itemView.findViewById<View>(R.id.v_split).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.v_split).visibility = View.VISIBLE
        }

        //game name
        holder.itemView.findViewById<TextView>(R.id.game_name).text = gameInfo.game_name?.trim()

        ImageLoader.with(context).load(gameInfo.poster_url_h).placeholder(R.drawable.default_image).error(R.drawable.default_image).transform(CornerTransform(holder.itemView.context, 4)).into(holder.itemView.findViewById<ImageView>(R.id.game_icon))

        // These resets restore visibility, fonts and the C2 colour, because the branches below
        // hide views or recolour the price for some games. A view holder reused from an earlier
        // bind would otherwise keep that state.
        holder.itemView.findViewById<View>(R.id.game_percent_tabel).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.game_percent_tabel).typeface = FontLoader.getTypeface(context, "TTTGB.otf")

        holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.game_price_origin).typeface = FontLoader.getTypeface(context, "TTTGB.otf")
        // Assigning flags replaces the whole flag set, so only strike-through and anti-aliasing
        // stay on for the original price.
        holder.itemView.findViewById<TextView>(R.id.game_price_origin).paint.flags = TextPaint.STRIKE_THRU_TEXT_FLAG or TextPaint.ANTI_ALIAS_FLAG

        holder.itemView.findViewById<TextView>(R.id.game_price_now).setTextColor(context.resources.getColor(R.color.C2))
        holder.itemView.findViewById<View>(R.id.game_price_now).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.game_price_now).typeface = FontLoader.getTypeface(context, "TTTGB.otf")

        holder.itemView.findViewById<View>(R.id.game_summary_online_time).visibility = View.VISIBLE
        // release_time_unsure 0 prints the full date and 1 prints only year and month, both with
        // the same suffix. Any other value hides the launch time.
        if (gameInfo.release_time_unsure == 0) {
            holder.itemView.findViewById<TextView>(R.id.game_summary_online_time).text = DateUtils.format(gameInfo.publish_time, "yyyy-MM-dd") + "上线"
        } else if (gameInfo.release_time_unsure == 1) {
            holder.itemView.findViewById<TextView>(R.id.game_summary_online_time).text = DateUtils.format(gameInfo.publish_time, "yyyy-MM") + "上线"
        } else {
            holder.itemView.findViewById<View>(R.id.game_summary_online_time).visibility = View.GONE
        }

        // The ratio is shown only when its visibility flag is set and the ratio is non-zero.
        // INVISIBLE rather than GONE keeps the row's layout stable.
        if (gameInfo.recommend_ratio_visible) {
            holder.itemView.findViewById<View>(R.id.game_summary_recommend_ratio).visibility = View.VISIBLE
            if (gameInfo.recommend_ratio != 0) {
                (holder.itemView.findViewById<View>(R.id.game_summary_recommend_ratio) as TextView)
                        .setText(" | 推荐率" + PriceFormatter.formatDiscount(gameInfo.recommend_ratio, 0, 10))
            } else {
                holder.itemView.findViewById<View>(R.id.game_summary_recommend_ratio).visibility = View.INVISIBLE
            }
        } else {
            holder.itemView.findViewById<View>(R.id.game_summary_recommend_ratio).visibility = View.INVISIBLE
        }

        // Computed before the price branches but applied only after them, so presell and
        // coming-soon states overwrite whatever those branches set.
        val releaseConfigType = getReleaseConfigType(gameInfo)

        // The early return also skips the presell and coming-soon overrides below.
        if (isDisplayable(gameInfo)) {
            holder.itemView.findViewById<View>(R.id.game_percent_tabel).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.game_price_now).text = AppInfo.getString(R.string.free_txt)
            return
        }
        // Bought or free games show the same label in colour C5 with both discount and original
        // price hidden. The C2 reset above undoes this colour on the next bind.
        if (gameInfo.bought_flag || isFreeGame(gameInfo)) {
            holder.itemView.findViewById<View>(R.id.game_percent_tabel).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.game_price_now).setTextColor(context.resources.getColor(R.color.C5))
            holder.itemView.findViewById<TextView>(R.id.game_price_now).text = AppInfo.getString(R.string.game_item_view_controller)
        } else {
            // A non-zero state shows the coming-soon label and hides both prices; only state 0
            // goes through discount handling.
            if (gameInfo.state != 0) {
                (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView).text = AppInfo.getString(R.string.coming_soon)
                holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.game_price_now).visibility = View.GONE
            } else {
                bindPriceInfo(holder, gameInfo)
            }
        }

        // Presell re-shows all three views even if an earlier branch hid them, and prints the
        // original and current prices. Coming-soon applies unless discount_type is 11, in which
        // case the earlier result stands.
        if (releaseConfigType == GameItemViewController.ReleaseConfigType.GameReleaseConfigTypePresell) {
            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView).visibility = View.VISIBLE
            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView).text = AppInfo.getString(R.string.preorder_txt)
            (holder.itemView.findViewById<View>(R.id.game_price_origin) as TextView).visibility = View.VISIBLE
            (holder.itemView.findViewById<View>(R.id.game_price_origin) as TextView).text = PriceFormatter.formatPrice(gameInfo.original_price, gameInfo.accuracy)
            (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).visibility = View.VISIBLE
            (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).text = PriceFormatter.formatPrice(gameInfo.cur_price, gameInfo.accuracy)
        } else if (releaseConfigType == GameItemViewController.ReleaseConfigType.GameReleaseConfigTypeComing && gameInfo.discount_type != 11) {
            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView).visibility = View.VISIBLE
            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView).text = AppInfo.getString(R.string.coming_soon)
            (holder.itemView.findViewById<View>(R.id.game_price_origin) as TextView).visibility = View.GONE
            (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).visibility = View.GONE
        }
    }

    /**
     * Sell state 2 with download and play also 2 gives Normal; sell state 2 otherwise gives
     * Presell. A sell state other than 2, or any missing level, gives Coming, because the safe
     * calls yield null, which never equals 2. For example, sell 2, download 2 and play 1 gives
     * Presell.
     */
    fun getReleaseConfigType(gameInfo: GameInfo): GameItemViewController.ReleaseConfigType {
        if (gameInfo.release_config?.sell?.state == 2) {
            return if (gameInfo.release_config?.download?.state == 2 && gameInfo.release_config?.play?.state == 2) {
                GameItemViewController.ReleaseConfigType.GameReleaseConfigTypeNormal
            } else GameItemViewController.ReleaseConfigType.GameReleaseConfigTypePresell
        } else {
            return GameItemViewController.ReleaseConfigType.GameReleaseConfigTypeComing
        }
    }

    /**
     * The branch is chosen by comparing the text returned by PriceFormatter.getDiscountTypeText
     * with string resources. A discount type matches only if both produce identical text. Views
     * not touched by a branch keep the visibility set in onBindViewHolder.
     */
    private fun bindPriceInfo(holder: FeedViewHolder, info: GameInfo) {
        val discountTypeName = PriceFormatter.getDiscountTypeText(info.discount_type)
        if (discountTypeName == AppInfo.getString(R.string.discount_txt)) {
            // Discount in percent off the original price
            val cur_discount = ((1 - info.cur_price.toFloat() / info.original_price) * 100).toInt()

            GameItemViewController.logger.info(" 限时折扣 > ratio = " + cur_discount)
            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView)
                    .setText("-" + PriceFormatter.formatDiscount(cur_discount, 1, 1))

            (holder.itemView.findViewById<View>(R.id.game_price_origin) as TextView).text = PriceFormatter.formatPrice(info.original_price, info.accuracy)

            (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)

            // validity_type 4 overrides the discount just written, hiding both prices and showing
            // the free-demo label instead.
            if (info.validity_type == 4) {
                holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.game_price_now).visibility = View.GONE
                (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView)
                        .setText(AppInfo.getString(R.string.free_demo))
            }

        } else if (discountTypeName == AppInfo.getString(R.string.limited_experience)) {
            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView)
                    .setText(discountTypeName)
            // A limited-experience game shows its type label and the free-demo text in the
            // current-price slot, with no original price.
            holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.GONE
            (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).text = AppInfo.getString(R.string.free_demo)

        } else if (discountTypeName == AppInfo.getString(R.string.game_item_view_controller_3)) {
            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView)
                    .setText(discountTypeName)
            // When no real reduction exists, only the current price is shown; otherwise the
            // original price stays visible with its strike-through.
            if (info.cur_price == info.original_price) {
                (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)
                holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.GONE
            } else {
                (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)
                (holder.itemView.findViewById<View>(R.id.game_price_origin) as TextView).text = PriceFormatter.formatPrice(info.original_price, info.accuracy)
            }

        } else if (discountTypeName == AppInfo.getString(R.string.game_item_view_controller_4)) {
            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView)
                    .setText(discountTypeName)
            (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)
            (holder.itemView.findViewById<View>(R.id.game_price_origin) as TextView).text = PriceFormatter.formatPrice(info.original_price, info.accuracy)

        } else if (discountTypeName == AppInfo.getString(R.string.game_item_view_controller_5)) {

            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView)
                    .setText(discountTypeName)
            (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).text = PriceFormatter.formatPrice(info.cur_price, info.accuracy)

            (holder.itemView.findViewById<View>(R.id.game_price_origin) as TextView).typeface = FontLoader.getTypeface(context, "TTTGB.otf")

            (holder.itemView.findViewById<View>(R.id.game_price_origin) as TextView).text = PriceFormatter.formatPrice(info.original_price, info.accuracy)

        } else if (discountTypeName == AppInfo.getString(R.string.preorder_txt)) {
            (holder.itemView.findViewById<View>(R.id.game_percent_tabel) as TextView).text = discountTypeName
            // A preorder type shows only its label, leaving the presell override in
            // onBindViewHolder to decide whether prices reappear.
            holder.itemView.findViewById<View>(R.id.game_price_now).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.GONE
        } else {
            // Any type text matched by no branch shows a bare price when cur_price is positive,
            // and the free text when it is zero or negative. Both cases hide the discount and
            // original-price views.
            if (info.cur_price > 0) {
                holder.itemView.findViewById<View>(R.id.game_percent_tabel).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.GONE
                (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView)
                        .setText(PriceFormatter.formatPrice(info.cur_price, info.accuracy))
            } else {
                holder.itemView.findViewById<View>(R.id.game_percent_tabel).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.game_price_origin).visibility = View.GONE
                (holder.itemView.findViewById<View>(R.id.game_price_now) as TextView).text = AppInfo.getString(R.string.free_txt)
            }
        }
    }

    // Report event id for the given tab index and action
    private fun getEventId(position: Int, action: String): String {
        // The "expose" and "click" actions each map tab indices 0 to 3 to their own fixed ids. Any
        // other action or index falls through to the empty string.
        if ("expose" == action) {
            if (position == 0) {
                return "04001006"
            }
            if (position == 1) {
                return "04001008"
            }
            if (position == 2) {
                return "040010010"
            }
            if (position == 3) {
                return "040010012"
            }
        } else if ("click" == action) {
            if (position == 0) {
                return "04001007"
            }
            if (position == 1) {
                return "04001009"
            }
            if (position == 2) {
                return "040010011"
            }
            if (position == 3) {
                return "040010013"
            }
        }
        return ""
    }

}
