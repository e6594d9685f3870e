/*
 * Base of the feed list cards. Each subclass supplies its layout and binding and overrides
 * onItemClick, while this class wires the row tap on every bind and offers shared helpers.
 * lastJumpTime lives in the companion object, so the tap guard is shared by every card in the
 * process rather than kept per card. The report properties and player options all carry the same
 * from value and the feed's content id and type.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.feeds.view.item.FeedItemBase
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.main.feeds.detail.FeedsReporter
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
import java.util.Properties

/**
 * A feed list card: a tap on the row runs onItemClick(); the helpers bind the parts that the
 * cards share (cover, author line) and report what the user does with the feed.
 */
abstract class BaseFeedCard<T : ParentFeedsEntity>(context: Context, dataEntity: T) :
    FeedItemBase<T>(context, dataEntity) {

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        // Set on every bind, so the row's listener always calls the card that is bound to it now.
        viewHolder.itemView.setOnClickListener { onItemClick() }
        super.onBindViewHolder(viewHolder, position)
    }

    /**
     * What a tap on the card does; a card that opens nothing leaves it as is.
     */
    open fun onItemClick() {
    }

    /**
     * True for a tap that follows the previous tap on any card too closely (a double tap), which
     * must not open a second page.
     */
    fun isJumpBlocked(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Example: taps at 1000 and 1300 ms differ by 300, so the second tap is blocked and
        // lastJumpTime stays 1000. A tap at 1600 differs by 600 and passes. A blocked tap does not
        // move the time, so steady taps every 300 ms pass every other time.
        if (now - lastJumpTime in 0 until MIN_JUMP_INTERVAL_MS) {
            return true
        }
        lastJumpTime = now
        return false
    }

    /**
     * Whether the video detail page checks the network before playing; false once a feed video
     * has played on a connection other than Wi-Fi.
     */
    fun isDetailCheckNet(): Boolean {
        // Reads the flag kept on BigVideoFeedsItem, so every card sees one shared value.
        return BigVideoFeedsItem.detailCheckNet
    }

    /**
     * Opens the link when it is one (it has a scheme); false when it is not, so the caller can
     * open another page instead.
     */
    fun tryOpenIntent(url: String?): Boolean {
        // Uri.parse does not validate the text. Anything with a colon before its path counts as a
        // link, while a bare path such as feeds/1 has no scheme and returns false, as do null and
        // an empty string.
        if (url == null || TextUtils.isEmpty(Uri.parse(url).scheme)) {
            return false
        }
        JumpHelper.open(context, url)
        return true
    }

    /**
     * Reports the tap on this feed to the recommendation service.
     */
    fun reportClick() {
        // Sends the same FROM_PAGE value as reportProperties and buildOptions.
        FeedsReporter.reportFeedsClick(dataEntity.baseFeedsInfo, dataEntity.strategy, FROM_PAGE)
    }

    /**
     * The feed's identity for event reports: content id and type, and the recommendation strategy.
     */
    fun reportProperties(): Properties {
        val properties = Properties()
        // A null content id is sent as an empty string, since Properties, being a Hashtable,
        // throws on null values.
        properties.setProperty("content_id", dataEntity.baseFeedsInfo.contentId ?: "")
        properties.setProperty("content_type", dataEntity.baseFeedsInfo.contentType.toString())
        properties.setProperty("strategy", dataEntity.strategy.toString())
        properties.setProperty("from", FROM_PAGE)
        return properties
    }

    /**
     * The options handed to a player that plays this feed's video, which it reports its play
     * events with: the video, its game, the feed and the page it is played on.
     */
    fun buildOptions(videoUrl: String, gameName: String): Properties {
        val options = Properties()
        options.setProperty("vid", videoUrl)
        options.setProperty("gameName", gameName)
        // Empty string for a null id, for the same Hashtable reason as in reportProperties.
        options.setProperty("contentId", dataEntity.baseFeedsInfo.contentId ?: "")
        options.setProperty("contentType", dataEntity.baseFeedsInfo.contentType.toString())
        options.setProperty("from", FROM_PAGE)
        return options
    }

    /**
     * Loads the cover, cropped to the view; with cornerRadiusDp the cover gets rounded corners.
     */
    fun loadCover(url: String?, view: View, cornerRadiusDp: Int = 0) {
        val loader = ImageLoader.with(context).load(url)
        // CenterCrop is listed before RoundedCorners, so the corners are cut on the cropped image.
        // The dp radius is converted to pixels by ScreenUtils.dpToPx. A radius of zero or less
        // gives a plain crop.
        if (cornerRadiusDp > 0) {
            loader.transform(CenterCrop(), RoundedCorners(ScreenUtils.dpToPx(context, cornerRadiusDp)))
        } else {
            loader.centerCrop()
        }
        loader.into(view)
    }

    /**
     * The author line: the game's name and the author, whichever are given, one after the other.
     */
    fun bindAuthor(textView: TextView, gameName: String, author: String) {
        // Empty parts are dropped before joining, so no stray separator appears. ("G", "") gives
        // G, ("", "A") gives A, and ("G", "A") gives G and A with two spaces between them.
        textView.text = listOf(gameName, author).filter { it.isNotEmpty() }.joinToString(AUTHOR_SEPARATOR)
    }

    companion object {
        private const val MIN_JUMP_INTERVAL_MS = 500L
        private const val FROM_PAGE = "feed_list"
        private const val AUTHOR_SEPARATOR = "  "
        /**
         * Starts one interval in the past, so even a small clock value lets the first tap through.
         * At now = 100 the difference is 600, which is outside 0 until 500.
         */
        private var lastJumpTime = -MIN_JUMP_INTERVAL_MS
    }
}
